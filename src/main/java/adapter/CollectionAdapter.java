/*
 * Binds a list of saved NewsDBModel rows into a RecyclerView and keeps a map of check states,
 * keyed by position, beside that list. clearSelection fills the map with false for positions 0 to
 * size-1. toggle flips one entry and rebinds that row, and getSelectedPositions reads the map back
 * in list order. Clicks and long clicks go to one optional listener with the holder's current
 * adapter position, so the caller decides when to toggle.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel;

/**
 * Rows of the saved articles, on the activity's own list, each with a check state by position;
 * a checked row shows its check box.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.Holder> {
    private final List<NewsDBModel> newsList;
    private final Context context;
    /**
     * Keys are list positions, not articles, so if newsList is reordered or shrunk without calling
     * clearSelection, old states stay on the shifted positions.
     */
    private final Map<Integer, Boolean> checkedStates = new HashMap<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    public CollectionAdapter(List<NewsDBModel> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
        clearSelection();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Unchecks every row. */
    public void clearSelection() {
        for (int i = 0; i < newsList.size(); i++) {
            // Entries past a shrunken list's size are not removed; getSelectedPositions ignores
            // them because it only walks 0 to size-1.
            checkedStates.put(i, false);
        }
    }

    public void toggle(int position) {
        // A missing key reads as unchecked, so the first toggle of a position never seen before
        // sets it to true.
        checkedStates.put(position, !Boolean.TRUE.equals(checkedStates.get(position)));
        notifyItemChanged(position);
    }

    /** The live check states, keyed by position 0 to size-1. */
    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /** The checked positions, in order, as decimal strings. */
    public ArrayList<String> getSelectedPositions() {
        ArrayList<String> positions = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            // For states {0:true, 1:false, 2:true}, this returns ["0", "2"].
            if (Boolean.TRUE.equals(checkedStates.get(i))) {
                positions.add(String.valueOf(i));
            }
        }
        return positions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        NewsDBModel news = newsList.get(position);
        holder.title.setText(news.newsId);
        holder.info.setText(news.source + "  " + news.date);
        boolean checked = Boolean.TRUE.equals(checkedStates.get(position));
        holder.check.setChecked(checked);
        // Unchecked rows hide the box with GONE, so it takes no space in the row.
        holder.check.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time rather than captured at
                    // bind, so it follows items that have moved; it can be NO_POSITION (-1) while
                    // a layout is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, leaving the long click unconsumed.
                return listener != null && listener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            info = (TextView) itemView.findViewById(R.id.tv_source);
            check = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}

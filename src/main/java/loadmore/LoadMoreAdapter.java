/*
 * A RecyclerView adapter whose positions run: an optional header row, then either the data rows or
 * one empty-view row, then an optional footer. getItemCount and getItemViewType derive positions
 * from these same three parts, so a data index is the position minus the header count. Subclasses
 * fill each row in convert through Holder.getView. The loading flag blocks further onLoadMore
 * calls until the caller calls loadMoreComplete.
 */
package loadmore;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import cn.evvito.gong.config.R;

/**
 * A list adapter with an optional header row, an empty view, and load-more: once a listener is
 * set, binding a row within the preload number of the end asks for the next page, until
 * loadMoreComplete. The footer row, once added, tells whether more can load.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<LoadMoreAdapter.Holder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FOOTER = 3;

    private final int layoutRes;
    private List<T> data;
    private View headerView;
    private View emptyView;
    private boolean hasFooter;
    /**
     * The number of positions, counted back from getItemCount, that trigger a load. getItemCount
     * includes any header and footer rows.
     */
    private int preloadNumber = 1;
    private int columnCount = 1;
    private boolean loadMoreEnabled;
    /**
     * Set when onLoadMore is called and cleared by loadMoreComplete. It stops further binds from
     * requesting the same page again.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Rows report taps through onItemClick(View, int), with the adapter position (header included). */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LoadMoreAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        this.data = data;
    }

    protected abstract void convert(Holder holder, T item);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // after a notify.
        notifyDataSetChanged();
    }

    public void setPreloadNumber(int preloadNumber) {
        this.preloadNumber = preloadNumber;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    /** Setting the listener turns load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadMoreComplete() {
        // Clears the flag and rebinds every row, so the next bind near the end can request another
        // page.
        loading = false;
        notifyDataSetChanged();
    }

    public void addLoadMoreFooter() {
        hasFooter = true;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    /** Shown in place of the rows while there are none. */
    public void setEmptyView(View empty) {
        emptyView = empty;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        // The empty row appears only when an empty view has been set. Without one, an empty list
        // has no middle rows.
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, a header, 5 rows and a footer give 1 + 5 + 1 = 7. A header, no rows, an
        // empty view and a footer give 3.
        return headerCount() + (showsEmpty() ? 1 : data.size()) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (showsEmpty()) {
            // While the empty view shows, the only middle position is the one right after the
            // header, and any later position is the footer.
            return position == headerCount() ? TYPE_EMPTY : TYPE_FOOTER;
        }
        // For example, with a header and 5 rows, position 0 is the header, 1 to 5 are items and 6
        // is the footer.
        return position < headerCount() + data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            // The header and empty views are single instances reused by each new holder. A view
            // can have only one parent, so detach removes it from its old parent first.
            view = detach(headerView);
        } else if (viewType == TYPE_EMPTY) {
            view = detach(emptyView);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }
        return new Holder(view);
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(loadMoreEnabled ? "正在加载…" : "没有更多了");
        }
        // Header, empty and footer rows get no convert call, no click listener and no load
        // trigger.
        if (type != TYPE_ITEM) {
            return;
        }
        convert(holder, data.get(position - headerCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it stays correct after rows move.
                    // It counts the header, so a listener indexing the data must subtract the
                    // header.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // Only item binds can trigger a load. For example, with 10 rows, no header or footer and
        // preloadNumber 1, binding position 9 calls onLoadMore once.
        if (loadMoreEnabled && !loading && onLoadMoreListener != null && position >= getItemCount() - preloadNumber) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    /** A row, with its views looked up once. */
    public static class Holder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        Holder(View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked, so a type that does not match the view with that id fails with
         * ClassCastException at the call site.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                // A missing id stores null, which counts as absent, so the lookup is repeated on
                // the next call.
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}

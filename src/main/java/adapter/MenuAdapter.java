/*
 * Shows a fixed array of four menu titles as RecyclerView rows, where each row's root view is a
 * TextView. On bind, each row's click handler captures that row's MenuItem and hands it to the
 * MenuItemListener if one is set, so the listener tells entries apart by titleRes. The adapter
 * stores a MenuViewListener, but only through its setter.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvito.gong.config.R;

/**
 * The drawer's menu: clear cache, my collection, share the app and about.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final Context context;
    /**
     * Array order is row order, and getItemCount returns the array's length, so adding an entry
     * here adds a row with no other change.
     */
    private final MenuItem[] items = {
            new MenuItem(R.string.drawer_menu_column),
            new MenuItem(R.string.drawer_menu_home),
            new MenuItem(R.string.drawer_menu_rank),
            new MenuItem(R.string.drawer_menu_search)};
    private MenuItemListener menuItemListener;
    private MenuViewListener menuViewListener;

    public interface MenuItemListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    /**
     * Kept for the drawer's link views (web, weixin, weibo), but nothing tells it of taps: those
     * links are activity_main's views, and MainActivity wires them itself.
     */
    public interface MenuViewListener {
        void onNavViewClick(View v);
    }

    public static class MenuItem {
        /** The item's title, an R.string id. */
        public int titleRes;

        public MenuItem(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public MenuAdapter(Context context) {
        this.context = context;
    }

    public void setMenuItemListener(MenuItemListener listener) {
        menuItemListener = listener;
    }

    public void setMenuViewListener(MenuViewListener listener) {
        menuViewListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is captured as final for the click handler. The cast below needs item_menu's
        // root view to be a TextView, or binding throws ClassCastException.
        final MenuItem item = items[position];
        ((TextView) holder.itemView).setText(item.titleRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows are bound still
                // receives their clicks.
                if (menuItemListener != null) {
                    menuItemListener.onMenuItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}

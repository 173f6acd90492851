/*
 * Lists the saved news items held in the local database and lets the user open, select and delete
 * them. onCreate inflates the layout, binds the views, loads newsList and builds the adapter,
 * attaches it and then wires the listeners; that order is required because setListeners registers
 * on the adapter that loadData creates. The editMode and longPressMode flags decide whether a tap
 * toggles a selection or opens the article, and the header and bottom-bar buttons switch between
 * the browse and edit layouts. Deleting removes the chosen rows by newsUrl, then restarts this
 * screen so the list is read again.
 */
package cn.evvito.gong.nmgkx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel;
import cn.evvito.gong.nmgkx.DBflowModel.NewsDBModel_Table;
import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.utils.WrapContentLinearLayoutManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_editor)
    TextView editor;
    @BindView(R.id.rv_collect)
    RecyclerView mRecyclerView;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.noselect_all)
    TextView noselectAll;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.rv_emptyview)
    FrameLayout rvEmpeyView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    /**
     * Set only by a long press; the next long press checks it to leave edit mode, and cancel also
     * resets it.
     */
    private boolean longPressMode;
    /**
     * When true, item taps toggle a selection in the adapter instead of opening the article.
     */
    private boolean editMode;
    private boolean allSelected;
    private CollectionAdapter adapter;
    /**
     * Holds the map last returned by adapter.getCheckedStates(); the select-all, clear and cancel
     * handlers write position-to-boolean entries into it.
     */
    Map<Integer, Boolean> checkedStates;
    /**
     * Rows read from the NewsDBModel table; the adapter is built on this list, and item click
     * positions are used as indexes into it.
     */
    private List<NewsDBModel> newsList;
    /**
     * Items chosen for deletion; the delete handler rebuilds it from the adapter's selected
     * positions before using it.
     */
    private List<NewsDBModel> selectedList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        // Vertical and not reversed, so saved items appear top to bottom in the order the query
        // returns them.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        loadData();
        initAdapter();
        setListeners();

    }


    private void loadData() {

        newsList = new ArrayList<NewsDBModel>();
        selectedList = new ArrayList<NewsDBModel>();
        // Copies every NewsDBModel row into newsList; with no rows the list stays empty, the empty
        // view shows and the editor button is hidden, so edit mode can then only be entered by a
        // long press.
        if (!SQLite.select().from(NewsDBModel.class).queryList().isEmpty()) {
            newsList.addAll(SQLite.select().from(NewsDBModel.class).queryList());
        }

        if (newsList.isEmpty()) {
            rvEmpeyView.setVisibility(View.VISIBLE);
            editor.setVisibility(View.GONE);
        }

        adapter = new CollectionAdapter(newsList, CollectionActivity.this);

    }

    private void initAdapter() {

        mRecyclerView.setAdapter(adapter);
        mProgressBar.setVisibility(View.GONE);

    }

    private void setListeners() {
        editor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // turn on editMode
                editMode = true;
                // Edit mode from the header starts with nothing checked: select-all is offered,
                // the bottom bar appears, and clearSelection plus a redraw reset every checkbox.
                editor.setVisibility(View.GONE);
                noselectAll.setVisibility(View.GONE);
                selectAll.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                rl_select.setVisibility(View.VISIBLE);
                adapter.clearSelection();
                adapter.notifyDataSetChanged();

            }
        });

        ivback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CollectionActivity.this.finish();
            }
        });
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // In edit mode a tap only flips that position's checked state; otherwise only
                // items whose isText is true open, and taps on other items do nothing.
                if (editMode) {

                    adapter.toggle(position);

                } else {
                    if (newsList.get(position).isText) {

                        // The keys postid, title, date, source and imgshare carry newsUrl, newsId,
                        // date, source and picUrl respectively, which NewsWebActivity reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("postid", newsList.get(position).newsUrl);
                        bundle.putString("title", newsList.get(position).newsId);
                        bundle.putString("date", newsList.get(position).date);
                        bundle.putString("source", newsList.get(position).source);
                        bundle.putString("imgshare", newsList.get(position).picUrl);
                        // click a list item and then go to next
                        CollectionActivity.this.startActivity(new Intent(CollectionActivity.this,
                                NewsWebActivity.class).putExtras(bundle));
                    }

                }

            }

            @Override
            public boolean onItemLongClick(View view, int position) {

                if (!longPressMode) {
                    // long click the item and turn on editMode and set longPressMode
                    // be true, then the editor's visibility is invisible
                    // make the checkbox display when the checkbox unchecked
                    editMode = true;
                    longPressMode = true;
                    editor.setVisibility(View.INVISIBLE);
                    selectAll.setVisibility(View.VISIBLE);
                    noselectAll.setVisibility(View.GONE);
                    adapter.clearSelection();
                    cancel.setVisibility(View.VISIBLE);
                    rl_select.setVisibility(View.VISIBLE);
                    // The pressed item is toggled after clearSelection, so it becomes the only
                    // checked item.
                    adapter.toggle(position);
                    adapter.notifyDataSetChanged();

                } else {
                    // long click the item a second time, then the check box
                    // disappear and unchecked
                    editMode = false;
                    longPressMode = false;
                    editor.setVisibility(View.VISIBLE);
                    selectAll.setVisibility(View.GONE);
                    noselectAll.setVisibility(View.GONE);
                    rl_select.setVisibility(View.GONE);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();

                }

                return false;

            }
        });

        // set noselect_all listener
        noselectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Swaps the bar back to select-all, sets each key from 0 to size-1 to false and
                // empties selectedList; when the map is empty, neither the redraw nor the clear
                // runs.
                checkedStates = adapter.getCheckedStates();
                selectAll.setVisibility(View.VISIBLE);
                noselectAll.setVisibility(View.GONE);

                for (int i = 0; i < checkedStates.size(); i++) {

                    checkedStates.put(i, false);
                    allSelected = false;
                    adapter.notifyDataSetChanged();
                    if (!allSelected) {
                        selectedList.clear();
                    }

                }


            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectAll.setVisibility(View.GONE);
                noselectAll.setVisibility(View.VISIBLE);

                // Marks each key from 0 to size-1 as true and, if the map is non-empty, makes
                // selectedList hold every item in newsList; an empty map leaves selectedList
                // unchanged.
                checkedStates = adapter.getCheckedStates();
                for (int i = 0; i < checkedStates.size(); i++) {

                    checkedStates.put(i, true);
                    allSelected = true;
                    adapter.notifyDataSetChanged();

                    if (allSelected) {
                        selectedList.clear();
                        selectedList.addAll(newsList);
                    }

                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel leaves edit mode entirely: both flags reset, the editor button returns,
                // every map entry is set false and the adapter's selection is cleared before one
                // final redraw.
                editMode = false;
                longPressMode = false;
                allSelected = false;

                editor.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                rl_select.setVisibility(View.GONE);

                checkedStates = adapter.getCheckedStates();
                for (int i = 0; i < checkedStates.size(); i++) {

                    checkedStates.put(i, false);
                    allSelected = false;
                    adapter.notifyDataSetChanged();

                    if (!allSelected) {
                        selectedList.clear();
                    }

                }

                adapter.clearSelection();
                adapter.notifyDataSetChanged();

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Positions come back as strings; each is parsed to an int and used as an index
                // into newsList, so "2" picks the third saved item.
                ArrayList<String> positions = adapter.getSelectedPositions();
                selectedList.clear();

                for (int j = 0; j < positions.size(); j++) {

                    selectedList.add((newsList.get(Integer.parseInt(positions.get(j)))));

                }
                // Each selected item is deleted by matching newsUrl, so every stored row sharing
                // that URL is removed as well.
                for (int k = 0; k < selectedList.size(); k++) {

                    SQLite.delete().
                            from(NewsDBModel.class)
                            .where(NewsDBModel_Table.newsUrl.eq(selectedList.get(k).newsUrl))
                            .query();

                }
                // With nothing selected, only a toast appears and edit mode stays on; otherwise a
                // success toast shows, and the activity starts a fresh copy of itself with a fade
                // and finishes, so the new instance reloads the list from the database.
                if (selectedList.isEmpty()) {
                    Toast.makeText(CollectionActivity.this,
                            "没有选择任何栏目！", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(CollectionActivity.this,
                            "删除成功!", Toast.LENGTH_SHORT).show();
                    newsList.removeAll(selectedList);
                    CollectionActivity.this.startActivity(new Intent(CollectionActivity.this, CollectionActivity.class));
                    CollectionActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    CollectionActivity.this.finish();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}

/*
 * Passes the layout id to LoadMoreAdapter. convert writes one JbftModel.NewsListBean's title,
 * source and date into the row's three text views, and leaves the row's other views untouched.
 */
package adapter;

import android.widget.TextView;

import java.util.List;

import cn.evvito.gong.nmgkx.bean.JbftModel;
import loadmore.LoadMoreAdapter;

import cn.evvito.gong.config.R;

/**
 * Rows of the guest interview channel: title, source and date.
 */
public class JbftAdapter extends LoadMoreAdapter<JbftModel.NewsListBean> {
    public JbftAdapter(int layoutRes, List<JbftModel.NewsListBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(Holder holder, JbftModel.NewsListBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_source)).setText(item.getSource());
        ((TextView) holder.getView(R.id.tv_date)).setText(item.getDate());
    }
}

package adapter;

import android.widget.TextView;

import java.util.List;

import cn.evvito.gong.nmgkx.bean.HDModel;
import loadmore.LoadMoreAdapter;

import cn.evvito.gong.config.R;

/**
 * Rows of an interaction channel: title and date, under the header's column labels.
 */
public class InteractionAdapter extends LoadMoreAdapter<HDModel.NewsListBean> {
    public InteractionAdapter(int layoutRes, List<HDModel.NewsListBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(Holder holder, HDModel.NewsListBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_date)).setText(item.getDate());
    }
}

/*
 * Fills a topic row from a ZTModel.NewsListBean with its title and, through Glide, the first image
 * URL.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.evvito.gong.nmgkx.bean.ZTModel;
import loadmore.LoadMoreAdapter;

import cn.evvito.gong.config.R;

/**
 * Rows of the topic list: the topic's first image and its title.
 */
public class TopicAdapter extends LoadMoreAdapter<ZTModel.NewsListBean> {
    public TopicAdapter(int layoutRes, List<ZTModel.NewsListBean> data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(Holder holder, ZTModel.NewsListBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ImageView image = holder.getView(R.id.iv_image1);
        // When images is null or empty, no load is made and the ImageView is left as it is.
        if (item.getImages() != null && !item.getImages().isEmpty()) {
            Glide.with(image.getContext()).load(item.getImages().get(0)).centerCrop().into(image);
        }
    }
}

/*
 * Fills a news row from a NewsTabModel.NewsListBean: the title, source and date text, then up to
 * three image slots loaded with Glide. The layout is always item_news.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.bean.NewsTabModel;
import loadmore.LoadMoreAdapter;

/**
 * Rows of a news channel: title, source, date and up to the column count of images.
 */
public class NewsListAdapter extends LoadMoreAdapter<NewsTabModel.NewsListBean> {
    private static final int[] IMAGE_IDS = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3};

    public NewsListAdapter(List<NewsTabModel.NewsListBean> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(Holder holder, NewsTabModel.NewsListBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_source)).setText(item.getSource());
        ((TextView) holder.getView(R.id.tv_date)).setText(item.getDate());
        List<String> images = item.getImages();
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView image = holder.getView(IMAGE_IDS[i]);
            // Slots beyond the item's image count are hidden, and so are all three when images is
            // null. For example, two URLs show slots 1 and 2 and hide slot 3. Setting visibility
            // on every pass keeps a recycled row from showing the previous item's slots.
            if (images != null && i < images.size()) {
                image.setVisibility(View.VISIBLE);
                Glide.with(image.getContext()).load(images.get(i)).centerCrop().into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }
}

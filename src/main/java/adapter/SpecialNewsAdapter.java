package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import cn.evvito.gong.config.R;
import cn.evvito.gong.nmgkx.bean.XxcdModel;

/**
 * Rows of the video channel, each a player. The players carry this adapter as their tag and
 * their row as their position, so the list can tell when its playing row leaves the screen.
 */
public class SpecialNewsAdapter extends RecyclerView.Adapter<SpecialNewsAdapter.Holder> {
    private final List<XxcdModel.NewsListBean> data;
    private final Context context;

    public SpecialNewsAdapter(List<XxcdModel.NewsListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        XxcdModel.NewsListBean item = data.get(position);
        holder.player.setPlayTag(this);
        holder.player.setPlayPosition(position);
        holder.player.setUp(item.getVideo(), item.getTitle());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final StandardGSYVideoPlayer player;

        Holder(View itemView) {
            super(itemView);
            player = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_player);
        }
    }
}

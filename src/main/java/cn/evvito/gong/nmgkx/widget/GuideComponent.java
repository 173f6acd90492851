/*
 * Gives the guide library the layer_guide view, inflated with no parent so that the library can
 * attach it.
 */
package cn.evvito.gong.nmgkx.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

import cn.evvito.gong.config.R;

/**
 * The hint shown under a guide's target.
 */
public class GuideComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_guide, null);
    }
}

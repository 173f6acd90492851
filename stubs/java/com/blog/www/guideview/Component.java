// Stand-in for the guide-view library (not served by any registry): the hint shown below the target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);
}

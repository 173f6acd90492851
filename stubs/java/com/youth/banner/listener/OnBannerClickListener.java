// Stand-in for the Banner library (not served by any registry): a tap on a page, numbered from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}

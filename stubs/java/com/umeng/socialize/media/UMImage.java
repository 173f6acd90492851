// Stand-in for the Umeng share SDK (a share service, not rebuilt here): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}

// Stand-in for the Umeng share SDK (a share service, not rebuilt here): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, QQ, WEIXIN, WEIXIN_CIRCLE
}

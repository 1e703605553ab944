/*
 * Holds constants for sharing content through other installed apps: target package names, class
 * names of two share activities inside one of those packages, an API version value and a request
 * code. The class has no methods.
 */
package com.meldara.core.helper;

public class AppShareHelper {
    // @formatter:off

    public static final int WX_API_VERSION_42 = 0x21020001;

    //微信包路径
    public static final String WEIXIN_PKGNAME = "com.tencent.mm";

    //微信分享界面路径
    public static final String WX_TIMELINE_CLS_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String WX_FRIEND_CLS_NAME = "com.tencent.mm.ui.tools.ShareImgUI";

    public static final String SINA_WEIBO_PKGNAME = "com.sina.weibo";

    public static final String QQZONE_PKGNAME = "com.qzone";

    public static final String MESSAGE_PKGNAME = "com.";

    public static final int REQUEST_SHARE = 1111;
    // @formatter:on
}

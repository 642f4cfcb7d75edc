package com.pelvaro.media.res;

/**
 * Id resource ids of the resolver dialog.
 */
public final class IdRes {
    public static final int wv_always = com.pelvaro.commons.R.id.wv_always;
    public static final int wv_just_once = com.pelvaro.commons.R.id.wv_just_once;
    public static final int wv_bottom = com.pelvaro.commons.R.id.wv_bottom;
    public static final int wv_resolver_list_view = com.pelvaro.commons.R.id.wv_resolver_list_view;
    public static final int wv_app_icon = com.pelvaro.commons.R.id.wv_app_icon;
    public static final int wv_app_name = com.pelvaro.commons.R.id.wv_app_name;
    public static final int wv_app_select = com.pelvaro.commons.R.id.wv_app_select;
}

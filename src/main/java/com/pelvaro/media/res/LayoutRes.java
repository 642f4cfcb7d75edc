package com.pelvaro.media.res;

/**
 * Layout resource ids of the resolver dialog.
 */
public final class LayoutRes {
    public static final int wv_resolve_activity = com.pelvaro.commons.R.layout.wv_resolve_activity;
    public static final int wv_resolve_list_item = com.pelvaro.commons.R.layout.wv_resolve_list_item;
}

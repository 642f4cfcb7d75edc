package com.pelvaro.media.res;

/**
 * String resource ids of the resolver dialog.
 */
public final class StringRes {
    public static final int wv_missing_app = com.pelvaro.commons.R.string.wv_missing_app;
}

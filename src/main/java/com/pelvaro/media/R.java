package com.pelvaro.media;

/**
 * This library's resource ids, grouped by kind; the values are the generated ids of the merged resources.
 */
public final class R {
    public static final class AnimRes {
        public static final int wv_slide_right_in = com.pelvaro.commons.R.anim.wv_slide_right_in;
    }
    public static final class DimenRes {
        public static final int migration_guide_close_bottom = com.pelvaro.commons.R.dimen.migration_guide_close_bottom;
        public static final int migration_guide_close_left = com.pelvaro.commons.R.dimen.migration_guide_close_left;
        public static final int migration_guide_close_right = com.pelvaro.commons.R.dimen.migration_guide_close_right;
        public static final int migration_guide_close_top = com.pelvaro.commons.R.dimen.migration_guide_close_top;
    }
    public static final class IdRes {
        public static final int htmlViewer = com.pelvaro.commons.R.id.htmlViewer;
        public static final int migration_activity_bottom_bar = com.pelvaro.commons.R.id.migration_activity_bottom_bar;
        public static final int migration_activity_close_button = com.pelvaro.commons.R.id.migration_activity_close_button;
        public static final int migration_activity_download_button = com.pelvaro.commons.R.id.migration_activity_download_button;
        public static final int migration_activity_grace_period_text = com.pelvaro.commons.R.id.migration_activity_grace_period_text;
        public static final int migration_activity_subtitle = com.pelvaro.commons.R.id.migration_activity_subtitle;
        public static final int migration_activity_title = com.pelvaro.commons.R.id.migration_activity_title;
        public static final int migration_parent_layout = com.pelvaro.commons.R.id.migration_parent_layout;
        public static final int picture = com.pelvaro.commons.R.id.picture;
        public static final int title = com.pelvaro.commons.R.id.title;
    }
    public static final class LayoutRes {
        public static final int migration_base_activity_layout = com.pelvaro.commons.R.layout.migration_base_activity_layout;
        public static final int wv_activity_indicator = com.pelvaro.commons.R.layout.wv_activity_indicator;
        public static final int wv_html_view = com.pelvaro.commons.R.layout.wv_html_view;
        public static final int wv_image_view = com.pelvaro.commons.R.layout.wv_image_view;
    }
    public static final class StringRes {
        public static final int migration_activity_footer = com.pelvaro.commons.R.string.migration_activity_footer;
        public static final int migration_activity_grace_period_end_text = com.pelvaro.commons.R.string.migration_activity_grace_period_end_text;
        public static final int migration_activity_grace_period_text_hours = com.pelvaro.commons.R.string.migration_activity_grace_period_text_hours;
        public static final int migration_activity_grace_period_text_minutes = com.pelvaro.commons.R.string.migration_activity_grace_period_text_minutes;
        public static final int migration_activity_subtitle = com.pelvaro.commons.R.string.migration_activity_subtitle;
        public static final int migration_connection_error_message = com.pelvaro.commons.R.string.migration_connection_error_message;
        public static final int migration_connection_error_title = com.pelvaro.commons.R.string.migration_connection_error_title;
        public static final int migration_export_settings_message = com.pelvaro.commons.R.string.migration_export_settings_message;
        public static final int migration_export_settings_title = com.pelvaro.commons.R.string.migration_export_settings_title;
        public static final int migration_google_play_not_enabled = com.pelvaro.commons.R.string.migration_google_play_not_enabled;
        public static final int migration_start_export = com.pelvaro.commons.R.string.migration_start_export;
        public static final int wv_image_error = com.pelvaro.commons.R.string.wv_image_error;
        public static final int wv_page_error = com.pelvaro.commons.R.string.wv_page_error;
    }
}

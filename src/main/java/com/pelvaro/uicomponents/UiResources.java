/*
 * Gathers Android resource ids from the generated R class into three nested holders for colors,
 * drawables and view ids, so callers such as SearchView refer to UiResources constants instead of
 * R directly. Each field copies the id of the same-named R entry and adds no logic. The holders
 * are independent; none reads another.
 */
package com.pelvaro.uicomponents;

public final class UiResources
    {
        /**
         * Color resource ids. SearchView uses wuic_text_grey_dark as the query text color when
         * enabled and wuic_disabled_items_color when disabled.
         */
        public static final class ColorIds
        {
            /**
             * Each field takes the id of the R.color entry with the same name, so renaming or
             * removing a color resource also requires changing the matching field here.
             */
            public static final int wuic_purple = com.pelvaro.uicomponents.R.color.wuic_purple;
            public static final int wuic_purple_theme_color = com.pelvaro.uicomponents.R.color.wuic_purple_theme_color;
            /**
             * The two grey text colors are kept as a pair, dark and light.
             */
            public static final int wuic_text_grey_dark = com.pelvaro.uicomponents.R.color.wuic_text_grey_dark;
            public static final int wuic_text_grey_light = com.pelvaro.uicomponents.R.color.wuic_text_grey_light;
            /**
             * Read by SearchView.setEnabled(false) for the query text color.
             */
            public static final int wuic_disabled_items_color = com.pelvaro.uicomponents.R.color.wuic_disabled_items_color;

            /**
             * A pair of colors for the swipeable list view, one for non-actionable and one for
             * actionable state.
             */
            public static final int wuic_swipeable_list_view_non_actionable_color = com.pelvaro.uicomponents.R.color.wuic_swipeable_list_view_non_actionable_color;
            public static final int wuic_swipeable_list_view_actionable_color = com.pelvaro.uicomponents.R.color.wuic_swipeable_list_view_actionable_color;

            /**
             * Action sheet option colors for the disabled, enabled, highlighted and pressed
             * states, followed by the sheet's background, header, divider and pressed-item colors.
             */
            public static final int wuic_action_sheet_option_disabled_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_option_disabled_color;
            public static final int wuic_action_sheet_option_enabled_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_option_enabled_color;
            public static final int wuic_action_sheet_option_highlighted_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_option_highlighted_color;
            public static final int wuic_action_sheet_option_press_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_option_press_color;
            public static final int wuic_action_sheet_background_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_background_color;
            public static final int wuic_action_sheet_header_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_header_color;
            public static final int wuic_action_sheet_divider_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_divider_color;
            public static final int wuic_action_sheet_item_color_pressed = com.pelvaro.uicomponents.R.color.wuic_action_sheet_item_color_pressed;

            /**
             * These two are selector colors rather than plain colors, as their names indicate.
             */
            public static final int wuic_action_sheet_text_selector_color = com.pelvaro.uicomponents.R.color.wuic_action_sheet_text_selector_color;
            public static final int wuic_search_hint_selector_color = com.pelvaro.uicomponents.R.color.wuic_search_hint_selector_color;
        }

        /**
         * Drawable resource ids. SearchView sets wuic_ico_search on its search icon each time
         * setEnabled is called, whichever state is chosen.
         */
        public static final class DrawableIds
        {
            //Sort icon
            public static final int wuic_ico_sort_selector = com.pelvaro.uicomponents.R.drawable.wuic_ico_sort_selector;

            //Sort icon drawables
            public static final int wuic_ico_sort = com.pelvaro.uicomponents.R.drawable.wuic_ico_sort;
            /**
             * Disabled and pressed variants of the sort icon, kept next to the base sort drawable
             * and the sort selector.
             */
            public static final int wuic_ico_sort_disabled = com.pelvaro.uicomponents.R.drawable.wuic_ico_sort_disabled;
            public static final int wuic_ico_sort_press = com.pelvaro.uicomponents.R.drawable.wuic_ico_sort_press;

            //Search view button drawable.
            public static final int wuic_ico_search = com.pelvaro.uicomponents.R.drawable.wuic_ico_search;
            /**
             * Close drawable, listed with the search button drawable.
             */
            public static final int wuic_ico_close_cccccc = com.pelvaro.uicomponents.R.drawable.wuic_ico_close_cccccc;

            //Search purple cursor
            public  static final int wuic_purple_cursor = com.pelvaro.uicomponents.R.drawable.wuic_purple_cursor;

            //ActionSheet Menu drawable
            public static final int wuic_popup_menu_item_background = com.pelvaro.uicomponents.R.drawable.wuic_popup_menu_item_background;

            //ActionSheet Button drawable
            public static final int wuic_round_rectangle = com.pelvaro.uicomponents.R.drawable.wuic_round_rectangle;

            //ActionSheet shadow color drawable
            public static final int wuic_action_sheet_color_transparent = com.pelvaro.uicomponents.R.drawable.wuic_action_sheet_color_transparent;

            /**
             * The unqualified R resolves to com.pelvaro.uicomponents.R because this class is in
             * that package. These are the same ids as the fully qualified form above.
             */
            public static final int ico_refresh_spinner = R.drawable.ico_refresh_spinner;
            /**
             * Same unqualified R as the field above, so it also resolves within this package.
             */
            public static final int indeterminate_progress_animation = R.drawable.indeterminate_progress_animation;
            public static final int loading_gif1 = R.drawable.loading_gif1;
            /**
             * The loading frames are numbered one to four, and each maps to its own drawable
             * entry.
             */
            public static final int loading_gif2 = R.drawable.loading_gif2;
            public static final int loading_gif3 = R.drawable.loading_gif3;
            public static final int loading_gif4 = R.drawable.loading_gif4;
        }

        /**
         * View ids. SearchView's onFinishInflate looks up clear_search, cancel_search,
         * search_input, search_icon and sort_icon_actionbar. The inflated layout must contain each
         * of these with a matching widget type, or the casts or the listener setup fail.
         */
        public static final class ViewIds
        {
            //SearchView IDs
            public static final int sort_icon_actionbar = com.pelvaro.uicomponents.R.id.sort_icon_actionbar;
            /**
             * Search icon, text input, clear button and cancel button used by SearchView.
             */
            public static final int search_icon = com.pelvaro.uicomponents.R.id.search_icon;
            public static final int search_input = com.pelvaro.uicomponents.R.id.search_input;
            public static final int clear_search = com.pelvaro.uicomponents.R.id.clear_search;
            public static final int cancel_search = com.pelvaro.uicomponents.R.id.cancel_search;

            //Action Sheet IDs
            public static final int actioSheetListView = com.pelvaro.uicomponents.R.id.actioSheetListView;
            /**
             * Header, item text and divider ids that belong with the action sheet list view id
             * above.
             */
            public static final int header = com.pelvaro.uicomponents.R.id.header;
            public static final int actionSheet_listViewItem_Text = com.pelvaro.uicomponents.R.id.actionSheet_listViewItem_Text;
            public static final int divider = com.pelvaro.uicomponents.R.id.divider;

            /**
             * Pull-to-refresh ids: the header, the layout, image and progress views, the text and
             * the last refresh time.
             */
            public static final int message_list_refresh_header = com.pelvaro.uicomponents.R.id.message_list_refresh_header;
            public static final int pullToRefreshLayout = com.pelvaro.uicomponents.R.id.pullToRefreshLayout;
            public static final int refresh_image = com.pelvaro.uicomponents.R.id.refresh_image;
            public static final int refresh_image_progress = com.pelvaro.uicomponents.R.id.refresh_image_progress;
            public static final int refresh_progress = com.pelvaro.uicomponents.R.id.refresh_progress;
            public static final int refresh_text = com.pelvaro.uicomponents.R.id.refresh_text;
            public static final int last_refresh_time = com.pelvaro.uicomponents.R.id.last_refresh_time;

            /**
             * Drawer layout, content frame, hamburger content and drawer ids.
             */
            public static final int drawer_layout = com.pelvaro.uicomponents.R.id.drawer_layout;
            public static final int content_frame = com.pelvaro.uicomponents.R.id.content_frame;
            public static final int hamburger_content = com.pelvaro.uicomponents.R.id.hamburger_content;
            public static final int drawer = com.pelvaro.uicomponents.R.id.drawer;

            /**
             * Four ids named none, left, right and both.
             */
            public static final  int none = com.pelvaro.uicomponents.R.id.none;
            public static final  int left = com.pelvaro.uicomponents.R.id.left;
            public static final  int right = com.pelvaro.uicomponents.R.id.right;
            public static final  int both = com.pelvaro.uicomponents.R.id.both;

            //ActionSheet options choice
            public static final int choice = com.pelvaro.uicomponents.R.id.choice;
            /**
             * Listed with choice under the action sheet options.
             */
            public static final int reveal = com.pelvaro.uicomponents.R.id.reveal;
            public static final int dismiss = com.pelvaro.uicomponents.R.id.dismiss;
        }
    }

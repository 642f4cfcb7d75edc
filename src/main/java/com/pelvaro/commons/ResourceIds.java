/*
 * Groups the integer resource ids used by the common components into three nested holder classes,
 * for views, strings and layouts. The classes hold no behaviour and no mutable state: every field
 * is a static final int. Some fields get a literal where they are declared, so they are
 * compile-time constants that the compiler copies into any class reading them. The rest are blank
 * finals set in their class's static initializer, so they are read at run time, and the first such
 * read initializes that holder class. Nothing here checks the numbers against the packaged
 * resources; they are only keys.
 */
package com.pelvaro.commons;

/**
 * Resource ids used by the common components.
 */
public final class ResourceIds {

	/**
	 * View ids.
	 */
	public static final class Ids {
		/**
		 * Fields with a literal here, like this one, are constant variables. Other classes that
		 * read them get the value built in when they compile, so changing a number here only
		 * reaches those callers once they are rebuilt.
		 */
		public static final int actioSheetListView = 2131755151;
		public static final int actionSheet_listViewItem_Text = 2131755540;
		public static final int adjust_height = 2131755076;
		public static final int adjust_width = 2131755077;
		public static final int both = 2131755091;
		public static final int choice = 2131755092;
		public static final int dismiss = 2131755093;
		/**
		 * divider and wv_divider are separate entries with different values, 2131755539 and
		 * 2131755545, so one cannot replace the other.
		 */
		public static final int divider = 2131755539;
		public static final int header = 2131755150;
		public static final int left = 2131755062;
		public static final int none = 2131755038;
		public static final int reveal = 2131755094;
		public static final int right = 2131755063;
		/**
		 * This is a blank final, so it is not a constant expression and cannot be a switch case
		 * label. Its value comes from the static block below, which must assign it exactly once.
		 */
		public static final int title;
		public static final int wv_always;
		public static final int wv_app_icon;
		public static final int wv_app_name;
		public static final int wv_app_select;
		public static final int wv_bottom;
		public static final int wv_divider = 2131755545;
		public static final int wv_just_once;
		/**
		 * The ten wv_ ids run without gaps from 2131755541 to 2131755550, some set here and some
		 * in the static block, with no value repeated. A new id taken from that range would clash
		 * with an existing one.
		 */
		public static final int wv_list_container = 2131755541;
		public static final int wv_resolver_fragment_title = 2131755542;
		public static final int wv_resolver_list_view;

		static {
			// Runs once, on the first run-time read of a blank final in Ids. Adding a blank final
			// above without assigning it here, or assigning one twice, fails to compile.
			title = 2131755109;
			wv_always = 2131755546;
			wv_app_icon = 2131755548;
			wv_app_name = 2131755549;
			wv_app_select = 2131755550;
			wv_bottom = 2131755544;
			wv_just_once = 2131755547;
			wv_resolver_list_view = 2131755543;
		}
	}

	/**
	 * String ids.
	 */
	public static final class Strings {
		/**
		 * Strings mixes both styles. Each field without a literal here is assigned in the static
		 * block further down.
		 */
		public static final int aboutMyDevicePrefix;
		public static final int androidVersionPrefix;
		public static final int common_google_play_services_enable_button = 2131296275;
		public static final int common_google_play_services_enable_text = 2131296276;
		public static final int common_google_play_services_enable_title = 2131296277;
		public static final int common_google_play_services_install_button = 2131296278;
		public static final int common_google_play_services_install_title = 2131296280;
		public static final int common_google_play_services_notification_ticker = 2131296281;
		public static final int common_google_play_services_unknown_issue = 2131296282;
		public static final int common_google_play_services_unsupported_text = 2131296283;
		public static final int common_google_play_services_update_button = 2131296284;
		public static final int common_google_play_services_update_text = 2131296285;
		public static final int common_google_play_services_update_title = 2131296286;
		public static final int common_google_play_services_updating_text = 2131296287;
		public static final int common_open_on_phone = 2131296289;
		public static final int deviceInfoBuildBoard;
		public static final int deviceInfoBuildBrand;
		public static final int deviceInfoBuildCPUABI;
		public static final int deviceInfoBuildCPUABI2;
		public static final int deviceInfoBuildDevice;
		public static final int deviceInfoBuildDisplay;
		public static final int deviceInfoBuildFingerPrint;
		public static final int deviceInfoBuildHardware;
		public static final int deviceInfoBuildID;
		public static final int deviceInfoBuildManufacturer;
		public static final int deviceInfoBuildModel;
		public static final int deviceInfoBuildProduct;
		public static final int deviceInfoBuildType;
		public static final int deviceInfoLargeMemoryClass;
		public static final int deviceInfoLargeMemoryClass_en;
		public static final int deviceInfoLargeMemoryRequested;
		public static final int deviceInfoMemoryClass;
		public static final int deviceInfoMultiTouch;
		public static final int deviceInfoMultiTouchDistinct;
		public static final int deviceInfoVersionIncremental;
		public static final int deviceInfoVersionRelease;
		public static final int deviceInfoVersionSDK;
		public static final int deviceMemoryInformationPrefix;
		public static final int infoValueFalse;
		public static final int infoValueFalse_en;
		public static final int infoValueTrue;
		public static final int infoValueTrue_en;
		public static final int messageContentPrefixForApplicationLogs;
		public static final int otherFeaturePrefix;
		public static final int versionPrefix;
		public static final int wc_aboutMyDevicePrefix_en;
		/**
		 * wc_always, wc_cancelTxt, wc_just_once and wc_resolve_fragment_title are the only wc_
		 * strings given a literal. The other wc_ entries are set in the static block. Together the
		 * thirty wc_ ids fill 2131296783 through 2131296812 in name order, each value used once.
		 */
		public static final int wc_always = 2131296784;
		public static final int wc_androidVersionPrefix_en;
		public static final int wc_cancelTxt = 2131296786;
		public static final int wc_deviceInfoBuildBoard_en;
		public static final int wc_deviceInfoBuildBrand_en;
		public static final int wc_deviceInfoBuildCPUABI2_en;
		public static final int wc_deviceInfoBuildCPUABI_en;
		public static final int wc_deviceInfoBuildDevice_en;
		public static final int wc_deviceInfoBuildDisplay_en;
		public static final int wc_deviceInfoBuildFingerPrint_en;
		public static final int wc_deviceInfoBuildHardware_en;
		public static final int wc_deviceInfoBuildID_en;
		public static final int wc_deviceInfoBuildManufacturer_en;
		public static final int wc_deviceInfoBuildModel_en;
		public static final int wc_deviceInfoBuildProduct_en;
		public static final int wc_deviceInfoBuildType_en;
		public static final int wc_deviceInfoLargeMemoryRequested_en;
		public static final int wc_deviceInfoMemoryClass_en;
		public static final int wc_deviceInfoMultiTouchDistinct_en;
		public static final int wc_deviceInfoMultiTouch_en;
		public static final int wc_deviceInfoVersionIncremental_en;
		public static final int wc_deviceInfoVersionRelease_en;
		public static final int wc_deviceInfoVersionSDK_en;
		public static final int wc_deviceMemoryInformationPrefix_en;
		public static final int wc_just_once = 2131296808;
		public static final int wc_missing_app;
		public static final int wc_otherFeaturePrefix_en;
		public static final int wc_resolve_fragment_title = 2131296811;
		public static final int wc_versionPrefix_en;

		static {
			// Assigns every blank final in Strings. Each name without the _en suffix sits right
			// before its _en partner, for example deviceInfoLargeMemoryClass is 2131296742 and
			// deviceInfoLargeMemoryClass_en is 2131296743, and infoValueFalse is 2131296760 with
			// infoValueFalse_en at 2131296761.
			aboutMyDevicePrefix = 2131296720;
			androidVersionPrefix = 2131296722;
			deviceInfoBuildBoard = 2131296729;
			deviceInfoBuildBrand = 2131296730;
			deviceInfoBuildCPUABI = 2131296731;
			deviceInfoBuildCPUABI2 = 2131296732;
			deviceInfoBuildDevice = 2131296733;
			deviceInfoBuildDisplay = 2131296734;
			deviceInfoBuildFingerPrint = 2131296735;
			deviceInfoBuildHardware = 2131296736;
			deviceInfoBuildID = 2131296737;
			deviceInfoBuildManufacturer = 2131296738;
			deviceInfoBuildModel = 2131296739;
			deviceInfoBuildProduct = 2131296740;
			deviceInfoBuildType = 2131296741;
			deviceInfoLargeMemoryClass = 2131296742;
			deviceInfoLargeMemoryClass_en = 2131296743;
			deviceInfoLargeMemoryRequested = 2131296744;
			deviceInfoMemoryClass = 2131296745;
			deviceInfoMultiTouch = 2131296746;
			deviceInfoMultiTouchDistinct = 2131296747;
			deviceInfoVersionIncremental = 2131296748;
			deviceInfoVersionRelease = 2131296749;
			deviceInfoVersionSDK = 2131296750;
			deviceMemoryInformationPrefix = 2131296751;
			infoValueFalse = 2131296760;
			infoValueFalse_en = 2131296761;
			infoValueTrue = 2131296762;
			infoValueTrue_en = 2131296763;
			messageContentPrefixForApplicationLogs = 2131296766;
			otherFeaturePrefix = 2131296768;
			versionPrefix = 2131296782;
			wc_aboutMyDevicePrefix_en = 2131296783;
			wc_androidVersionPrefix_en = 2131296785;
			wc_deviceInfoBuildBoard_en = 2131296787;
			wc_deviceInfoBuildBrand_en = 2131296788;
			wc_deviceInfoBuildCPUABI2_en = 2131296789;
			wc_deviceInfoBuildCPUABI_en = 2131296790;
			wc_deviceInfoBuildDevice_en = 2131296791;
			wc_deviceInfoBuildDisplay_en = 2131296792;
			wc_deviceInfoBuildFingerPrint_en = 2131296793;
			wc_deviceInfoBuildHardware_en = 2131296794;
			wc_deviceInfoBuildID_en = 2131296795;
			wc_deviceInfoBuildManufacturer_en = 2131296796;
			wc_deviceInfoBuildModel_en = 2131296797;
			wc_deviceInfoBuildProduct_en = 2131296798;
			wc_deviceInfoBuildType_en = 2131296799;
			wc_deviceInfoLargeMemoryRequested_en = 2131296800;
			wc_deviceInfoMemoryClass_en = 2131296801;
			wc_deviceInfoMultiTouchDistinct_en = 2131296802;
			wc_deviceInfoMultiTouch_en = 2131296803;
			wc_deviceInfoVersionIncremental_en = 2131296804;
			wc_deviceInfoVersionRelease_en = 2131296805;
			wc_deviceInfoVersionSDK_en = 2131296806;
			wc_deviceMemoryInformationPrefix_en = 2131296807;
			wc_missing_app = 2131296809;
			wc_otherFeaturePrefix_en = 2131296810;
			wc_versionPrefix_en = 2131296812;
		}
	}


	/**
	 * Layout ids. The eight values run from 2130968742 to 2130968749, one per field in name order.
	 * Three of them are set in the static block rather than here.
	 */
	public final static class Layouts {
		public static final int wc_action_sheet_list_item = 2130968742;
		public static final int wc_action_sheet_menu = 2130968743;
		public static final int wc_activity_indicator;
		public static final int wc_divider_line = 2130968745;
		public static final int wc_divider_view = 2130968746;
		public static final int wc_resolve_activity;
		public static final int wc_resolve_list_item;
		public static final int wc_vertical_divider = 2130968749;

		static {
			// Reading wc_activity_indicator, wc_resolve_activity or wc_resolve_list_item triggers
			// this block. Reading the inline constants does not, because their values are already
			// built into the code that reads them.
			wc_activity_indicator = 2130968744;
			wc_resolve_activity = 2130968747;
			wc_resolve_list_item = 2130968748;
		}
	}

}

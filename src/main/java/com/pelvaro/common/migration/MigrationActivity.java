package com.pelvaro.common.migration;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import citrix.android.util.Log;

import draleVel.android.app.Activity;

import com.pelvaro.common.util.CommonUtils;
import com.pelvaro.media.R.DimenRes;
import com.pelvaro.media.R.IdRes;
import com.pelvaro.media.R.LayoutRes;
import com.pelvaro.media.R.StringRes;

/**
 * The migration guide base activity.
 * 
 * <p>
 * To be used as the activity for the migration guide to be shown to the user before app expiry.
 * <p>
 * This activity shows a migration guide to direct the user to a target application.
 */
public abstract class MigrationActivity extends Activity {

	private static final String logTag = MigrationActivity.class.getSimpleName();

	/**
	 * Remaining grace period in the unit picked in ctx_onCreate: hours, or minutes once the hourly
	 * value is exactly zero. Zero or below means the grace period has ended.
	 */
	private long gracePeriodRemaining = 0;

	/**
	 * Created with the activity, so the delayed uninstall posted in openStoreAndUninstall runs on
	 * the looper of the thread that built this activity.
	 */
	private Handler handler = new Handler();

	/**
	 * Gets the package name of the target application to which the migration has to be performed.
	 * 
	 * @return The package name of the target application to which the migration has to be performed.
	 */
	protected abstract String getTargetPackageName();

	/**
	 * Gets the name of the application.
	 * 
	 * @return The name of the application.
	 */
	protected abstract String getAppName();

	/**
	 * Checks whether app settings require export.
	 * 
	 * @return True if the export of app settings is required, false otherwise.
	 */
	protected abstract boolean isExportRequired();

	/**
	 * Checks if the export of app settings can be skipped.
	 * 
	 * @return True if the export of app settings can be skipped, false otherwise.
	 */
	protected boolean canSkipExport() {
		return false;
	}

	/**
	 * The overridden subclass shall use this method to perform export of app settings to the shared
	 * location.
	 */
	protected abstract void onExportConfirmed();

	/**
	 * This method gets called when the export can be skipped. The overridden method shall do what ever
	 * post processing has to be done.
	 */
	protected void onExportComplete() {
		// To be implemented by subclass
	}

	/**
	 * The method opens the play store and also launches the uninstall of this app. On android L
	 * uninstall will be launched after play store is opened and for pre-L the uninstall is launched
	 * after a delay of 1 second.
	 */
	protected void openStoreAndUninstall() {
		final Intent intentPlayStore = citrix.android.content.Intent.createObject(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getTargetPackageName()));
		citrix.android.content.Intent.addFlags(intentPlayStore, Intent.FLAG_ACTIVITY_NEW_TASK);

		final Intent uninstallIntent = citrix.android.content.Intent.createObject(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + citrix.android.app.Activity.getPackageName(this)));
		// Built up front but shown only when the store intent cannot be resolved.
		Toast toast = Toast.makeText(this, StringRes.migration_google_play_not_enabled, Toast.LENGTH_SHORT);
		if (CommonUtils.isLollipopOrLater()) {
			try {
				// The store starts first and the uninstall second, so the uninstall prompt sits on
				// top. If the store throws, the uninstall is never started.
				citrix.android.app.Activity.startActivity(this, intentPlayStore);
				citrix.android.app.Activity.startActivity(this, uninstallIntent);
			} catch (ActivityNotFoundException e) {
				toast.show();
				Log.i(logTag, "PlayStore could not be accessed. Check if it is installed and enabled");
			}
		} else {
			try {
				citrix.android.app.Activity.startActivity(this, intentPlayStore);
				// launch the uninstall one second after the play store
				handler.postDelayed(new Runnable() {
					public void run() {
						citrix.android.content.Intent.addFlags(uninstallIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
						citrix.android.app.Activity.startActivity(MigrationActivity.this, uninstallIntent);
					}
				}, 1000);
			} catch (ActivityNotFoundException e) {
				toast.show();
				Log.i(logTag, "PlayStore could not be accessed. Check if it is installed and enabled");
			}
		}
	}

	@Override
	protected void ctx_onActivityResult(int requestCode, int resultCode, Intent data) {
		super.ctx_onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 with RESULT_OK or 2 moves on to the store; any other result
		// leaves the user on this screen.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK || resultCode == 2) {
				// Export completed. Now switch to play store and uninstall
				openStoreAndUninstall();
			}
		}
	}

	@Override
	public void ctx_onBackPressed() {
		// Back is ignored once the grace period has ended, so the guide cannot be dismissed with
		// it then.
		if (gracePeriodRemaining > 0) {
			super.ctx_onBackPressed();
		}
	}

	@Override
	protected void ctx_onCreate(Bundle savedInstanceState) {
		super.ctx_onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Missing extras default to 0. With migrationTime 0 the hourly value is far below zero, so
		// the screen shows the grace period as ended.
		int fullGracePeriod = citrix.android.content.Intent.getIntExtra(this.getIntent(), "gracePeriod", 0);
		long migrationTime = citrix.android.content.Intent.getLongExtra(this.getIntent(), "migrationTime", 0L);
		boolean isHourly = true;
		// Hours are tried first, and only an hourly result of exactly 0 switches to minutes; a
		// negative hourly result is kept. Example: 24 hours granted, 23.5 elapsed: 24 - 23 - 1 = 0
		// hours, then 1440 - 1410 - 1 = 29 minutes.
		gracePeriodRemaining = CommonUtils.getGracePeriodRemaining(fullGracePeriod, migrationTime, isHourly);
		if (gracePeriodRemaining == 0) {
			isHourly = false;
			gracePeriodRemaining = CommonUtils.getGracePeriodRemaining(fullGracePeriod, migrationTime, isHourly);
		}

		setContentView(LayoutRes.migration_base_activity_layout);

		final View closeButton = findViewById(IdRes.migration_activity_close_button);
		final TextView downloadButton = (TextView)(findViewById(IdRes.migration_activity_download_button));
		final TextView subtitle = (TextView)(findViewById(IdRes.migration_activity_subtitle));
		final TextView title = (TextView)(findViewById(IdRes.migration_activity_title));
		subtitle.setText(citrix.android.app.Activity.getString(this, StringRes.migration_activity_subtitle, this.getAppName()));
		TextView gracePeriodTextView = (TextView)(findViewById(IdRes.migration_activity_grace_period_text));
		TextView bottomTextView = (TextView)(findViewById(IdRes.migration_activity_bottom_bar));
		bottomTextView.setText(citrix.android.app.Activity.getString(this, StringRes.migration_activity_footer, this.getAppName()));
		Typeface typeFace = Typeface.createFromAsset(citrix.android.app.Activity.getAssets(this), "fonts/Roboto-Medium.ttf");
		title.setTypeface(typeFace);
		downloadButton.setTypeface(typeFace);

		if (gracePeriodRemaining > 0) {
			if (isHourly) {
				gracePeriodTextView.setText(citrix.android.app.Activity.getString(this, StringRes.migration_activity_grace_period_text_hours, String.format("%d", gracePeriodRemaining)));
			} else {
				gracePeriodTextView.setText(citrix.android.app.Activity.getString(this, StringRes.migration_activity_grace_period_text_minutes, String.format("%d", gracePeriodRemaining)));
			}
			// The close button gets its click handler only in this branch; once grace has ended it
			// stays hidden and has none.
			closeButton.setVisibility(View.VISIBLE);
			this.setCloseButtonTouchArea(closeButton);
		} else {
			gracePeriodTextView.setText(citrix.android.app.Activity.getString(this, StringRes.migration_activity_grace_period_end_text));
			closeButton.setVisibility(View.GONE);
		}  

		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Without a network only a notice is shown. With export required, a subclass that
				// can skip it takes over in onExportComplete; otherwise the user must confirm
				// before onExportConfirmed runs.
				if (!CommonUtils.isNetworkConnected(MigrationActivity.this)) {
					showDialog(StringRes.migration_connection_error_title, citrix.android.app.Activity.getString(MigrationActivity.this, StringRes.migration_connection_error_message), DialogInterface.BUTTON_NEUTRAL, citrix.android.app.Activity.getString(MigrationActivity.this, android.R.string.ok), null);
				} else if (isExportRequired()) {
					if (canSkipExport()) {
						onExportComplete();
					} else {
						showDialog(StringRes.migration_export_settings_title, citrix.android.app.Activity.getString(MigrationActivity.this, StringRes.migration_export_settings_message, getAppName()), DialogInterface.BUTTON_POSITIVE, citrix.android.app.Activity.getString(MigrationActivity.this, StringRes.migration_start_export), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onExportConfirmed();
							}
						});
					}
				} else {
					openStoreAndUninstall();
				}
			}
		});
	}

	/**
	 * Shows a dialog with a single button of the given type, and taps outside do not dismiss it. A
	 * null listener gives a button that only closes the dialog.
	 */
	protected void showDialog(int titleResId, String message, int buttonType, String buttonText, android.content.DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleResId);
		builder.setMessage(message);

		AlertDialog exportSettingsAlert = builder.create();
		exportSettingsAlert.setCanceledOnTouchOutside(false);
		exportSettingsAlert.setButton(buttonType, buttonText, listener);
		exportSettingsAlert.show();
	}

	/*
	 * Enlarges the touch area of the close button. The extra area is taken from the dimension
	 * resources: migration_guide_close_left migration_guide_close_right migration_guide_close_top
	 * migration_guide_close_bottom
	 */
	private void setCloseButtonTouchArea(final View closeButton) {
		final View parent = findViewById(IdRes.migration_parent_layout);
		// Posted so it runs after layout; before that the hit rect of the button is still empty.
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect delegateArea = new Rect();

				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});

				closeButton.getHitRect(delegateArea);
				// Float dimensions are truncated to int by the compound assignment. Example: a
				// right dimension of 12.7 px widens the area by 12 px.
				delegateArea.right += citrix.android.app.Activity.getResources(MigrationActivity.this).getDimension(DimenRes.migration_guide_close_right);
				delegateArea.bottom += citrix.android.app.Activity.getResources(MigrationActivity.this).getDimension(DimenRes.migration_guide_close_bottom);
				delegateArea.left -= citrix.android.app.Activity.getResources(MigrationActivity.this).getDimension(DimenRes.migration_guide_close_left);
				delegateArea.top -= citrix.android.app.Activity.getResources(MigrationActivity.this).getDimension(DimenRes.migration_guide_close_top);

				// Set delegate view to handle the increased clickable area
				TouchDelegate touchDelegate = new TouchDelegate(delegateArea, closeButton);
				// The delegate goes on the direct parent only and replaces any delegate it already
				// had. Touches outside that parent's bounds never reach it.
				if (View.class.isInstance(closeButton.getParent())) {
					((View)closeButton.getParent()).setTouchDelegate(touchDelegate);
				}
			}
		});
	}

}

/*
 * Runs the sign-in page in a WebView and turns a completed sign-in into an account login. The mode
 * and the start and finish URLs come from the host activity's intent extras. The WebView runs
 * JavaScript with caching and form saving turned off, and loads the start URL once in onStart.
 * When LoginWebViewClient reaches the finish URL, onLoginFinished hides the page, shows a loading
 * dialog and runs AccountLoginTask. Its callbacks either open the app or go back. In mode 1, seven
 * taps on the title open a dialog for choosing the environment, which is held in a static field
 * and so outlives this instance. Connection, timeout and asset errors load a bundled error page.
 */
package com.bradarex.customworkflow.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import citrix.android.content.Intent;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.commons.utils.ViewUtils;
import com.pelvaro.uicomponents.utility.NetworkUtils;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.AllInOneActivity;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.activity.DeviceLockedActivity;
import com.bradarex.customworkflow.activity.login.LoginActivity;
import com.bradarex.customworkflow.activity.login.LoginAssetClient;
import com.bradarex.customworkflow.activity.login.LoginEnvironment;
import com.bradarex.customworkflow.activity.login.LoginUrls;
import com.bradarex.customworkflow.activity.login.LoginWebViewClient;
import com.bradarex.customworkflow.backend.ConnectionMode;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.controller.ConnectionController;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.asynctasks.AccountLoginTask;
import com.bradarex.customworkflow.utils.AccountUtils;
import com.bradarex.customworkflow.view.DomainListDialog;

import java.util.ArrayList;

/**
 * Fragment for login and authentication flows.
 */
public class LoginFragment extends BaseFragment implements AccountLoginTask.LoginCallback,
 DomainListDialog.DomainSelectionListener {

	private static final Logger logger = Logger.getLogger(LoginActivity.class);

	// User can switch between environments by tapping on the title bar some number of times.
	private static int tapCount = 0;
	/**
	 * Static, so a chosen environment carries over to later instances until resetEnvironment puts
	 * it back to PRODUCTION.
	 */
	private static LoginEnvironment environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);

	private WebView webView;
	/**
	 * Read from the "mode" extra, defaulting to 1. Mode 2 shows the cancel button and the domain
	 * title; title taps are only wired in mode 1.
	 */
	private int mode;

	// true until the start URL has been loaded once
	private boolean loadPending = true;
	private String startUrl = null;

	/**
	 * Updated after every page finishes loading; goBack uses it to decide whether back means
	 * returning to the start page.
	 */
	private boolean atPrivacyPolicy = false;
	private LoginWebViewClient loginClient;

	private BaseActivity hostActivity;

	// flag to prevent re-invoking (authentication) state machine.
	private boolean authCompleted = false;

	private ImageView refreshButton;
	private View cancelButton;
	private TextView titleView;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.action_bar_image_cancel:
					goBack();
					break;
				case R.id.action_bar_title_view:
					handleTitleTap();
					break;
				case R.id.action_bar_refresh:
					logger.d("LoginActivity", "refresh button clicked");
					loadStartUrl();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Uses the static counter, so taps made on an earlier instance still count. Taps 1 to 6 do
	 * nothing; the 7th resets the count to 0 and opens the dialog.
	 */
	private void handleTitleTap() {
		tapCount++;
		if (tapCount == 7) {
			tapCount = 0;
			showDomainListDialog();
		}
	}
	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public void onDomainSelected(String domainName) {
		// The names offered come from Environment.values() in showDomainListDialog, so valueOf
		// finds a match. The start URL is rebuilt with no extra parameters, the finish URL moves
		// to the new domain, and the page reloads.
		environment = new LoginEnvironment(LoginEnvironment.Environment.valueOf(domainName));
		startUrl = LoginUrls.buildStartUrl(environment, null, null);
		loginClient.setFinishUrl(LoginUrls.getBaseUrl(environment.getDomain()) + "/oauthcomplete.aspx");
		loadStartUrl();
	}

	@Override
	public void resetEnvironment() {
		environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);
	}

	@Override
	public void onAuthCancelled() {

	}

	private void showDomainListDialog() {
		LoginEnvironment.Environment[] envsArr = LoginEnvironment.Environment.values();
		ArrayList<String> envList = new ArrayList<>();
		for (LoginEnvironment.Environment e : envsArr) {
			envList.add(e.toString());
		}

		// Preselects the current environment, falling back to PRODUCTION when none is set.
		DomainListDialog df = DomainListDialog.newInstance(envList, (environment == null ||
				environment.getEnvironment() == null) ? LoginEnvironment.Environment.PRODUCTION.toString() : environment.getEnvironment().toString(), R.string.domain_list_title);
		df.setListener(this);
		df.show(hostActivity.getSupportFragmentManager(), "loginDomainListDialogue");
	}

	private void loadStartUrl() {
		citrix.android.webkit.WebView.loadUrl(webView, startUrl);
	}


	/**
	 * Returns true only when the intent has no extras, after asking the host to finish. Otherwise
	 * it reads the mode and returns false.
	 */
	private boolean readIntentArguments() {
		boolean retVal = true;
		Bundle extras = Intent.getExtras(hostActivity.getIntent());
		if (extras == null) {
			hostActivity.finish();
		} else {
			retVal = false;
			mode = extras.getInt("mode", 1);
		}
		return retVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.d("LoginActivity", "onCreate");
		if (readIntentArguments()) {
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_activity, container, false);
		// Both setup steps use hostActivity from onAttach, and setUpActionBar relies on the mode
		// read in onCreate.
		setUpActionBar();
		setUpWebView(view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = (BaseActivity) getActivity();
	}

	private void setUpActionBar() {
		ActionBar actionBar = hostActivity.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		View customView = LayoutInflater.from(getContext()).inflate(R.layout.login_activity_actionbar, null, false);
		this.refreshButton = ViewUtils.findView(customView, R.id.action_bar_refresh);
		this.cancelButton = ViewUtils.findView(customView, R.id.action_bar_image_cancel);
		this.titleView = ViewUtils.findView(customView, R.id.action_bar_title_view);
		if (this.mode == 2) {
			cancelButton.setVisibility(View.VISIBLE);
			Bundle bundle = Intent.getExtras(hostActivity.getIntent());
			String domain = bundle.getString("domain", null);
			if (domain != null) {
				titleView.setText(domain);
			}
		}
		actionBar.setCustomView(customView);
	}

	@Override
	public void onStart() {
		super.onStart();
		logger.d("LoginActivity", "onStart");
		// loadPending makes the start URL load only on the first onStart, not every time the
		// fragment becomes visible. webView stays null when the intent had no extras.
		if (loadPending && webView != null) {
			citrix.android.webkit.WebView.loadUrl(webView, startUrl);
			loadPending = false;
		}
	}

	private void setUpWebView(View view) {
		Bundle extras = Intent.getExtras(hostActivity.getIntent());
		if (extras == null) {
			return;
		}
		startUrl = extras.getString("startUrl", null);
		String finishUrl = extras.getString("finishUrl", null);
		// Both URLs are required. Without them the WebView cannot start or detect completion, so
		// creation fails with a RuntimeException.
		if (startUrl == null || finishUrl == null) {
			throw new RuntimeException("Invalid or missing arguments");
		}
		webView = ViewUtils.findView(view, R.id.webview);
		// Passing true also clears the WebView's cached files on disk, not just the memory cache.
		webView.clearCache(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Disable saving form passwords.
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);

		//set the javascript bridge that gives the page access to native methods
		webView.addJavascriptInterface(new LoginJsBridge(), "Android");

		// Session cookies are dropped before the first load, so the page does not see session
		// cookies left over from earlier use.
		CookieManager.getInstance().removeSessionCookie();
		loginClient = new LoginWebViewClient(finishUrl, getContext()) {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Any URL containing "PrivacyPolicy" counts as the privacy page.
				atPrivacyPolicy = url.contains("PrivacyPolicy");
				super.onPageFinished(view, url);
			}

			@Override
			protected void onLoginFinished(String responseUrl) {
				logger.d("LoginActivity", "Authentication completed");
				// The flag is set after startAuthentication runs, so a second call to the finish
				// URL is ignored.
				if (!authCompleted) {
					startAuthentication(responseUrl, environment);
					authCompleted = true;
				}
			}

			@Override
			protected void onConnectionError() {
				showErrorPage(getString(R.string.webpop_host_error));
			}

			@Override
			protected void onTimeout() {
				showErrorPage(getString(R.string.webpop_server_error));
			}
		};
		LoginAssetClient assetClient = new LoginAssetClient() {
			@Override
			protected void onAssetLoadError() {
				showErrorPage(getString(R.string.webpop_asset_load_error));
			}
		};
		citrix.android.webkit.WebView.setWebViewClient(webView, loginClient);
	}

	private void showErrorPage(String error) {
		// Both branches load the same bundled page and differ only in the message passed through
		// the errorStr query parameter. When offline, a fixed offline message replaces the given
		// error.
		if (!NetworkUtils.isNetworkConnected(getContext())) {
			String errorUrl = "file:///android_asset/webviewerrors/offline.html?errorStr="
			 + getString(R.string.webpop_offline_login_error_page);
			citrix.android.webkit.WebView.loadUrl(webView, errorUrl);
		} else {
			String errorUrl = "file:///android_asset/webviewerrors/offline.html?errorStr=" + error;
			citrix.android.webkit.WebView.loadUrl(webView, errorUrl);
		}
	}

	private void startAuthentication(final String responseUrl, final LoginEnvironment env) {
		//hide authentication page & show a wait dialog
		webView.setVisibility(View.GONE);
		hostActivity.getSupportActionBar().hide();
		LoadingDialog.showDialog(hostActivity, getString(R.string.webpop_loading_initialization));
		ConnectionController controller = ConnectionController.getInstance();
		// Sets the connection mode to NORMAL before the account login task is launched.
		controller.setConnectionMode(ConnectionMode.NORMAL);
		AccountLoginTask task = new AccountLoginTask(getContext(), responseUrl, env,this);
		task.launch();
	}

	@Override
	public void onLoginSuccess(Account account) {
		LoadingDialog.dismissDialog(hostActivity);

		// A null account is treated as a failed login and goes back, the same as onLoginError.
		if (account != null) {
			navigateToApp();
		} else {
			goBack();
		}
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

	@Override
	public void onLoginError(Exception e) {
		LoadingDialog.dismissDialog(hostActivity);
		goBack();
	}

    public void goBack() {
        // On the privacy policy page, back returns to the start URL instead of leaving the screen.
        if (atPrivacyPolicy) {
            loadStartUrl();
        } else {
            hostActivity.navigateBack();
            ConnectionController controller = ConnectionController.getInstance();
            controller.setConnectionMode(ConnectionMode.NORMAL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(clickListener);
        // Must match the mode check in onPause, so the title listener is added and removed under
        // the same condition.
        if (mode == 1) {
            this.titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.refreshButton.setOnClickListener(null);
        this.cancelButton.setOnClickListener(null);
        if (mode == 1) {
            this.titleView.setOnClickListener(null);
        }
    }

    /**
     * Opens the main screen, or the device locked screen if the account is locked, and finishes
     * the hosting Activity.
     */
    public void navigateToApp() {
        // The logged-in flag is set before branching, so it holds for both the locked and unlocked
        // paths. Both paths finish the host, so login cannot be reached with back.
        SecureForm.setLoggedIn(true);
        if (!AccountSession.getInstance().getAccount().isAccountLocked()) {
            AccountUtils.setUpAccount(hostActivity, AccountSession.getInstance().getAccount());
            AllInOneActivity.start(hostActivity);
            hostActivity.finish();
        } else {
            DeviceLockedActivity.start(hostActivity, android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
            hostActivity.finish();
        }
    }

	/**
	 * Exposed to page JavaScript as "Android". Bridge methods are called on a WebView background
	 * thread, which is why the load is posted with runOnUiThread.
	 */
	public class LoginJsBridge {

		// Called from page JavaScript to switch to the regular login URL.
		@JavascriptInterface
		public void regularLogin() {
			android.content.Intent intent = hostActivity.getIntent();
			if (intent != null) {
				startUrl = Intent.getStringExtra(intent, "normal_url");
			}
			hostActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					citrix.android.webkit.WebView.loadUrl(webView, startUrl);
				}
			});
		}
	}
}

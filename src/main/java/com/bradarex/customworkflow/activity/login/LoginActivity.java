/*
 * Login screen plus the static builders of the intents that open it. On create it inflates the
 * layout and adds either the workspace login fragment or the standard login fragment to one
 * container, depending on the "workspaceLogin" extra; on a restored start it adds none. The
 * builders fill the extras: start and finish URLs with mode 1 for a new account, the same built
 * from the signed-in account plus its domain with mode 2 for editing, or only the workspace flag.
 * Back presses are passed on only in workspace mode.
 */
package com.bradarex.customworkflow.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.SecureForm;
import com.bradarex.customworkflow.activity.BaseActivity;
import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.fragments.FileLoadFragment;
import com.bradarex.customworkflow.fragments.LoginFragment;

public class LoginActivity extends BaseActivity  {

    /**
     * Static and fixed to production; createLoginIntent builds both of its URLs from it.
     */
    private static LoginEnvironment environment = new LoginEnvironment(LoginEnvironment.Environment.PRODUCTION);
    private FileLoadFragment workspaceLoginFragment;
    private LoginFragment loginFragment;
    private boolean workspaceMode;

    public LoginActivity(){
        // Stays false unless ctx_onCreate finds a true "workspaceLogin" extra.
        this.workspaceMode = false;
    }

    @Override
    protected void ctx_onCreate(Bundle savedInstance){
        super.ctx_onCreate(savedInstance);

        this.setContentView(R.layout.login_layout);
        Intent intent = this.getIntent();
        // With no intent, neither fragment is added.
        if(intent != null){
            if(citrix.android.content.Intent.getBooleanExtra(intent, "workspaceLogin", false)){

                this.workspaceMode = true;
                // A restored activity gets its fragments back from the fragment manager, so adding
                // one again would put a second copy in the container.
                if(savedInstance == null){
                    showWorkspaceLoginFragment();
                }
            } else if(savedInstance == null){
                showLoginFragment();
            }
        }
    }

    private void showLoginFragment(){

        if(loginFragment == null){
            loginFragment = LoginFragment.newInstance();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, loginFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of the change not being kept if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void showWorkspaceLoginFragment(){

        if(workspaceLoginFragment == null){
            workspaceLoginFragment = FileLoadFragment.newInstance();
        }
        // Mirrors showLoginFragment with the workspace fragment in the same container.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, workspaceLoginFragment);
        transaction.commitAllowingStateLoss();
    }

    /***
     * Open login activity to create a new account
     *
     * @return Intent has extra params
     */

    public static Intent createLoginIntent() {
        Intent intent = citrix.android.content.Intent.createObject(SecureForm.getInstance(), LoginActivity.class);

        // The start URL gets null for both username and domain, and the finish URL is the control
        // plane's base URL plus "/oauthcomplete.aspx".
        citrix.android.content.Intent.putExtra(intent, "startUrl", LoginUrls.getStartUrl(environment, (String)null, (String)null));

        citrix.android.content.Intent.putExtra(intent, "finishUrl", LoginUrls.getBaseUrl(environment.getApiControlPlane()) + "/oauthcomplete.aspx");

        citrix.android.content.Intent.putExtra(intent, "mode", 1);
        return intent;
    }

    /***
     * Open login activity to edit existing account
     *
     * @return Intent has extra params
     */

    public static Intent createEditLoginIntent() {
        Intent intent = citrix.android.content.Intent.createObject(SecureForm.getInstance(), LoginActivity.class);
        // Requires a signed-in account in AccountSession, since every extra below is built from
        // its fields.
        Account account = AccountSession.getInstance().getAccount();
        citrix.android.content.Intent.putExtra(intent, "startUrl", LoginUrls.getStartUrl(new LoginEnvironment(account.getApiControlPlane()), account.getUsername(), account.getDomain()));
        citrix.android.content.Intent.putExtra(intent, "finishUrl", LoginUrls.getBaseUrl(account.getApiControlPlane()) + "/oauthcomplete.aspx");
        citrix.android.content.Intent.putExtra(intent, "mode", 2);
        citrix.android.content.Intent.putExtra(intent, "domain", account.getDomain());
        return intent;
    }

    /***
     * Open login activity to open a workspace
     *
     * @param context Context used to build the intent
     * @return Intent with the workspace login flag
     */
    public static Intent createWorkspaceLoginIntent(Context context) {
        // Carries only the flag and no URLs, so ctx_onCreate picks the workspace fragment.
        Intent intent = citrix.android.content.Intent.createObject(context, LoginActivity.class);
        citrix.android.content.Intent.putExtra(intent, "workspaceLogin", true);
        return intent;
    }

    @Override
    public void ctx_onBackPressed(){
        // Outside workspace mode a back press has no effect; in workspace mode a LoginFragment in
        // the container gets goBack first, then the default back handling runs.
        if(workspaceMode){
            android.support.v4.app.Fragment current = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if(current instanceof LoginFragment){
                ((LoginFragment)current).goBack();
            }
            super.ctx_onBackPressed();
        }
    }
}

package com.bradarex.customworkflow.activity.login;

/**
 * Told when a page the login screen shows from the app's assets can't be loaded.
 */
public abstract class LoginAssetClient {
    protected abstract void onAssetLoadError();
}

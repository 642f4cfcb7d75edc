package com.pelvaro.mdx.lib;

import android.os.Bundle;

/**
 * What the vault setup needs: the agent's key bundle and the policies in force.
 */
public class EncryptionParams {
    public Bundle bundle;
    public PolicyParser policyParser;
}

package com.pelvaro.mdx.policy;

import android.content.Context;

import com.pelvaro.MAM.Android.ManagedApp.MdxPreferences;
import com.pelvaro.mdx.state.ErrorCodeStore;
import com.pelvaro.mdx.lib.PolicyParser;
import com.pelvaro.mdx.plugins.AgentManager;
import com.pelvaro.mdx.plugins.EncryptionPlugin2;
import com.pelvaro.mdx.plugins.LoggingPlugin2;

import java.util.Locale;

/**
 * Support for {@link com.pelvaro.mdx.plugins.EncryptionPlugin2}. Check and apply
 * any encryption policies, with error reporting.
 * 
 */
public class EncryptionState {
    // Encryption state
    String privateFileEncryption;
    String publicFileEncryption;
    int encryptionVersion;
    String securityGroup;

    /**
     * Snapshot of the current encryption state
     * 
     * @return the current encryption state
     */
    private static EncryptionState snapshot() {
        EncryptionState enc = new EncryptionState();
        enc.privateFileEncryption = EncryptionPlugin2.getPrivateFileEncryption();
        enc.publicFileEncryption = EncryptionPlugin2.getPublicFileEncryption();
        enc.encryptionVersion = EncryptionPlugin2.getEncryptionVersion();
        enc.securityGroup = EncryptionPlugin2.getSecurityGroup();
        return enc;
    }

    private EncryptionState() {
    }

    private EncryptionState(EncryptionState source) {
        encryptionVersion = source.encryptionVersion;
        privateFileEncryption = source.privateFileEncryption;
        publicFileEncryption = source.publicFileEncryption;
        securityGroup = source.securityGroup;
    }

    public void logState(String header) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n").append(header).append("\n");
        sb.append(" Version = ").append(encryptionVersion).append("\n");
        sb.append(" SecurityGroup = ").append(securityGroup).append("\n");
        sb.append(" Private = ").append(privateFileEncryption).append("\n");
        sb.append(" Public = ").append(publicFileEncryption).append("\n\n");
        LoggingPlugin2.getPlugin().Info("MDX-EncryptionState", sb.toString());
    }

    /**
     * Extract the security policies from the policy parser
     * 
     * @param pp
     */
    public void loadPolicy(PolicyParser pp) {
        // The group is normalized with a prefix, e.g. " Sales " becomes "secgroup:sales".
        securityGroup = pp.getString(POLICY_SECURITY_GROUP);
        if (securityGroup != null)
            securityGroup = PREFIX_GROUP + securityGroup.trim().toLowerCase(Locale.getDefault());
        encryptionVersion = pp.getInt(POLICY_ENCRYPTION_VERSION_ENUM);
        privateFileEncryption = pp.getString(POLICY_PRIVATE_ENCRYPTION_ENUM);
        publicFileEncryption = pp.getString(POLICY_PUBLIC_ENCRYPTION_ENUM);
    }

    /**
     * Apply the current values of the encryption state
     * 
     * @param ctxt
     */
    private void applyPolicies(Context ctxt) {
        // Whatever version the policy gave, version 2 is what gets stored.
        encryptionVersion = ENCRYPTION_VERSION_2; // Support only "version 2"

        LoggingPlugin2.getPlugin().Debug5(
                "MDX-EncryptionState",
                "Applying Encryption policies: " + " v=" + encryptionVersion
                        + " sg=" + securityGroup + " priv=" + privateFileEncryption + " pub="
                        + publicFileEncryption);

        // Apply encryption policies
        EncryptionPlugin2.setPrivateFileEncryption(privateFileEncryption);
        EncryptionPlugin2.setPublicFileEncryption(publicFileEncryption);
        EncryptionPlugin2.setEncryptionVersion(encryptionVersion);
        EncryptionPlugin2.setSecurityGroup(securityGroup);

        // Notify common shared prefs code of changes
        MdxPreferences.putValues(ctxt, new Object[] {
                "KeyPrivateFileEncryptionType", privateFileEncryption,
                "KeyPublicFileEncryptionType", publicFileEncryption,
                "KeySecurityGroup", securityGroup,
                "EncryptionVersion", encryptionVersion });
    }

    /**
     * True if the policy has been changed. If there was no previous value it
     * is considered a change; if there now is no value it is not. Otherwise the
     * old and new values are compared to find a change, and a "SecurityGroup"
     * value also counts as changed when the security group differs.
     * 
     * @param oo old policy value
     * @param of old security group
     * @param nn new policy value
     * @param nf new security group
     * @return true if the policy has changed
     */
    private static boolean isPolicyChanged(String oo, String of, String nn, String nf) {
        // A missing old value means nothing was applied before, so any new value counts as a
        // change.
        if (oo == null)
            return true;
        // A missing new value leaves the old setting in place rather than counting as a change.
        if (nn == null)
            return false;
        if (!oo.equals(nn))
            return true;
        // The group comparison only applies when the old value is literally "SecurityGroup".
        // Because the groups compare case-insensitively, "secgroup:a" and "secgroup:A" count as
        // the same group.
        return POLICY_SECURITY_GROUP.equals(oo) && (of != null) && (nf != null)
                && !of.equalsIgnoreCase(nf);
    }

    /**
     * Check if the encryption policies are valid and apply them.
     * Check if the new encryption state differs from the old and if is
     * permitted to make that change.
     * 
     * @param ctxt
     * @param oldState
     */
    private void checkAndApply(Context ctxt, EncryptionState oldState) {
        boolean logChanges = false;
        // A rejected change is still logged; okToProceed only decides whether it is applied.
        boolean okToProceed = true;

        if (isPolicyChanged(oldState.publicFileEncryption, oldState.securityGroup, publicFileEncryption, securityGroup)) {
            logChanges = true;
            LoggingPlugin2.getPlugin().Warning("MDX-EncryptionState", "Public file encryption changed");
        }

        if (isPolicyChanged(oldState.privateFileEncryption, oldState.securityGroup, privateFileEncryption, securityGroup)) {
            logChanges = true;
            LoggingPlugin2.getPlugin().Warning("MDX-EncryptionState", "Private file encryption changed");

            // Changes from old values of "Disabled" are permitted.
            // All other changes are not supported.
            if (oldState.privateFileEncryption != null
                    && !PRIVATE_ENCRYPTION_DISABLED.equals(oldState.privateFileEncryption)) {
                LoggingPlugin2.getPlugin().Error("MDX-EncryptionState",
                        "Unsupported change to private file encryption");
                ErrorCodeStore.add(EncryptionPlugin2.ERROR_CODE_UNSUPPORTED_POLICY_CHANGE);
                okToProceed = false;
            }
        }

        // This compares the version read from the policy, before applyPolicies forces it to 2. An
        // old version of 0 or less means none was ever set, so any version is accepted.
        if (oldState.encryptionVersion > 0 && encryptionVersion != oldState.encryptionVersion) {
            logChanges = true;
            LoggingPlugin2.getPlugin().Error("MDX-EncryptionState", "Unsupported change to encryption version");
            ErrorCodeStore.add(EncryptionPlugin2.ERROR_CODE_UNSUPPORTED_POLICY_CHANGE);
            okToProceed = false;
        }

        // Nothing is applied unless a change was detected. A new security group alone, with
        // unchanged encryption values, is therefore never stored.
        if (logChanges) {
            oldState.logState("Current Encryption State:");
            logState("New Encryption State:");
            if (okToProceed) {
                applyPolicies(ctxt);
            } else {
                LoggingPlugin2.getPlugin().Warning("MDX-EncryptionState", "Not applying new encryption state");
            }
        }
    }

    // Encryption policies
    static final String POLICY_PRIVATE_ENCRYPTION_ENUM = "PrivateFileEncryptionEnum";
    static final String POLICY_PUBLIC_ENCRYPTION_ENUM = "PublicFileEncryptionEnum";
    static final String POLICY_ENCRYPTION_VERSION_ENUM = "EncryptionVersionEnum";
    static final String POLICY_SECURITY_GROUP = "SecurityGroup";

    // Policy enumeration values
    static final int ENCRYPTION_VERSION_2 = 2;
    static final String PRIVATE_ENCRYPTION_DISABLED = "Disabled";

    static final String PREFIX_GROUP = "secgroup:";

    /**
     * Apply the supplied policies to the encryption policy state.
     * 
     * @param ctxt
     * @param pp
     */
    public static void applyPolicy(Context ctxt, PolicyParser pp) {
        // The policy is applied only when the app is managed by XM; otherwise nothing changes.
        if (AgentManager.isManagedByXM()) {
            EncryptionState oldState = EncryptionState.snapshot();
            // The new state starts as a copy, so the snapshot stays untouched for comparison.
            EncryptionState newState = new EncryptionState(oldState);
            newState.loadPolicy(pp);
            newState.checkAndApply(ctxt, oldState);
        }
    }
}

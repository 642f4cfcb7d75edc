package com.pelvaro.mdx.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bradarex.customworkflow.activity.LauncherActivity;
import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;
import com.pelvaro.mdx.lib.IntuneUtils;
import com.pelvaro.mdx.mvpn.management.MVPNLockActivity;
import com.pelvaro.mdx.policy.IntunePolicyHandler;
import com.pelvaro.mdx.state.ErrorCodeStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CompanyPortalStandIn;
import standin.StandInLogin;

/** Intune-managed starts whose enrolment does not go through: the app is locked with the layer's Intune error. */
@RunWith(RobolectricTestRunner.class)
public class IntuneRefusedTest {

    /** eve signed in at the Company Portal, whom the sign-in service does not know. */
    public static class UnknownUserDevice extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            IntuneStartTest.start(base, "eve@example.com");
            super.attachBaseContext(base);
        }
    }

    /** ann signed in, but the MAM service refuses the enrolment: the user has no licence. */
    public static class UnlicensedDevice extends CtxProxyApp {
        @Override
        protected void attachBaseContext(Context base) {
            IntuneStartTest.start(base, "ann@example.com");
            CompanyPortalStandIn.refuseEnrolments("NOT_LICENSED");
            super.attachBaseContext(base);
        }
    }

    @After
    public void tearDown() {
        StandInLogin.stop(IntuneStartTest.server);
    }

    private static void assertLockedWith(int error) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IntuneUtils.isMAMEnrolled());
        assertTrue(String.valueOf(ErrorCodeStore.getSortedCodes()), ErrorCodeStore.contains(error));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertEquals(MVPNLockActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    // Each start in its own sandbox: the layer keeps its state (such as the tokens it holds) in statics.
    @Test
    @Config(application = UnknownUserDevice.class, instrumentedPackages = "isolated.layer.intune.unknown")
    public void aUserTheSignInRefusesIsNotEnrolled() {
        assertLockedWith(IntunePolicyHandler.appConfigFailedError);
    }

    @Test
    @Config(application = UnlicensedDevice.class, instrumentedPackages = "isolated.layer.intune.unlicensed")
    public void aRefusedEnrolmentIsReportedAsNotLicensed() {
        assertLockedWith(IntunePolicyHandler.intuneNotLicensedError);
    }
}

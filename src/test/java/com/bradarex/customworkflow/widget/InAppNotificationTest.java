package com.bradarex.customworkflow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class InAppNotificationTest {

    @Test
    public void tappedBannerHidesAndReportsDismissal() {
        View overlay = LayoutInflater.from(AppTestSupport.context()).inflate(R.layout.in_app_overlay_layout, null);
        InAppNotification banner = overlay.findViewById(R.id.in_app_notification);
        final AtomicBoolean dismissed = new AtomicBoolean();
        banner.setListener(() -> dismissed.set(true));
        banner.show("New form");
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();

        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(dismissed.get());
    }
}

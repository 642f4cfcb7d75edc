package com.pelvaro.common.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibsMigrationTest {

    public static class GuideActivity extends MigrationActivity {
        @Override
        protected String getTargetPackageName() {
            return "org.example.next";
        }

        @Override
        protected String getAppName() {
            return "Forms";
        }

        @Override
        protected boolean isExportRequired() {
            return false;
        }

        @Override
        protected void onExportConfirmed() {
        }
    }

    private static GuideActivity open(long migrationTime) {
        Intent intent = new Intent().putExtra("gracePeriod", 24).putExtra("migrationTime", migrationTime);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    @Test
    public void guideShowsTheGracePeriodLeft() {
        GuideActivity activity = open(System.currentTimeMillis() - 5 * 3600 * 1000L - 1800 * 1000L);
        TextView left = activity.findViewById(R.IdRes.migration_activity_grace_period_text);
        assertEquals("18 hours left to move.", left.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.IdRes.migration_activity_close_button).getVisibility());
        assertEquals("Forms is being replaced by a new app.",
                ((TextView) activity.findViewById(R.IdRes.migration_activity_subtitle)).getText().toString());
    }

    @Test
    public void guideCannotBeLeftOnceTheGracePeriodEnded() {
        GuideActivity activity = open(0L);
        TextView left = activity.findViewById(R.IdRes.migration_activity_grace_period_text);
        assertEquals("The time to move has ended.", left.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.IdRes.migration_activity_close_button).getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}

/*
 * Reuses the whole unlock screen unchanged under its own activity class, launched for tablets
 * through createTabletIntent, which logs each launch.
 */
package com.pelvaro.mdx.activation;

import android.content.Context;
import android.content.Intent;

import com.pelvaro.mdx.plugins.LoggingPlugin2;

public class ActivateActivityTablet extends ActivateActivity {

    public static Intent createTabletIntent(Context context) {
        LoggingPlugin2.getPlugin().Info("MDX-UnlockActivityTablet", "launching");
        Intent intent = new Intent(context, ActivateActivityTablet.class);
        return intent;
    }
}

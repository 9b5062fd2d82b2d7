/*
 * Builds the history, settings and about activities under Robolectric and checks that each one
 * shows an up arrow in its action bar and that tapping it finishes the activity. pressUp does both
 * the check and the tap, and the test gives it the bar's view id, which differs for each screen.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.*;
import androidx.appcompat.widget.Toolbar;
import com.callara.ggscriptgenerator.settings.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Issue 3's jobs: the action bars and their up arrows. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Checks the action bar (the Toolbar toolbarId) shows the up arrow, and presses it. */
    private static void pressUp(AppCompatActivity activity, int toolbarId) {
        // The up arrow is on only when DISPLAY_HOME_AS_UP is set, so a non-zero masked value is
        // required.
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Toolbar bar = activity.findViewById(toolbarId);
        // The up arrow is the bar's visible ImageButton child, so clicking every visible one
        // presses it without needing its id or position.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && child.getVisibility() == View.VISIBLE) child.performClick();
        }
        // Pressing up must finish this activity rather than leave it running.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowsOfHistorySettingsAndAboutCloseThem() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("Geçmiş", ((Toolbar) history.findViewById(R.id.toolbar)).getTitle());
        pressUp(history, R.id.toolbar);
        pressUp(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.toolbar_settings);
        // About is looked up by appcompat's own action_bar id rather than an app id.
        pressUp(Robolectric.buildActivity(About.class).setup().get(), androidx.appcompat.R.id.action_bar);
    }
}

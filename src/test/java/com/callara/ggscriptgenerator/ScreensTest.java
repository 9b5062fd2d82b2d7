package com.callara.ggscriptgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.*;
import androidx.appcompat.widget.Toolbar;
import com.callara.ggscriptgenerator.settings.SettingsActivity;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3's jobs: the action bars and their up arrows, the error dialog, the saved language. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Checks the action bar (the Toolbar toolbarId) shows the up arrow, and presses it. */
    private static void pressUp(AppCompatActivity activity, int toolbarId) {
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Toolbar bar = activity.findViewById(toolbarId);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && child.getVisibility() == View.VISIBLE) child.performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowsOfHistorySettingsAndAboutCloseThem() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("Geçmiş", ((Toolbar) history.findViewById(R.id.toolbar)).getTitle());
        pressUp(history, R.id.toolbar);
        pressUp(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.toolbar_settings);
        pressUp(Robolectric.buildActivity(About.class).setup().get(), androidx.appcompat.R.id.action_bar);
    }

    @Test
    public void emptyScriptNameShowsTheErrorDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.createMenusButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hata", ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals(main.getString(R.string.script_name_required2),
                ((TextView) error.findViewById(android.R.id.message)).getText());
        assertEquals(0, main.menuItemContainer.getChildCount());
        Button ok = error.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Tamam", ok.getText());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShowing());
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void savedLanguageIsAppliedToNewActivity() {
        Locale system = Locale.getDefault();
        try {
            assertEquals(system.getLanguage(), language(Robolectric.buildActivity(About.class).setup().get()));
            RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0)
                    .edit().putString("Language", "de").commit();
            assertEquals("de", language(Robolectric.buildActivity(About.class).setup().get()));
            assertEquals("de", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(system);
            LocaleList.setDefault(new LocaleList(system));
        }
    }
}

/*
 * Drives the settings screen by clicking its preferences and checks the app's response: night
 * mode, the premium-only switches, the launcher icon choice and the version entry. click builds
 * SettingsActivity once and reuses it until a test sets settings to null. After each click it
 * idles the main looper, so dialogs and toasts exist before the asserts run. The user is free
 * unless a test writes is_premium to MyApp_Settings. resetNightMode restores the default night
 * mode after each test because that mode outlives the activities.
 */
package com.callara.ggscriptgenerator;

import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.*;
import com.callara.ggscriptgenerator.settings.SettingsActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Issue 8, jobs 1-4: the settings screen as a user switches and taps it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The default shared preferences, where the preference keys store their values.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Created on first use by click; setting it to null forces a new SettingsActivity that rereads
     * the stored values.
     */
    private ActivityController<SettingsActivity> settings;

    @After
    public void resetNightMode() {
        // setDefaultNightMode is static, so without this reset the mode would carry into later
        // tests.
        setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private Preference click(String key) {
        if (settings == null) settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        Preference p = ((PreferenceFragmentCompat) settings.get().getSupportFragmentManager()
                .findFragmentById(R.id.settings)).findPreference(key);
        p.performClick();
        // Runs the queued main-thread work so the click's effects can be seen by the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    private static void assertPremiumPromptShown() {
        // Takes the newest dialog and dismisses it, so each later prompt is checked on its own.
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Premium", shadowOf(prompt).getTitle());
        prompt.dismiss();
    }

    @Test
    public void darkModeSwitchSetsNightModeThatHoldsAfterRestart() {
        // One click turns the dark_mode switch on from its stored off state.
        click("dark_mode");
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        // Clears the mode held in memory, so the next assert proves MainActivity restores it from
        // preferences when it starts.
        setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        settings = null;
        // A new settings screen is needed so the switch shows the stored on value; clicking it
        // again turns dark mode off.
        click("dark_mode");
        assertEquals(MODE_NIGHT_NO, getDefaultNightMode());
        assertFalse(prefs.getBoolean("dark_mode", true));
    }

    @Test
    public void oldDesignAndProIconAreRefusedToFreeUserButSwitchOff() {
        String[] keys = {"use_old_design", "pro_toolbar_icon"};
        for (String key : keys) {
            // For a free user the switch stays off and nothing is stored; the premium prompt
            // appears instead.
            assertFalse(((TwoStatePreference) click(key)).isChecked());
            assertFalse(prefs.getBoolean(key, false));
            assertPremiumPromptShown();
        }
        // Stored on (from a former licence): the main screen uses them, and switching off is free.
        prefs.edit().putBoolean(keys[0], true).putBoolean(keys[1], true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getThemeResId is private, so it is called through reflection; the old-design flag
        // selects AppTheme_Old.
        assertEquals(R.style.AppTheme_Old, (int) ReflectionHelpers.callInstanceMethod(main, "getThemeResId"));
        TypedValue old = new TypedValue(), plain = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, old, true);
        new ContextThemeWrapper(app, R.style.AppTheme).getTheme().resolveAttribute(R.attr.colorPrimary, plain, true);
        // Comparing colorPrimary of the two themes shows that the old theme really looks
        // different.
        assertNotEquals(plain.data, old.data);
        // With the pro icon flag on, the action bar shows its home icon.
        assertNotEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME);
        settings = null;
        for (String key : keys) {
            // Each click turns a stored-on switch off without any licence check.
            assertFalse(((TwoStatePreference) click(key)).isChecked());
            assertFalse(prefs.getBoolean(key, true));
        }
        // Only the two prompts from the first loop were shown; switching the options off added
        // none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void changeAppIconIsBehindTheLicenceAndSwitchesTheLauncherAlias() {
        click("change_app_icon");
        assertPremiumPromptShown();
        // A free user gets only the prompt, not the icon selector.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        app.getSharedPreferences("MyApp_Settings", 0).edit().putBoolean("is_premium", true).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        int[] options = {R.id.pro_icon_option, R.id.default_icon_option};
        String[] aliases = {".MainActivityPro", ".MainActivityDefault"};
        // Round 0 picks the pro icon and round 1 goes back to the default, each time checking
        // which launcher alias the package manager now resolves.
        for (int i = 0; i < 2; i++) {
            click("change_app_icon");
            AlertDialog selector = (AlertDialog) ShadowDialog.getLatestDialog();
            selector.findViewById(options[i]).performClick();
            // Picking an option closes the selector.
            assertFalse(selector.isShowing());
            assertEquals(app.getPackageName() + aliases[i],
                    app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("İkon değiştirildi"));
        }
    }

    @Test
    public void versionShowsAndToastsThePackageVersion() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Pins the versionName the package reports, then expects the same text as the summary and
        // in the toast.
        assertEquals("1.5.5", version);
        assertEquals(version, click("version").getSummary());
        assertEquals("Version: 1.5.5", ShadowToast.getTextOfLatestToast());
    }
}

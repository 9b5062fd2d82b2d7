/*
 * Robolectric check of the About screen: its three texts, and for each social card, first the web
 * intent while only a browser is installed, then a package-targeted intent once the app is
 * registered. The mail card starts nothing and shows a toast until a mail app is registered; after
 * that it gets a mailto intent.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, job 5: About's texts, and each card opening its app, else its web address or a toast. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private About about;

    /** Makes pkg answer VIEW intents of the scheme, as if it were installed. */
    private void install(String pkg, String scheme) {
        // Registering both the component and a VIEW filter with the DEFAULT category is what lets
        // the package manager resolve implicit VIEW intents of the scheme to pkg.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    private Intent click(int card) {
        about.findViewById(card).performClick();
        // Runs the work the click posted. getNextStartedActivity then returns null when nothing
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(about).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsItsTextsAndEachCardOpensItsAppOrWebAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a missing app throws, as on a device
        install("com.example.browser", "https");
        about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals(app.getString(R.string.about_description), text(R.id.tvAboutDescription));
        assertEquals(app.getString(R.string.developer_title), text(R.id.tvDeveloperTitle));
        assertEquals("v" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(R.id.tvVersion));

        int[] cards = {R.id.instagramCard, R.id.telegramCard, R.id.youtubeCard};
        String[] apps = {"com.instagram.android", "org.telegram.messenger", "com.google.android.youtube"};
        String[] urls = {"https://instagram.com/example_dev", "https://t.me/exampledev", "https://youtube.com/@exampledev"};
        for (int i = 0; i < 3; i++) {
            Intent web = click(cards[i]);
            // With only the https browser installed, the card falls back to an implicit web intent
            // carrying the same address.
            assertNull(web.getPackage());
            assertEquals(urls[i], web.getDataString());
            // The app is installed after the first click, so the second click on the same card
            // sees it.
            install(apps[i], "https");
            Intent inApp = click(cards[i]);
            assertEquals(apps[i], inApp.getPackage());
            assertEquals(urls[i], inApp.getDataString());
        }
        assertNull(click(R.id.mailCard));
        assertEquals("Gmail uygulaması bulunamadı veya açılamadı.", ShadowToast.getTextOfLatestToast());
        install("com.google.android.gm", "mailto");
        Intent mail = click(R.id.mailCard);
        assertEquals("com.google.android.gm", mail.getPackage());
        // The @ of the address is percent-encoded as %40, and a subject query follows.
        assertTrue(mail.getDataString().startsWith("mailto:feedback%40mail.example?subject="));
    }
}

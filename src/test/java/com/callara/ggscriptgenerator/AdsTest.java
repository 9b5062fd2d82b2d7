/*
 * Robolectric checks of the rewarded ad cycle through MainActivity's AdManager. They cover the
 * growing retry delay after failed loads, the gap and daily cap in showRewardedAd, and the reward
 * on a free generate, which moves the pending script to Downloads and logs it. They also check
 * that the banner height follows the screen. The counters live in rewardTracker.prefs and are set
 * directly before each call.
 */
package com.callara.ggscriptgenerator;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import ads.AdLoadCallback;
import ads.AdManager;
import adsdk.AdLoadError;
import adsdk.BannerView;
import adsdk.RewardedAd;
import com.callara.ggscriptgenerator.history.ScriptHistoryHelper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issue 7: the rewarded ad's load, retry and rules, the reward that saves the script, and the banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the load that setup posts finish, so each test starts with an ad in hand.
        idle();
        return a;
    }

    @Test
    public void loadFillsTheAdAndFailuresRetryWithDoublingCappedDelay() {
        AdManager m = start().adManager;
        assertNotNull(m.rewardedAd);
        // Drives the manager's failure path directly, without waiting for a real load.
        AdLoadCallback sdk = new AdLoadCallback(m);
        // Round i has i + 1 failures in a row, giving 1000·2^i ms capped at 64000. Round 6 gives
        // 64000, and round 7, which would be 128000, stays at 64000.
        long[] delays = {1000, 2000, 4000, 8000, 16000, 32000, 64000, 64000};
        for (int i = 0; i < delays.length; i++) {
            for (int f = 0; f <= i; f++) sdk.onAdFailedToLoad(new AdLoadError(3)); // i + 1 failures in a row
            assertNull(m.rewardedAd);
            // Stopping 1 ms short and then stepping 1 ms pins the retry to the exact delay.
            shadowOf(Looper.getMainLooper()).idleFor(delays[i] - 1, MILLISECONDS);
            assertFalse("no retry before " + delays[i], m.loaded);
            shadowOf(Looper.getMainLooper()).idleFor(1, MILLISECONDS);
            assertTrue("retry at " + delays[i], m.loaded); // this success resets the delay for the next round
        }
        RewardedAd failed = m.rewardedAd;
        // Failing to show also drops the ad: loaded turns false, and the idle below brings in a
        // new RewardedAd object.
        failed.fullScreenCallback.onAdFailedToShowFullScreenContent(new AdLoadError(0));
        assertFalse(m.loaded);
        idle();
        assertNotSame(failed, m.rewardedAd);
    }

    /** Sets the reward counters, asks for the ad and returns the day's count afterwards. */
    private static int show(MainActivity a, long lastRewardAgo, int today, long dayStartAgo) {
        long now = System.currentTimeMillis();
        SharedPreferences p = a.rewardTracker.prefs;
        // commit writes synchronously, so showRewardedAd reads these values.
        p.edit().putLong("last_reward_ts", now - lastRewardAgo).putInt("rewards_today", today)
                .putLong("rewards_day_start", now - dayStartAgo).commit();
        a.adManager.showRewardedAd();
        idle();
        return p.getInt("rewards_today", -1);
    }

    @Test
    public void showRewardedAdWaits20SecondsAllows25ADayAndResetsOnANewDay() {
        MainActivity a = start();
        // Cases in order: 19 s since the last reward is refused; 25 today is refused; 24 today
        // runs and counts up to 25; a day start two days old resets the count, so 25 becomes 1.
        assertEquals(0, show(a, 19_000, 0, 0));
        assertEquals(25, show(a, 21_000, 25, 0));
        assertEquals(25, show(a, 21_000, 24, 0));
        assertEquals(1, show(a, 21_000, 25, 2 * 86_400_000L)); // day start two days ago
        new AdLoadCallback(a.adManager).onAdFailedToLoad(new AdLoadError(3));
        // After a failed load, showing does not wait for the 1000 ms retry; a load starts at once.
        a.adManager.showRewardedAd();
        idle(); // before the 1000 ms retry
        assertTrue(a.adManager.loaded);
    }

    @Test
    public void freeGenerateShowsTheAdAndTheRewardSavesRecordsAndCounts() throws Exception {
        // The granted media permission lets the free path go past the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity a = start();
        RewardedAd first = a.adManager.rewardedAd;
        a.scriptNameInput.setText("odul");
        a.secondaryInput.setText("1");
        a.findViewById(R.id.createMenusButton).performClick();
        ((EditText) a.menuItemContainer.findViewById(R.id.menuNameInput)).setText("Can");
        ((EditText) a.menuItemContainer.findViewById(R.id.searchValueInput)).setText("100");
        a.secondaryButton.performClick();
        // The script first lands in pendingFile. It moves to Downloads only when the reward
        // arrives during the idle below.
        File cached = a.pendingFile;
        assertTrue(cached.exists());
        idle();
        File saved = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "odul.lua");
        assertTrue(Files.readString(saved.toPath()).contains("gg.searchNumber(\"100\""));
        assertFalse(cached.exists());
        assertEquals("odul.lua", new ScriptHistoryHelper(a).getById(1).fileName); // the first entry of a fresh history
        assertEquals(1, a.rewardTracker.prefs.getInt("rewards_today", 0));
        assertTrue(a.adManager.loaded);
        assertNotSame(first, a.adManager.rewardedAd);
    }

    private static BannerView banner() {
        // Each call starts a fresh activity, so it picks up the qualifiers and preferences set
        // just before.
        return (BannerView) ((FrameLayout) start().findViewById(R.id.adContainer)).getChildAt(0);
    }

    @Test
    @Config(qualifiers = "w392dp-h850dp-xxhdpi")
    public void bannerFollowsTheWidthTiersAndPremiumHasNone() {
        // Width tiers: 392 dp gives a height of 61 and 700 dp gives 87.
        assertEquals(61, banner().size.height);
        RuntimeEnvironment.setQualifiers("w700dp-h1000dp");
        assertEquals(87, banner().size.height);
        RuntimeEnvironment.setQualifiers("w392dp-h300dp"); // 15% of the height is under the floor of 50
        assertEquals(50, banner().size.height);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0).edit().putBoolean("is_premium", true).commit();
        // Premium adds no banner, so adContainer has no child and banner() returns null.
        assertNull(banner());
    }
}

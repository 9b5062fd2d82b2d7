/*
 * Holds the rewarded-ad state for MainActivity and sizes a banner for the current screen. loadAd
 * starts at most one load at a time and hands the result to AdLoadCallback, which fills
 * rewardedAd, loaded, loading and retryDelayMs on this object. showRewardedAd shows the loaded ad
 * only when a daily count and a cooldown, both kept in SharedPreferences, allow it. Otherwise it
 * falls back to loading.
 */
package ads;

import adcallbacks.RewardListener;

import adsdk.AdRequestBuilder;
import adsdk.AdRequestConfig;
import adsdk.BannerSize;
import adsdk.BannerView;
import adsdk.RewardedAd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.callara.ggscriptgenerator.ActivityHolder;
import com.callara.ggscriptgenerator.MainActivity;

import java.util.Calendar;

public final class AdManager {
	public final SharedPreferences prefs;
	public final MainActivity activity;
	public final Context appContext;
	public ActivityHolder loadError;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public boolean loaded = false;
	public boolean loading = false;
	public boolean showPending = false;
	/**
	 * Delay before the next load retry after a failure; AdLoadCallback doubles it up to 64000 ms
	 * and resets it to 1000 on success.
	 */
	public long retryDelayMs = 1000L;
	public RewardedAd rewardedAd;
	public BannerView bannerView;
	public AdManager(MainActivity activity, SharedPreferences prefs) {
		super();
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.prefs = prefs;
	}

	public final void loadAd() {
		// Skips when a load is in flight or an ad is ready, so repeated calls never stack
		// requests. loading is set before the asynchronous load and cleared only by
		// AdLoadCallback.
		if (this.loading || this.loaded) {
			return;
		}
		this.loading = true;
		String adUnitId = "ca-app-pub-0000000000000000/0000000000";
		AdRequestBuilder builder = new AdRequestBuilder(1);
		AdRequestConfig request = new AdRequestConfig(builder);
		RewardedAd.load(this.appContext, adUnitId, request, new AdLoadCallback(this));
	}

	public final BannerSize computeAdSize() {
		MainActivity activity = this.activity;
		Context context = activity;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int adWidth = (int) (metrics.widthPixels / metrics.density);
		Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
				.getResources();
		DisplayMetrics displayMetrics;
		int screenHeight;
		if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
				&& resources.getConfiguration() != null) {
			screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
		} else {
			// -1 marks missing resources and leads to BannerSize.invalid below.
			screenHeight = -1;
		}

		BannerSize size;
		if (screenHeight == -1) {
			size = BannerSize.invalid;
		} else {
			// Banner height follows the width in dp, limited to 15% of the screen height and at least 50.
			int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
			// Example: 1080 px at density 2.75 gives a width of 392 dp, which is at most 432, so
			// the height is round(392 / 320 * 50) = 61. On a screen 873 dp tall the cap is min(90,
			// 131) = 90, so the size is 392 x 61.
			int height = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
					: adWidth > 632 ? 81
					: adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
					50);
			size = new BannerSize(adWidth, height);
		}

		size.adaptive = true;
		return size;
	}

	public final void showRewardedAd() {
		if (this.loaded && this.rewardedAd != null) {
			long now = System.currentTimeMillis();
			long lastRewardTs = this.prefs.getLong("last_reward_ts", 0L);
			int rewardsToday = this.prefs.getInt("rewards_today", 0);
			long dayStart = this.prefs.getLong("rewards_day_start", 0L);
			if (dayStart != 0L) {
				Calendar startCal = Calendar.getInstance();
				startCal.setTimeInMillis(dayStart);
				Calendar nowCal = Calendar.getInstance();
				nowCal.setTimeInMillis(now);
				// Fields 1 and 6 are Calendar YEAR and DAY_OF_YEAR, so the count resets when the
				// stored day start falls on another calendar day in the device's time zone.
				if ((startCal.get(1) != nowCal.get(1)) || (startCal.get(6) != nowCal.get(6))) {
					this.prefs.edit().putInt("rewards_today", 0).putLong("rewards_day_start", now).apply();
					rewardsToday = 0;
				}
			} else {
				// With no day start stored yet, today becomes the start and the count starts at
				// zero.
				this.prefs.edit().putInt("rewards_today", 0).putLong("rewards_day_start", now).apply();
				rewardsToday = 0;
			}

			// Needs at least 20 s since the last reward and fewer than 25 rewards today. For
			// example, a reward 15000 ms ago blocks the show and only logs.
			if (((now - lastRewardTs) >= 20000L) && (rewardsToday < 25)) {
				this.showPending = false;
				RewardedAd ad = this.rewardedAd;
				RewardListener listener = new RewardListener(20, this);
				ad.show(activity, listener);
			} else {
				Log.d("AdManager", "Günlük limit veya süre kısıtlaması.");
			}
		} else {
			Log.d("AdManager", "Reklam henüz hazır değil, yükleme deneniyor...");
			loadAd();
		}

	}
}

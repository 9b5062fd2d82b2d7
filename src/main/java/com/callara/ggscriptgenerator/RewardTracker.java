package com.callara.ggscriptgenerator;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The rewarded-ad counters that AdManager and MainClickListener read: last_reward_ts,
 * rewards_today and rewards_day_start.
 */
public final class RewardTracker {
    public final SharedPreferences prefs;

    public RewardTracker(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Restarts the daily count when no day is recorded or a new calendar day began.
     */
    public void refresh(long now) {
        long dayStart = prefs.getLong("rewards_day_start", 0L);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(dayStart);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        if (dayStart == 0L || startCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)
                || startCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
            prefs.edit().putInt("rewards_today", 0).putLong("rewards_day_start", now).apply();
        }
    }
}

/*
 * Runs one of three small UI actions, picked by mode. The target's runtime type must match the
 * mode, or the cast in run throws ClassCastException.
 */
package tasks;

import android.view.View;

import ads.AdLoadCallback;

import com.callara.ggscriptgenerator.MainActivity;

/**
 * One Runnable chosen by mode: 10 reveals an About card, 11 scrolls the main screen to its new
 * menus, and 14 retries the rewarded ad load.
 */
public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ActivityRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Brings the view to full opacity and zero vertical offset over 300 ms.
            case 10:
                ((View) target).animate().alpha(1.0f).translationY(0.0f).setDuration(300).start();
                break;
            case 11:
                MainActivity activity = (MainActivity) target;
                // Scrolls to the menu container's top position as getTop reports it.
                activity.scrollContainer.smoothScrollTo(0, activity.menuItemContainer.getTop());
                break;
            // Every mode other than 10 and 11 lands here, not only 14.
            default:
                ((AdLoadCallback) target).manager.loadAd();
                break;
        }
    }
}

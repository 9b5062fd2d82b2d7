package adcallbacks;

import adsdk.RewardCallback;

import ads.AdManager;

import com.callara.ggscriptgenerator.MainActivity;
import com.callara.ggscriptgenerator.MainActivityHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The reward of a watched ad: it is counted, then the script waiting in the cache is saved to
 * Downloads and its cache copy deleted.
 */
public final class RewardListener implements RewardCallback {
    public final int mode;
    public final AdManager manager;

    public RewardListener(int mode, AdManager manager) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onUserEarnedReward() {
        manager.prefs.edit()
                .putLong("last_reward_ts", System.currentTimeMillis())
                .putInt("rewards_today", manager.prefs.getInt("rewards_today", 0) + 1)
                .apply();
        MainActivity activity = manager.activity;
        File file = activity.pendingFile;
        if (file == null) {
            return;
        }
        activity.pendingFile = null;
        try {
            activity.saveToDownloads(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), file.getName());
        } catch (Exception e) {
            activity.toastFileManager.showError("Hata: " + e.getMessage());
        }
        MainActivityHelper.deleteFile(file);
    }
}

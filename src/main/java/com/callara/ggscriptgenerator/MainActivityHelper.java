/*
 * Groups file and UI helpers that act on the owning MainActivity: deleting a file, writing script
 * text into the app cache, switching the app language, and showing toasts or an error dialog.
 * saveScriptToCache produces the temporary file that the click handling stores before a rewarded
 * ad. setLanguage persists the choice, updates the locale and ends by recreating the activity.
 */
package com.callara.ggscriptgenerator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class MainActivityHelper {
    public final MainActivity activity;

    public MainActivityHelper(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A null or missing file is ignored silently; a failed delete is only logged, never thrown.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.delete()) {
                Log.d("FileManager", "File deleted: " + file.getAbsolutePath());
                return;
            }
            Log.e("FileManager", "Failed to delete file: " + file.getAbsolutePath());
        }
    }

    /**
     * The file is created or overwritten under the given name with UTF-8 text; an IOException is
     * logged and turns into a null return, which callers must check.
     */
    public File saveScriptToCache(String scriptContent, String fileName) {
        try {
            File cacheDir = activity.getCacheDir();
            if (!cacheDir.exists()) cacheDir.mkdirs();

            File scriptFile = new File(cacheDir, fileName);

            try (OutputStreamWriter writer = new OutputStreamWriter(
                    new FileOutputStream(scriptFile),
                    StandardCharsets.UTF_8
            )) {
                writer.write(scriptContent);
            }

            Log.d("FileManager", "Script saved to cache (UTF-8): " + scriptFile.getAbsolutePath());
            return scriptFile;
        } catch (IOException e) {
            Log.e("FileManager", "saveToCacheFile error", e);
            return null;
        }
    }

    public void setLanguage(String languageCode) {
        // languageCode must not be null; an empty code returns before anything is stored,
        // broadcast or recreated.
        if (languageCode.isEmpty()) return;

        //  Tercihi kaydet
        android.content.SharedPreferences.Editor editor =
                activity.getSharedPreferences("MyApp_Settings", Context.MODE_PRIVATE).edit();
        editor.putString("Language", languageCode);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the stored value is readable when the activity is recreated below.
        editor.apply();

        //  Dili sistem ayarını değiştir
        if (!languageCode.isEmpty()) {
            Locale myLocale = new Locale(languageCode);
            Locale.setDefault(myLocale);
            Resources res = activity.getResources();
            Configuration conf = new Configuration(res.getConfiguration());

            // API 24 (N) and later set a LocaleList; older versions set the locale field and
            // update the resources in place.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                LocaleList localeList = new LocaleList(myLocale);
                LocaleList.setDefault(localeList);
                conf.setLocales(localeList);
                activity.createConfigurationContext(conf);
            } else {
                conf.locale = myLocale;
                res.updateConfiguration(conf, res.getDisplayMetrics());
            }
        }
        // Dil değişikliğini yayınla
        try {
            android.content.Intent intent = new android.content.Intent("com.callara.ggscriptgenerator.LANGUAGE_CHANGED");
            // Any exception from the broadcast is swallowed so that the recreate below still runs.
            activity.sendBroadcast(intent);
        } catch (Exception e) {
        }

        // Acitvity Yenile
        activity.recreate();
    }

    public void show(String message) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    // Error
    public void showError(String message) {
        // The dialog has a single Tamam button with no listener, which only dismisses it.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle("Hata");
        builder.setMessage(message);
        builder.setPositiveButton("Tamam", null);
        builder.show();
    }
}

package com.callara.ggscriptgenerator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizedActivity extends AppCompatActivity {

    /**
     * Applies the language saved under "Language" before any resources are resolved. An empty or
     * absent value keeps the system locale.
     */
    @Override
    public final void attachBaseContext(Context context) {
        String name2 = context.getSharedPreferences("MyApp_Settings", 0).getString("Language", "");
        if (name2 != null && !name2.isEmpty()) {
            String languageCode = name2;

            if (languageCode != null && !languageCode.isEmpty()) {
                Locale locale = new Locale(languageCode);
                // This also changes the process-wide default, so Locale.getDefault() users such as
                // the history date format follow the chosen language.
                Locale.setDefault(locale);

                Resources resources = context.getResources();
                Configuration config = new Configuration(resources.getConfiguration());
                Context updatedContext;

                // API 24+ sets a locale list and builds a new configuration context. Older
                // versions update the existing resources in place and keep the original context.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList localeList = new LocaleList(locale);
                    LocaleList.setDefault(localeList);
                    config.setLocales(localeList);
                    updatedContext = context.createConfigurationContext(config);
                } else {
                    config.locale = locale;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                    updatedContext = context;
                }

                super.attachBaseContext(updatedContext);
            } else {
                super.attachBaseContext(context);
            }
            return;
        }
        super.attachBaseContext(context);
    }
}

/*
 * Serves two button roles chosen by action: action 0 toggles a list layout and swaps its label
 * text, and any other action reads a license key and sends it with the device's ANDROID_ID to a
 * Retrofit license endpoint. The three KeyEvent.Callback fields hold different view or activity
 * types per role, so constructor arguments must be passed in the order each branch casts them. The
 * HTTP client is built once into ApiClientHolder.retrofit and reused by later clicks.
 */
package com.callara.ggscriptgenerator;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.converter.gson.GsonConverterFactory;

import support.LicenseCallback;

/**
 * Uygulamalar listesini açıp kapatır veya lisans anahtarını doğrular.
 */

public final class LicenseClickListener implements View.OnClickListener {

    public final int action;
    /**
     * KeyEvent.Callback is implemented by View, Activity and Dialog alike, which lets one field
     * type hold an EditText, an Activity or an AlertDialog depending on action; a wrong pairing
     * throws ClassCastException at the casts below.
     */
    public final KeyEvent.Callback activity;
    public final KeyEvent.Callback layout;
    public final KeyEvent.Callback textView;

    public LicenseClickListener(KeyEvent.Callback activity, KeyEvent.Callback layout, KeyEvent.Callback textView, int action) {
        this.action = action;
        this.activity = activity;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                LinearLayout layout = (LinearLayout) this.layout;
                TextView appsTxt = (TextView) this.textView;
                MainActivity activity = (MainActivity) this.activity;
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setVisibility(View.GONE);
                    appsTxt.setText(activity.getString(R.string.my_apps));
                } else {
                    layout.setVisibility(View.VISIBLE);
                    appsTxt.setText(activity.getString(R.string.my_apps_active));
                }
                break;
            default:
                EditText input = (EditText) this.activity;
                Activity ctx = (Activity) this.layout;
                AlertDialog dialog = (AlertDialog) this.textView;
                // The key is trimmed, so input of only spaces counts as empty and gets the toast
                // without any request.
                String key = input.getText().toString().trim();
                if (!key.isEmpty()) {
                    String hwid = Settings.Secure.getString(ctx.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    LicenseRequest req = new LicenseRequest(key, hwid);

                    // The client is created lazily on the first verification and then shared, so
                    // its base URL and executor are fixed at that moment for the rest of the
                    // process.
                    if (ApiClientHolder.retrofit == null) {
                        ApiClientHolder.retrofit = new
                                retrofit2.Retrofit.Builder()
                                // The system property points the client at another server, such as the stand-in.
                                .baseUrl(System.getProperty("license.server.url", "https://license-server.example/"))
                                // Answers on the main thread on any platform, not only where Retrofit detects Android.
                                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                                .addConverterFactory(GsonConverterFactory.create()).build();
                    }

                    ApiService
                            api = ApiClientHolder.retrofit.create(ApiService.class);
                    // enqueue returns at once; the response is handled later by LicenseCallback,
                    // which receives the context, the entered key and the dialog.
                    api.verifyLicense(req).enqueue(new LicenseCallback(ctx, key, dialog, 12));
                } else
                    Toast.makeText(ctx, "Lütfen bir anahtar girin", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

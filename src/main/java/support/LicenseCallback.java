/*
 * Handles the Retrofit reply to a licence check. A valid answer persists premium and restarts the
 * activity; anything else only shows a toast and leaves the dialog open for another try.
 */
package support;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.callara.ggscriptgenerator.LicenseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The licence server's answer to a key. Only a valid answer stores the premium flag that
 * utils.ActivityUtils.isPremium reads.
 */
public final class LicenseCallback implements Callback<LicenseResponse> {
    public final Activity activity;
    public final String key;
    public final AlertDialog dialog;
    public final int mode;

    public LicenseCallback(Activity activity, String key, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.key = key;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
        LicenseResponse body = response.body();
        // All three conditions are needed: a 2xx status, a parsed body and its valid flag. If any
        // one is missing, control falls through to the error toast.
        if (response.isSuccessful() && body != null && body.valid) {
            // Uses the same preferences file and key that ActivityUtils.isPremium reads. apply
            // updates the in-memory values at once, so the recreated activity already sees
            // premium.
            activity.getSharedPreferences("MyApp_Settings", 0).edit()
                    .putBoolean("is_premium", true).putString("license_key", key).apply();
            Toast.makeText(activity, "Premium etkinleştirildi", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            activity.recreate();
            return;
        }
        // The server's own message wins. Without one, the HTTP code is shown; for example, a 500
        // reply gives the fallback text ending in (500).
        String message = body != null && body.message != null ? body.message : "Lisans doğrulanamadı (" + response.code() + ")";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<LicenseResponse> call, Throwable t) {
        Toast.makeText(activity, "Sunucuya bağlanılamadı: " + t.getMessage(), Toast.LENGTH_LONG).show();
    }
}

package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.callara.ggscriptgenerator.LicenseClickListener;

public final class PermissionNotifier {

    /**
     * The premium dialog: a licence key field and a verify button that sends the key to the
     * licence server through LicenseClickListener (action 1).
     */
    public static void showPremiumPrompt(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setHint("Lisans anahtarı");
        Button verify = new Button(activity);
        verify.setText("Doğrula");
        layout.addView(input);
        layout.addView(verify);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Premium")
                .setMessage("Bu özellik Premium sürümde kullanılabilir. Lisans anahtarınızı girin.")
                .setView(layout)
                .setNegativeButton("Kapat", null)
                .create();
        verify.setOnClickListener(new LicenseClickListener(input, activity, dialog, 1));
        dialog.show();
    }
}

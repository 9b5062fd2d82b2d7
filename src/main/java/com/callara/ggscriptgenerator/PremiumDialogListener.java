package com.callara.ggscriptgenerator;

import android.content.DialogInterface;

/**
 * Dialog button handler chosen by type: 0 picks a language, 1 opens app settings, and anything
 * else recreates MainActivity. target must match that type's cast.
 */
public final class PremiumDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public PremiumDialogListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        String str;
        switch (this.type) {
            case 0:
                MainActivityHelper mainActivityHelper = (MainActivityHelper) this.target;
                // Maps the chosen list position to a language code; other positions change nothing.
                switch (i) {
                    // These positions must follow the dialog's list order. Inserting a language
                    // there shifts every code below it.
                    case 0:
                        str = "az";
                        break;
                    case 1:
                        str = "ar";
                        break;
                    case 2:
                        str = "de";
                        break;
                    case 3:
                        str = "en";
                        break;
                    case 4:
                        str = "es";
                        break;
                    case 5:
                        str = "fr";
                        break;
                    case 6:
                        str = "hi";
                        break;
                    case 7:
                        str = "ru";
                        break;
                    case 8:
                        str = "tr";
                        break;
                    case 9:
                        str = "vi";
                        break;
                    default:
                        str = null;
                        break;
                }
                if (str != null) {
                    mainActivityHelper.setLanguage(str);
                }
                // Dismiss and the menu refresh run even when the position maps to no language.
                dialog.dismiss();
                mainActivityHelper.activity.invalidateOptionsMenu();
                return;
            case 1:
                MainActivityHelper mainActivityHelper2 = (MainActivityHelper) this.target;
                // i, the pressed button, is ignored, so any button opens the app settings.
                permissions.PermissionNotifier.openAppSettings(mainActivityHelper2.activity);
                return;
            default:
                ((MainActivity) this.target).recreate();
                return;
        }
    }
}

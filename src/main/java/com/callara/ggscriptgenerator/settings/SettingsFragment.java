package com.callara.ggscriptgenerator.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.callara.ggscriptgenerator.R;

import alerts.AlertDialogBuilder;
import notice.PermissionNotifier;
import res.DrawableLoader;
import text.TextHelper;
import ui.DialogParams;
import ui.PremiumDialogListener;
import ui.ThemeDelegate;
import util.ActivityUtils;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras instead of the default, so ViewModels created through the default
        // factory receive no creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);

        // Old Design
        SwitchPreferenceCompat oldDesignSwitch = findPreference("use_old_design");
        if (oldDesignSwitch != null) {
            // The ImageSpan covers the single character at titleText.length(), so the appended
            // text must add at least one character after the two spaces.
            String titleText = oldDesignSwitch.q + "  ";
            SpannableString spannable = new SpannableString(TextHelper.append(titleText, " "));
            Drawable defaultDrawable = DrawableLoader.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                // A Drawable's bounds start empty, and an ImageSpan draws the drawable at its
                // bounds, so without this the icon would not show.
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The title is replaced only when the drawable loads. Otherwise the plain title
                // stays.
                oldDesignSwitch.w(spannable);
            }
            oldDesignSwitch.n = this::oldDesignChanged;
        }

        // Dark Mode
        SwitchPreferenceCompat themePref = findPreference("dark_mode");
        if (themePref != null) {
            // Returning true lets the switch store the new value.
            themePref.n = (preference, newValue) -> {
                // 2 = night mode on, 1 = night mode off
                if ((Boolean) newValue) {
                    ThemeDelegate.setNightMode(2);
                } else {
                    ThemeDelegate.setNightMode(1);
                }
                return true;
            };
        }

        // Change App Icon
        Preference iconPref = findPreference("change_app_icon");
        if (iconPref != null) {
            String titleText = iconPref.q + "  ";
            SpannableString spannable = new SpannableString(TextHelper.append(titleText, " "));
            Drawable defaultDrawable = DrawableLoader.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                iconPref.w(spannable);
            }
            iconPref.o = this::iconPreferenceClicked;
        }

        // Pro Icon
        SwitchPreferenceCompat proIconSwitch = findPreference("pro_toolbar_icon");
        if (proIconSwitch != null) {
            String titleText = proIconSwitch.q + "  ";
            SpannableString spannable = new SpannableString(TextHelper.append(titleText, " "));
            Drawable defaultDrawable = DrawableLoader.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                proIconSwitch.w(spannable);
            }
            proIconSwitch.n = this::proIconChanged;
        }

        // Version
        Preference versionPref = findPreference("version");
        if (versionPref != null) {
            // The same version string is hard-coded in showVersion, so both must change together.
            versionPref.v("1.5.5");
            versionPref.o = this::showVersion;
        }
    }

    private boolean oldDesignChanged(Preference preference, Object newValue) {
        // Turning the switch on requires access. Without it a notice is shown and returning false
        // rejects the change, so the stored value stays off. Turning it off is always allowed.
        if ((Boolean) newValue) {
            if (ActivityUtils.hasAccess(requireActivity())) {
                return true;
            } else {
                PermissionNotifier.showNotice(requireActivity());
                return false;
            }
        }
        return true;
    }

    private boolean iconPreferenceClicked(Preference preference) {
        // Returns true even when access is denied, so the click is consumed either way.
        if (ActivityUtils.hasAccess(requireActivity())) {
            showIconSelectorDialog();
        } else {
            PermissionNotifier.showNotice(requireActivity());
        }
        return true;
    }

    private boolean proIconChanged(Preference preference, Object newValue) {
        // This uses the same gate as oldDesignChanged. Switching off is always accepted.
        if ((Boolean) newValue) {
            if (ActivityUtils.hasAccess(requireActivity())) {
                return true;
            } else {
                PermissionNotifier.showNotice(requireActivity());
                return false;
            }
        }
        return true;
    }

    private boolean showVersion(Preference preference) {
        String currentVersion = "1.5.5";
        Toast.makeText(requireContext(), "Version: " + currentVersion, Toast.LENGTH_SHORT).show();
        return true;
    }

    private void showIconSelectorDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View dialogView = inflater.inflate(R.layout.dialog_icon_selector, null);
        ((DialogParams) builder.params).view = dialogView;

        PremiumDialogListener dialog = builder.create();

        LinearLayout defaultIconOption = dialogView.findViewById(R.id.default_icon_option);
        LinearLayout proIconOption = dialogView.findViewById(R.id.pro_icon_option);

        if (defaultIconOption != null) {
            defaultIconOption.setOnClickListener(v -> defaultIconSelected(dialog, v));
        }
        if (proIconOption != null) {
            proIconOption.setOnClickListener(v -> proIconSelected(dialog, v));
        }

        dialog.show();
    }

    private void defaultIconSelected(PremiumDialogListener dialog, View view) {
        // The first name is enabled and the second disabled. Both must name components of this
        // package, or setComponentEnabledSetting throws and the error is shown as a toast.
        changeIcon("com.callara.ggscriptgenerator.MainActivityDefault","com.callara.ggscriptgenerator.MainActivityPro");
        dialog.dismiss();
    }

    private void proIconSelected(PremiumDialogListener dialog, View view) {
        changeIcon("com.callara.ggscriptgenerator.MainActivityPro", "com.callara.ggscriptgenerator.MainActivityDefault");
        dialog.dismiss();
    }

    private void changeIcon(String iconToEnable, String iconToDisable) {
        android.content.pm.PackageManager pm = requireActivity().getPackageManager();
        try {
            // Enabling before disabling means the package is never left with both components
            // disabled. If the second call fails, both stay enabled. DONT_KILL_APP keeps the
            // running process alive across the change.
            pm.setComponentEnabledSetting(
                    new android.content.ComponentName(requireActivity(), iconToEnable),
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new android.content.ComponentName(requireActivity(), iconToDisable),
                    android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    android.content.pm.PackageManager.DONT_KILL_APP);
            Toast.makeText(requireContext(), "İkon değiştirildi! Ana ekranda güncellenmesi biraz sürebilir.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(requireContext(), "Hata: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}

/*
 * Builds the preference screen from R.xml.settings and wires up each preference that
 * findPreference returns. Three premium preferences get a small icon appended to their title, and
 * their listeners call ActivityUtils.isPremium, showing PermissionNotifier's prompt when it
 * returns false. The dark-mode switch applies the night mode as soon as it changes. The icon
 * selector dialog toggles two launcher components through PackageManager so that only one of them
 * is enabled.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import dialogs.PermissionNotifier;
import utils.ActivityUtils;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);

        // Old Design
        SwitchPreferenceCompat oldDesignSwitch = findPreference("use_old_design");
        if (oldDesignSwitch != null) {
            // Two spaces are added, and then a third that the icon replaces; for a title "Pro",
            // titleText is "Pro  " (length 5), so the span covers index 5 to 6, which is the final
            // space.
            String titleText = oldDesignSwitch.getTitle() + "  ";
            SpannableString spannable = new SpannableString(titleText + " ");
            Drawable defaultDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                // The bounds give the icon a fixed 48×48 pixel size, because an ImageSpan draws
                // nothing sensible without bounds.
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                oldDesignSwitch.setTitle(spannable);
            }
            // The listener's return value decides whether the new switch state is stored.
            oldDesignSwitch.setOnPreferenceChangeListener(this::oldDesignChanged);
        }

        // Dark Mode
        SwitchPreferenceCompat themePref = findPreference("dark_mode");
        if (themePref != null) {
            themePref.setOnPreferenceChangeListener((preference, newValue) -> {
                // 2 = night mode on, 1 = night mode off
                if ((Boolean) newValue) {
                    AppCompatDelegate.setDefaultNightMode(2);
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                }
                return true;
            });
        }

        // Change App Icon
        Preference iconPref = findPreference("change_app_icon");
        if (iconPref != null) {
            String titleText = iconPref.getTitle() + "  ";
            SpannableString spannable = new SpannableString(titleText + " ");
            Drawable defaultDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                iconPref.setTitle(spannable);
            }
            // The preference stores no value; the click only opens the dialog or the premium
            // prompt.
            iconPref.setOnPreferenceClickListener(this::iconPreferenceClicked);
        }

        // Pro Icon
        SwitchPreferenceCompat proIconSwitch = findPreference("pro_toolbar_icon");
        if (proIconSwitch != null) {
            String titleText = proIconSwitch.getTitle() + "  ";
            SpannableString spannable = new SpannableString(titleText + " ");
            Drawable defaultDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pro_feature);
            if (defaultDrawable != null) {
                defaultDrawable.setBounds(0, 0, 48, 48);
                spannable.setSpan(new ImageSpan(defaultDrawable, ImageSpan.ALIGN_CENTER), titleText.length(), titleText.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                proIconSwitch.setTitle(spannable);
            }
            proIconSwitch.setOnPreferenceChangeListener(this::proIconChanged);
        }

        // Version
        Preference versionPref = findPreference("version");
        if (versionPref != null) {
            // The same version literal is hard-coded in showVersion, so both places must be
            // changed together.
            versionPref.setSummary("1.5.5");
            versionPref.setOnPreferenceClickListener(this::showVersion);
        }
    }

    private boolean oldDesignChanged(Preference preference, Object newValue) {
        // Only turning the switch on is gated; turning it off is always allowed, even for
        // non-premium users.
        if ((Boolean) newValue) {
            if (ActivityUtils.isPremium(requireActivity())) {
                return true;
            } else {
                PermissionNotifier.showPremiumPrompt(requireActivity());
                // Returning false rejects the change, so the switch stays off and nothing is
                // persisted.
                return false;
            }
        }
        return true;
    }

    private boolean iconPreferenceClicked(Preference preference) {
        if (ActivityUtils.isPremium(requireActivity())) {
            showIconSelectorDialog();
        } else {
            PermissionNotifier.showPremiumPrompt(requireActivity());
        }
        // Returns true in both branches to mark the click as handled.
        return true;
    }

    /**
     * Follows the same rule as oldDesignChanged: enabling requires premium, and disabling is
     * always accepted.
     */
    private boolean proIconChanged(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            if (ActivityUtils.isPremium(requireActivity())) {
                return true;
            } else {
                PermissionNotifier.showPremiumPrompt(requireActivity());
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
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The view is inflated with a null parent because the dialog supplies its own container
        // through setView.
        View dialogView = inflater.inflate(R.layout.dialog_icon_selector, null);
        builder.setView(dialogView);

        // The dialog is created before the listeners are attached so that each option can dismiss
        // this exact instance.
        AlertDialog dialog = builder.create();

        LinearLayout defaultIconOption = dialogView.findViewById(R.id.default_icon_option);
        LinearLayout proIconOption = dialogView.findViewById(R.id.pro_icon_option);

        // Each option is wired only if the layout contains it.
        if (defaultIconOption != null) {
            defaultIconOption.setOnClickListener(v -> defaultIconSelected(dialog, v));
        }
        if (proIconOption != null) {
            proIconOption.setOnClickListener(v -> proIconSelected(dialog, v));
        }

        dialog.show();
    }

    private void defaultIconSelected(AlertDialog dialog, View view) {
        // Enables the default launcher component and disables the pro one.
        changeIcon("com.callara.ggscriptgenerator.MainActivityDefault","com.callara.ggscriptgenerator.MainActivityPro");
        dialog.dismiss();
    }

    private void proIconSelected(AlertDialog dialog, View view) {
        // The reverse pair of defaultIconSelected: it enables the pro component and disables the
        // default one.
        changeIcon("com.callara.ggscriptgenerator.MainActivityPro", "com.callara.ggscriptgenerator.MainActivityDefault");
        dialog.dismiss();
    }

    private void changeIcon(String iconToEnable, String iconToDisable) {
        android.content.pm.PackageManager pm = requireActivity().getPackageManager();
        try {
            // The component to show is enabled before the other is disabled, so at no point are
            // both launcher entries off; DONT_KILL_APP keeps the running process alive while the
            // settings change.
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

/*
 * Handles every click on the main screen, choosing behavior by the action code fixed at
 * construction: 0 builds menu item rows from the name and count inputs, 1, 4, 5, 7 and 8 gate
 * checkbox features behind ActivityUtils.isPremium, 3 and 6 toggle panels, 2 validates and
 * produces the script, and any other code opens an expiry date picker. All branches read and write
 * fields of the shared MainActivity, so case 0 must run before case 2 finds menu items, and the
 * picker fills licenseExpiry that case 8 consults. Output goes straight to storage for premium
 * users, otherwise through a cache file and a rewarded ad.
 */
package com.callara.ggscriptgenerator;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.callara.ggscriptgenerator.models.MenuItemData;

import dialogs.PermissionNotifier;
import files.Outcome;
import utils.ActivityUtils;
import validation.SearchValidator;

import java.io.File;

/**
 * Consolidated listener for MainActivity.
 */

public final class MainClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values outside 0 to 8 reach the default branch and
     * open the date picker.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:
                // --- SCRIPT NAME VE MENU SAYISI (SecondaryButton) ---
                String scriptName = activity.scriptNameInput.getText().toString().trim();
                String menuCountText = activity.secondaryInput.getText().toString().trim();

                if (TextUtils.isEmpty(scriptName)) {
                    activity.toastFileManager.showError(activity.getString(R.string.script_name_required2));
                    return;
                }

                // Dosya adı validasyonu
                Outcome scriptNameValidation;
                // Rules are checked in order, so a 150-character name reports length rather than
                // characters; the pattern allows only ASCII letters, digits, dot, underscore and
                // hyphen, which keeps spaces and path separators out of the later file name.
                if (TextUtils.isEmpty(scriptName)) {
                    scriptNameValidation = Outcome.failure("Dosya adı boş olamaz");
                } else if (scriptName.length() > 100) {
                    scriptNameValidation = Outcome.failure("Dosya adı çok uzun (max 100 karakter)");
                } else if (!scriptName.matches("[a-zA-Z0-9._-]+")) {
                    scriptNameValidation = Outcome.failure("Geçersiz dosya adı. Sadece harf, rakam, nokta, tire ve alt çizgi kullanılabilir");
                } else {
                    scriptNameValidation = Outcome.success();
                }
                if (!scriptNameValidation.success) {
                    activity.toastFileManager.showError(scriptNameValidation.message);
                    return;
                }

                // Dosya uzantısı kontrolü
                if (!scriptName.endsWith(".lua")) {
                    // The suffix is added after the length check, so a 100-character name becomes
                    // 104 characters; for example input test becomes test.lua.
                    scriptName += ".lua";
                }
                // Writing the completed name back matters because case 2 reads the file name again
                // from scriptNameInput, not from this local.
                activity.scriptNameInput.setText(scriptName);

                // Menü sayısı validasyonu
                Outcome menuCountValidation;
                // The count must parse as an int in 1 to 20: 0 fails the lower bound, 25 the upper
                // bound, and 3.5 or 99999999999 throw NumberFormatException and get the generic
                // invalid message.
                if (TextUtils.isEmpty(menuCountText)) {
                    menuCountValidation = Outcome.failure("Menü sayısı boş olamaz");
                } else {
                    try {
                        int parsedCount = Integer.parseInt(menuCountText);
                        if (parsedCount < 1) {
                            menuCountValidation = Outcome.failure("Menü sayısı en az 1 olmalıdır");
                        } else if (parsedCount > 20) {
                            menuCountValidation = Outcome.failure("Menü sayısı en fazla 20 olabilir");
                        } else {
                            menuCountValidation = Outcome.success();
                        }
                    } catch (NumberFormatException e) {
                        menuCountValidation = Outcome.failure("Geçersiz menü sayısı");
                    }
                }
                if (!menuCountValidation.success) {
                    activity.toastFileManager.showError(menuCountValidation.message);
                    return;
                }

                // The count was already proven parseable and in range, so this parse always yields
                // 1 to 20 and the default of 1 is not used on this path.
                int menuCount = 1; // Varsayılan garanti
                try {
                    menuCount = Integer.parseInt(menuCountText);
                } catch (NumberFormatException ignored) {
                }

                // Önceki menü item'larını temizle
                activity.menuItemContainer.removeAllViews();
                // Both the row views and menuItems are emptied, so pressing again with a smaller
                // count leaves no rows or entries from the previous press.
                activity.menuItems.clear();

                // Menu item container'ları oluştur
                for (int i = 0; i < menuCount; i++) {
                    // Row numbers passed are 1-based: a count of 3 produces calls with 1, 2 and 3.
                    activity.addMenuItemView(i + 1);
                }

                // UI Kontrollerini Güncelle
                activity.secondaryButton.setVisibility(View.VISIBLE);
                activity.secondaryButton.setEnabled(true);

                // Posting defers the task to a later pass of the UI thread, after this handler
                // returns and the rows added above are in the view tree.
                activity.scrollContainer.post(new tasks.ActivityRunnable(11, activity));

                // Success message
                String successMsg = activity.getString(R.string.menu_item_created_title);
                android.widget.Toast.makeText(activity.toastFileManager.activity, "✅ " + successMsg,
                        android.widget.Toast.LENGTH_SHORT).show();

                break;

            // Checking the box without premium is undone immediately and the prompt shown, so
            // welcomeMessageInput stays hidden; unchecking always passes and hides the input.
            case 1:
                // HILE KORUMASI 1: Welcome CheckBox
                boolean isWelcomeChecked = activity.welcomeCheckBox.isChecked();

                // Eğer işaretlendiyse VE Premium DEĞİLSE -> Dur ve uyar
                if (isWelcomeChecked && !ActivityUtils.isPremium(activity)) {
                    activity.welcomeCheckBox.setChecked(false);
                    PermissionNotifier.showPremiumPrompt(activity);
                    if (activity.welcomeMessageInput != null) {
                        activity.welcomeMessageInput.setVisibility(View.GONE);
                    }
                } else {
                    // Normal işlem (Eğer Premium ise veya işareti kaldırıyorsa)
                    if (activity.welcomeMessageInput != null) {
                        activity.welcomeMessageInput.setVisibility(isWelcomeChecked ? View.VISIBLE : View.GONE);
                    }
                }
                break;

            // Generation runs a fixed sequence of gates, each returning early on failure: menu
            // item validation, target package, storage permission, then either the premium direct
            // save or the free quota and ad path.
            case 2:
                // --- GENERATE SCRIPT ---
                // Önce tüm menu item'ları doğrula
                Outcome validation = Outcome.success();

                // Validation stops at the first failing item and rule; messages carry the 1-based
                // item number, so a problem in menuItems index 0 is reported as Menü 1.
                if (activity.menuItems == null || activity.menuItems.isEmpty()) {
                    validation = Outcome.failure("Menü item'ları boş olamaz");
                } else {
                    // Her menu item için validasyon yap
                    for (int i = 0; i < activity.menuItems.size(); i++) {
                        // Entries are cast to MenuItemData, so menuItems must hold only that type.
                        MenuItemData item = (MenuItemData) activity.menuItems.get(i);
                        int validationErrorIndex = i + 1;

                        // Menu item validasyonu
                        String menuName = item.getMenuName();
                        if (TextUtils.isEmpty(menuName)) {
                            validation = Outcome.failure("Menü " + validationErrorIndex + " adı boş olamaz");
                            // Each break here exits only the for loop over items, so control
                            // continues at the shared success check after the loop.
                            break;
                        }

                        // The 50-character limit is checked only after emptiness, so a null name
                        // never reaches length().
                        if (menuName.length() > 50) {
                            validation = Outcome.failure("Menü " + validationErrorIndex + " adı çok uzun (max 50 karakter)");
                            break;
                        }

                        String searchValue = item.getSearchValue();
                        if (TextUtils.isEmpty(searchValue)) {
                            validation = Outcome.failure("Menü " + validationErrorIndex + " arama değeri boş olamaz");
                            break;
                        }

                        // The search value must match the item's data type per SearchValidator;
                        // the same check is reused below for the new value of action types 1 and
                        // 3.
                        if (!SearchValidator.validate(searchValue, item.getDataType())) {
                            validation = Outcome.failure("Menü " + validationErrorIndex + " için geçersiz arama değeri");
                            break;
                        }

                        // Math Validation
                        int mathOp = item.getMathOperation();
                        String newValRaw = item.getNewValue();
                        int actionType = item.getActionType();
                        String mathInputValue = item.getOperationValue();
                        String currentType = item.getDataType();

                        // Yeni değer yalnızca işlem tipi 1 veya 3 ise doğrulanır
                        if (actionType == 1 || actionType == 3) {
                            if (TextUtils.isEmpty(newValRaw)) {
                                validation = Outcome.failure("Menü " + validationErrorIndex + " yeni değer boş olamaz");
                                break;
                            } else if (!SearchValidator.validate(newValRaw, currentType)) {
                                validation = Outcome.failure("Menü " + validationErrorIndex + " için geçersiz yeni değer");
                                break;
                            }
                        }

                        // Action type 4 needs a nonzero math operation and a value that parses as
                        // a double: operation 4 with 0 or 0.0 is rejected with the division
                        // message, while operation 4 with 2.5 passes; other action types skip
                        // these checks.
                        if (actionType == 4) {
                            // Only for action type 4 (Diğer)
                            if (mathOp == 0) {
                                validation = Outcome.failure("Menü " + validationErrorIndex + ": 'Diğer' seçeneği için bir Math işlemi seçmelisiniz");
                                break;
                            } else if (mathInputValue == null || mathInputValue.trim().isEmpty()) {
                                validation = Outcome.failure("Menü " + validationErrorIndex + ": Math işlemi için bir değer giriniz");
                                break;
                            } else {
                                try {
                                    double mathVal = Double.parseDouble(mathInputValue.trim());
                                    if (mathOp == 4 && mathVal == 0) {
                                        validation = Outcome.failure("Menü " + validationErrorIndex + ": Sıfıra bölme yapılamaz");
                                        break;
                                    }
                                } catch (NumberFormatException e) {
                                    validation = Outcome.failure("Menü " + validationErrorIndex + ": Geçersiz math işlem değeri");
                                    break;
                                }
                            }
                        }
                    }
                }

                // Only the first failure is shown; fixing it and pressing again may reveal the
                // next one.
                if (!validation.success) {
                    activity.toastFileManager.showError(validation.message);
                    return;
                }

                // --- PACKAGE NAME VALIDATION (Controlled Execution) ---
                if (activity.targetPackageCheckBox.isChecked()) {
                    // The package name is required only when targetPackageCheckBox is checked, and
                    // here it is only tested for emptiness.
                    String pkg = activity.targetPackageInput.getText().toString().trim();
                    if (TextUtils.isEmpty(pkg)) {
                        activity.toastFileManager.showError(activity.getString(R.string.package_name_required));
                        return;
                    }
                }

                // Depolama İzni Kontrolü
                boolean hasStoragePermission;
                // Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES; earlier versions check
                // READ_EXTERNAL_STORAGE.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    hasStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                            android.Manifest.permission.READ_MEDIA_IMAGES) == android.content.pm.PackageManager.PERMISSION_GRANTED;
                } else {
                    hasStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(activity,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
                }

                // Without the permission this click shows an error, requests it with request code
                // 1001 and returns without generating anything.
                if (!hasStoragePermission) {
                    activity.toastFileManager.showError(activity.getString(R.string.gallery_perm_needed));
                    // İzin sor
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES},
                                1001);
                    } else {
                        androidx.core.app.ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
                    }
                    return;
                }

                // İzin varsa işlemleri buraya al
                boolean isPremium = ActivityUtils.isPremium(activity);
                // Premium users skip the quota and the ad; any exception from buildScript or
                // saveToDownloads is shown with its message, and the branch returns either way.
                if (isPremium) {
                    // PREMIUM KULLANICI: Reklamsız işlem
                    try {
                        String scriptContent = activity.buildScript();
                        String fileName = activity.scriptNameInput.getText().toString().trim();
                        activity.saveToDownloads(scriptContent, fileName);
                    } catch (Exception e) {
                        activity.toastFileManager.showError(activity.getString(R.string.script_gen_error_msg) + e.getMessage());
                    }
                    return;
                }

                // ÜCRETSİZ KULLANICI: Kota Kontrolü
                if (activity.rewardTracker != null) {
                    // The same timestamp feeds refresh and the 20-second comparison, so both see
                    // one consistent now.
                    long now = System.currentTimeMillis();
                    activity.rewardTracker.refresh(now); // Günü sıfırla mı?
                    // Counters live in the tracker's SharedPreferences under last_reward_ts and
                    // rewards_today; a missing key reads as 0.
                    SharedPreferences rewardPrefs = (SharedPreferences) activity.rewardTracker.prefs;

                    // Spam Kontrolü (20 Sn) ve günlük limit
                    if (now - rewardPrefs.getLong("last_reward_ts", 0L) < 20000L
                            || rewardPrefs.getInt("rewards_today", 0) >= 20) {
                        // The gate trips when the last reward was under 20 seconds ago or 20
                        // rewards are already counted today; inside it the limit dialog takes
                        // priority over the wait dialog.
                        activity.rewardTracker.refresh(System.currentTimeMillis());
                        int remaining = Math.max(0,
                                20 - ((SharedPreferences) activity.rewardTracker.prefs).getInt("rewards_today", 0));
                        // remaining is clamped at 0, so a stored count of 20 or more, for example
                        // 20 giving 20 - 20 = 0, reaches the limit dialog.
                        if (remaining == 0) {
                            MainActivityHelper helper = activity.toastFileManager;
                            androidx.appcompat.app.AlertDialog.Builder limitDialog = new androidx.appcompat.app.AlertDialog.Builder(helper.activity);
                            limitDialog.setTitle("Günlük Limit Aşıldı");
                            limitDialog.setMessage("Ücretsiz sürümde günlük 20 adet script oluşturabilirsiniz.\n\nSınırsız kullanım için Premium'a geçebilirsiniz.");
                            limitDialog.setPositiveButton("Tamam", null);
                            PremiumDialogListener premiumListener = new PremiumDialogListener(1, helper);
                            limitDialog.setNeutralButton("Premium Al", premiumListener);
                            limitDialog.show();
                            return;
                        }

                        long elapsed = System.currentTimeMillis()
                                - ((SharedPreferences) activity.rewardTracker.prefs).getLong("last_reward_ts", 0L);
                        // The wait is 20 seconds minus elapsed, never negative: with
                        // last_reward_ts 12500 ms ago, waitMs is 7500 and the dialog shows
                        // ceil(7.5) = 8 seconds.
                        long waitMs = elapsed >= 20000L ? 0L : 20000L - elapsed;
                        // If waitMs is 0 here, for example because time passed 20 seconds between
                        // the reads, no dialog appears but the click still ends at the return
                        // below.
                        if (waitMs > 0L) {
                            long elapsedNow = System.currentTimeMillis()
                                    - ((SharedPreferences) activity.rewardTracker.prefs).getLong("last_reward_ts", 0L);
                            int waitSec = (int) Math.ceil((elapsedNow < 20000L ? 20000L - elapsedNow : 0L) / 1000.0);
                            androidx.appcompat.app.AlertDialog.Builder waitDialog = new androidx.appcompat.app.AlertDialog.Builder(activity.toastFileManager.activity);
                            waitDialog.setTitle("Lütfen Bekleyin");
                            waitDialog.setMessage("Çok hızlı işlem yapıyorsunuz. Yeni bir script oluşturmadan önce "
                                    + waitSec + " saniye beklemelisiniz.");
                            waitDialog.setPositiveButton("Tamam", null);
                            // Not cancelable, so only the Tamam button closes it.
                            waitDialog.setCancelable(false);
                            waitDialog.show();
                        }
                        return;
                    }
                }

                // Reklam hazırsa script'i geçici dosyaya yazıp reklamı göster
                if (activity.adManager != null && activity.adManager.loaded && activity.adManager.rewardedAd != null) {
                    // The script is built now and written to the cache under the field's file
                    // name; pendingFile keeps that file beyond this click, and the ad is shown
                    // only after the file exists.
                    try {
                        // Script'i oluştur
                        String scriptContent = activity.buildScript();
                        String fileName = activity.scriptNameInput.getText().toString().trim();

                        // Ödül verilirse kaydetmek için geçici dosyaya yaz
                        File tempFile = activity.fileManager.saveScriptToCache(scriptContent, fileName);
                        // saveScriptToCache returns null on an I/O error, which ends here with an
                        // error instead of showing the ad.
                        if (tempFile != null) {
                            activity.pendingFile = tempFile;
                            // Reklamı göster
                            activity.adManager.showRewardedAd();
                        } else {
                            activity.toastFileManager.showError("Geçici dosya hatası.");
                        }
                    } catch (Exception e) {
                        activity.toastFileManager.showError("Hata: " + e.getMessage());
                    }
                } else {
                    // Reached when adManager is missing, not loaded or has no rewardedAd; no file
                    // is written and pendingFile is left as it was.
                    Toast.makeText(activity, "Reklam hazırlanıyor, lütfen 3-5 saniye bekleyip tekrar deneyin.", Toast.LENGTH_LONG).show();
                }
                break;

            // Toggles optionsContainer and keeps helpLink's text and end arrow in step: arrow_down
            // while hidden, arrow_up while shown.
            case 3:
                // --- HELP ---
                if (activity.optionsContainer.getVisibility() == View.VISIBLE) {
                    // Hide options
                    activity.optionsContainer.setVisibility(View.GONE);
                    activity.helpLink.setText(activity.getString(R.string.help_link));
                    activity.helpLink.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_deal_move, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    // Show options
                    activity.optionsContainer.setVisibility(View.VISIBLE);
                    activity.helpLink.setText(activity.getString(R.string.help_link_active));
                    activity.helpLink.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_deal_move, 0, android.R.drawable.arrow_up_float, 0);
                }
                break;

            case 4:
                // --- ENCODE ---
                if (activity.encodeCheckBox.isChecked() && !ActivityUtils.isPremium(activity)) {
                    // Only a check without premium is undone; unchecking passes with no further
                    // action here.
                    activity.encodeCheckBox.setChecked(false);
                    PermissionNotifier.showPremiumPrompt(activity);
                }
                break;

            case 5:
                // --- TARGET PACKAGE ---
                boolean isChecked = activity.targetPackageCheckBox.isChecked();
                // Same premium gate as case 1, applied to targetPackageLayout.
                if (isChecked && !ActivityUtils.isPremium(activity)) {
                    activity.targetPackageCheckBox.setChecked(false);
                    PermissionNotifier.showPremiumPrompt(activity);
                    if (activity.targetPackageLayout != null) {
                        activity.targetPackageLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Premium ko ise veya işareti kaldırıyorsa normal çalış
                    if (activity.targetPackageLayout != null) {
                        activity.targetPackageLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                }
                break;

            case 6:
                // --- LABEL CLICK HANDLER ---
                int vId = view.getId();
                // Each label id maps to one view to toggle; a click from any other id leaves
                // targetView null and changes nothing.
                android.view.View targetView = null;

                if (vId == R.id.scriptNameLabel) {
                    targetView = activity.fileNameLabel;
                } else if (vId == R.id.advancedSettingsLabel) {
                    targetView = activity.antiTamperLabel;
                } else if (vId == R.id.multiChoiceLabel) {
                    targetView = activity.multiChoiceLabel;
                }

                if (targetView != null) {
                    targetView.setVisibility(
                            (targetView.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
                }
                break;

            case 7:
                // --- OBFUSCATE UI UPDATE ---
                boolean obfChecked = activity.obfuscateCheckBox.isChecked();
                // Same premium gate, controlling the level spinner's visibility.
                if (obfChecked && !ActivityUtils.isPremium(activity)) { // Premium kontrolü
                    activity.obfuscateCheckBox.setChecked(false);
                    PermissionNotifier.showPremiumPrompt(activity);
                    if (activity.obfuscationLevelSpinner != null) {
                        activity.obfuscationLevelSpinner.setVisibility(View.GONE);
                    }
                } else {
                    // Premium ise veya işareti kaldırıyorsa normal çalış
                    if (activity.obfuscationLevelSpinner != null) {
                        activity.obfuscationLevelSpinner.setVisibility(obfChecked ? View.VISIBLE : View.GONE);
                    }
                }
                break;

            case 8:
                // --- EXPIRY CHECKBOX ---
                boolean isExpiryChecked = activity.expiryCheckBox.isChecked();
                // Without premium both the date button and the date label are hidden, along with
                // unchecking the box.
                if (isExpiryChecked && !ActivityUtils.isPremium(activity)) { // Premium kontrolü
                    activity.expiryCheckBox.setChecked(false);
                    PermissionNotifier.showPremiumPrompt(activity);
                    if (activity.toolbarButton != null) {
                        activity.toolbarButton.setVisibility(View.GONE);
                    }
                    if (activity.welcomeDescLabel != null) {
                        activity.welcomeDescLabel.setVisibility(View.GONE);
                    }
                } else {
                    // Premium ise veya işareti kaldırıyorsa normal çalış
                    if (activity.toolbarButton != null) {
                        activity.toolbarButton.setVisibility(isExpiryChecked ? View.VISIBLE : View.GONE);
                    }
                    if (activity.welcomeDescLabel != null) {
                        // Check if expiry text is also valid
                        if (activity.licenseExpiry != null) {
                            activity.welcomeDescLabel.setVisibility(isExpiryChecked ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                break;
            default:
                // --- EXPIRY TOOLBAR BUTTON ---
                final java.util.Calendar calendar = java.util.Calendar.getInstance();
                // The picker opens on today's date in the device's default time zone and calendar,
                // and picked dates go to ExpiryDateListener.
                int year = calendar.get(java.util.Calendar.YEAR);
                int month = calendar.get(java.util.Calendar.MONTH);
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

                DatePickerDialog datePicker = new DatePickerDialog(activity,
                        new ExpiryDateListener(activity), year, month, day);
                // Minimum tarih olarak bugünü ayarla (geçmişe izin verme)
                datePicker.getDatePicker().setMinDate(System.currentTimeMillis());
                datePicker.show();
                break;
        }
    }
}

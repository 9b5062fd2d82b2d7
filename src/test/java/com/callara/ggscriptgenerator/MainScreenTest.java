/*
 * Robolectric checks of MainActivity's form. They cover the script name and menu count checks,
 * each per-menu check on generate, and saving with open and share for premium. They also cover the
 * permission, ad and quota gates for a free user, premium option gating, the show-and-hide toggles
 * and the language choice. Helpers drive the real views and read the message of whatever dialog is
 * showing; a null message means no dialog, which the tests take as success.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callara.ggscriptgenerator.models.MenuItemData;

import files.FileActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity start() {
        // setup runs the activity through create, start and resume, so it reads any premium flag
        // already stored.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void premium() {
        // Same file and key that LicenseCallback writes. commit makes the flag visible before the
        // activity is built, so call this first.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyApp_Settings", 0).edit().putBoolean("is_premium", true).commit();
    }

    private static String create(MainActivity a, String name, String count) {
        a.scriptNameInput.setText(name);
        a.secondaryInput.setText(count);
        a.findViewById(R.id.createMenusButton).performClick();
        // Returns the error message, or null when the input was accepted and no dialog opened.
        return lastMessage();
    }

    private static String lastMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A dialog dismissed earlier can still be the latest one, so only a showing dialog counts
        // as a new message.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Dismissed here so that the next check cannot read this message again.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sets all five main fields each time, so a later case never inherits a bad value from an
     * earlier one. The math fields are left untouched.
     */
    private static void menu(MainActivity a, int index, String name, String search, int type, int action, String newValue) {
        MenuItemData item = a.menuItems.get(index);
        item.menuNameEt.setText(name);
        item.searchValueEt.setText(search);
        item.dataTypeSpinner.setSelection(type);
        item.actionSpinner.setSelection(action);
        item.newValueEt.setText(newValue);
    }

    private static String generate(MainActivity a) {
        a.secondaryButton.performClick();
        // Saving and its dialogs may be posted, so the looper runs before the message is read.
        idle();
        return lastMessage();
    }

    @Test
    public void createMenusMakesFormsOrRefuses() {
        MainActivity a = start();
        // Pressing with an empty form shows the first check's message in the error dialog.
        a.findViewById(R.id.createMenusButton).performClick();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hata", ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Tamam", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Lütfen bir script adı girin", lastMessage());
        // The checks run in order and stop at the first failure: name characters, name length up
        // to 100, then the count as empty, non-numeric, below 1 and above 20.
        assertTrue(create(a, "bad name!", "2").startsWith("Geçersiz dosya adı"));
        assertEquals("Dosya adı çok uzun (max 100 karakter)", create(a, "a".repeat(101), "2"));
        assertEquals("Menü sayısı boş olamaz", create(a, "ok", ""));
        assertEquals("Geçersiz menü sayısı", create(a, "ok", "x"));
        assertEquals("Menü sayısı en az 1 olmalıdır", create(a, "ok", "0"));
        assertEquals("Menü sayısı en fazla 20 olabilir", create(a, "ok", "21"));
        // The generate button stays hidden while every attempt has failed.
        assertEquals(View.GONE, a.secondaryButton.getVisibility());

        assertEquals(null, create(a, "speed", "3"));
        // A valid name gets the .lua extension written back into the field.
        assertEquals("speed.lua", a.scriptNameInput.getText().toString());
        assertEquals(3, a.menuItemContainer.getChildCount());
        assertEquals(3, a.menuItems.size());
        assertEquals(View.VISIBLE, a.secondaryButton.getVisibility());
        assertEquals("✅ Menüler oluşturuldu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generateRefusesEachInvalidMenu() {
        // Premium and the granted permission remove the other gates, so generate reaches the menu
        // checks.
        premium();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity a = start();
        create(a, "s", "1");
        menu(a, 0, "", "1", 0, 0, "");
        assertEquals("Menü 1 adı boş olamaz", generate(a));
        menu(a, 0, "n".repeat(51), "1", 0, 0, "");
        assertEquals("Menü 1 adı çok uzun (max 50 karakter)", generate(a));
        menu(a, 0, "n", "", 0, 0, "");
        assertEquals("Menü 1 arama değeri boş olamaz", generate(a));
        menu(a, 0, "n", "1.5", 0, 0, "");
        // A decimal search value is refused for data type index 0.
        assertEquals("Menü 1 için geçersiz arama değeri", generate(a));
        menu(a, 0, "n", "1", 0, 1, "");
        assertEquals("Menü 1 yeni değer boş olamaz", generate(a));
        // The new value must also pass the type's check; 300 fails for type index 4 with action
        // index 3.
        menu(a, 0, "n", "1", 4, 3, "300");
        assertEquals("Menü 1 için geçersiz yeni değer", generate(a));
        menu(a, 0, "n", "1", 0, 4, "");
        assertEquals("Menü 1: 'Diğer' seçeneği için bir Math işlemi seçmelisiniz", generate(a));
        MenuItemData item = a.menuItems.get(0);
        // The math fields persist across the calls below, since menu() does not reset them.
        item.mathOperationSpinner.setSelection(4);
        item.operationValueEt.setText("x");
        assertEquals("Menü 1: Geçersiz math işlem değeri", generate(a));
        item.operationValueEt.setText("0");
        assertEquals("Menü 1: Sıfıra bölme yapılamaz", generate(a));
        item.operationValueEt.setText("2");
        // Once the menu is valid, checking the target package box without a name is the next
        // refusal.
        a.targetPackageCheckBox.performClick();
        assertEquals("Lütfen hedef paket adını girin", generate(a));
    }

    @Test
    public void premiumGenerateSavesWhatBuildScriptMadeAndOffersOpenAndShare() throws Exception {
        premium();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity a = start();
        create(a, "god", "1");
        menu(a, 0, "Can", "100", 0, 1, "999");
        // Built from the same form state just before saving, so the file must match it byte for
        // byte as UTF-8.
        String expected = a.buildScript();
        a.secondaryButton.performClick();
        // Premium saves straight to Download under the script name, with no ad in between.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/god.lua");
        assertEquals(expected, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the saved file through a chooser wrapping a VIEW intent, with
        // a content URI under the app's provider authority.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.callara.ggscriptgenerator.provider", open.getData().getAuthority());
        // Listener mode 1 shares and mode 0 opens. Both run directly, first on the saved file,
        // then on a file that does not exist.
        new FileActionListener(a.fileManager, 1, saved).onClick(null, 0);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        new FileActionListener(a.fileManager, 0, new File(a.getCacheDir(), "missing.lua")).onClick(null, 0);
        assertEquals("Dosya açılamadı", ShadowToast.getTextOfLatestToast());
        new FileActionListener(a.fileManager, 1, new File(a.getCacheDir(), "missing.lua")).onClick(null, 0);
        assertEquals("Dosya paylaşılamadı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeGenerateNeedsPermissionAndRespectsTheQuota() {
        MainActivity a = start();
        create(a, "s", "1");
        menu(a, 0, "n", "1", 0, 0, "");
        // Without the media permission, a free user is told why and the permission is requested.
        assertEquals("Scripti kaydetmek için depolama izni gerekli", generate(a));
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES));
        // Clears the intents started so far, so later getNextStartedActivity calls see only the
        // settings screen.
        shadowOf(a).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With no ad ready, the user gets a toast rather than a dialog.
        a.adManager.loaded = false;
        a.secondaryButton.performClick();
        assertEquals("Reklam hazırlanıyor, lütfen 3-5 saniye bekleyip tekrar deneyin.", ShadowToast.getTextOfLatestToast());

        // A reward 5 s ago leaves 15 of the 20 s gap, so the wait dialog shows 15 and cannot be
        // cancelled.
        a.rewardTracker.prefs.edit().putLong("last_reward_ts", System.currentTimeMillis() - 5000).apply();
        a.secondaryButton.performClick();
        AlertDialog wait = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(lastMessage().contains("15 saniye beklemelisiniz"));
        assertFalse(shadowOf(wait).isCancelable());

        // A last reward at epoch 0 clears the gap, so 20 rewards today reaches the daily limit on
        // this path.
        a.rewardTracker.prefs.edit().putLong("last_reward_ts", 0).putInt("rewards_today", 20).apply();
        a.secondaryButton.performClick();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Premium Al", limit.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The limit dialog's neutral button leads to this app's settings screen.
        limit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void premiumOptionsAreGatedForAFreeUser() {
        MainActivity a = start();
        View[] boxes = {a.welcomeCheckBox, a.encodeCheckBox, a.targetPackageCheckBox, a.obfuscateCheckBox, a.expiryCheckBox};
        // Each premium box refuses a free user: it stays unchecked and a Premium dialog opens,
        // which is dismissed before the next box.
        for (View box : boxes) {
            box.performClick();
            assertFalse(((android.widget.CheckBox) box).isChecked());
            assertEquals("Premium", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        assertEquals(View.GONE, a.welcomeMessageInput.getVisibility());
        assertEquals(View.GONE, a.targetPackageLayout.getVisibility());
        // None of the boxes revealed its extra views.
        assertEquals(View.GONE, a.toolbarButton.getVisibility());
    }

    @Test
    public void premiumOptionsShowAndHideTheirFieldsAndTheDatePickerSetsTheExpiry() {
        premium();
        MainActivity a = start();
        a.targetPackageCheckBox.performClick();
        assertEquals(View.VISIBLE, a.targetPackageLayout.getVisibility());
        a.targetPackageCheckBox.performClick();
        assertEquals(View.GONE, a.targetPackageLayout.getVisibility());
        a.obfuscateCheckBox.performClick();
        assertEquals(View.VISIBLE, a.obfuscationLevelSpinner.getVisibility());
        a.expiryCheckBox.performClick();
        // With expiry checked, the toolbar button opens a date picker.
        a.toolbarButton.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month indexes start at 0, so index 0 is January. The chosen day is stored as yyyy-MM-dd
        // and shown as dd/MM/yyyy.
        picker.updateDate(2030, 0, 31);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2030-01-31", a.licenseExpiry);
        assertEquals("Son kullanım: 31/01/2030", a.welcomeDescLabel.getText().toString());
    }

    @Test
    public void linksAndLabelsShowAndHideTheirViews() {
        MainActivity a = start();
        // Each toggle flips its view between VISIBLE and GONE. The two links also swap their own
        // text.
        a.helpLink.performClick();
        assertEquals(View.VISIBLE, a.optionsContainer.getVisibility());
        assertEquals("Seçenekleri gizle", a.helpLink.getText().toString());
        a.helpLink.performClick();
        assertEquals(View.GONE, a.optionsContainer.getVisibility());
        int[] labels = {R.id.scriptNameLabel, R.id.advancedSettingsLabel, R.id.multiChoiceLabel};
        View[] helps = {a.fileNameLabel, a.antiTamperLabel, a.multiChoiceLabel};
        for (int i = 0; i < labels.length; i++) {
            a.findViewById(labels[i]).performClick();
            assertEquals(View.VISIBLE, helps[i].getVisibility());
            a.findViewById(labels[i]).performClick();
            assertEquals(View.GONE, helps[i].getVisibility());
        }
        TextView apps = a.findViewById(R.id.appsText);
        apps.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.appsLayout).getVisibility());
        assertEquals("Uygulamalarımı gizle", apps.getText().toString());
        apps.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.appsLayout).getVisibility());

        // Offset views live in each menu form, so a menu is created first.
        create(a, "s", "1");
        MenuItemData item = a.menuItems.get(0);
        item.offsetCheckBox.performClick();
        assertEquals(View.VISIBLE, item.offsetContainer.getVisibility());
        item.offsetActionSpinner.setSelection(2);
        // The effect of the offset action choice shows only after the looper runs.
        idle();
        assertEquals(View.VISIBLE, item.offsetNewValueContainer.getVisibility());
        View more = a.menuItemContainer.getChildAt(0).findViewById(R.id.moreLink);
        more.performClick();
        // The more link hides itself once used and reveals the form's advanced section.
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.VISIBLE, a.menuItemContainer.getChildAt(0).findViewById(R.id.advancedContainer).getVisibility());
    }

    @Test
    public void languageChoiceIsSavedAndAppliedOnRecreate() {
        MainActivity a = start();
        shadowOf(a).clickMenuItem(R.id.action_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 2 stores its language code in the shared preferences.
        shadowOf(dialog.getListView()).performItemClick(2);
        assertEquals("de", a.getSharedPreferences("MyApp_Settings", 0).getString("Language", ""));
        // A freshly built activity takes its locale from that stored choice.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}

/*
 * Turns a date chosen in the picker into activity.licenseExpiry in year-month-day form, then shows
 * a day/month/year copy in welcomeDescLabel and in a toast.
 */
package com.callara.ggscriptgenerator;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

/**
 * DatePicker'dan tarih seçildiğinde UI'ı güncellemek için
 */
public final class ExpiryDateListener implements DatePickerDialog.OnDateSetListener {

    public final MainActivity activity;

    public ExpiryDateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * DatePicker months are zero-based, hence month + 1: month 0 with day 5 yields -01-05 in
     * licenseExpiry and 05/01/ in the label; a null label skips only the label update, and the
     * toast still appears.
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Seçilen tarihi formatla: "2024-12-31" (Script için)
        // Rakamlar Locale.US ile biçimlendirilir
        activity.licenseExpiry = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);

        // UI için daha okunabilir format
        String displayDate = String.format(java.util.Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year);

        // Label'ı güncelle
        if (activity.welcomeDescLabel != null) {
            activity.welcomeDescLabel.setText("Son kullanım: " + displayDate);
            activity.welcomeDescLabel.setVisibility(View.VISIBLE);
        }

        Toast.makeText(activity, "✅ Tarih seçildi: " + displayDate, Toast.LENGTH_SHORT).show();
    }
}

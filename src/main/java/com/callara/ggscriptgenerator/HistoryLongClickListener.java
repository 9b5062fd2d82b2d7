package com.callara.ggscriptgenerator;

import android.content.Context;
import android.view.View;

import com.callara.ggscriptgenerator.history.ScriptHistoryItem;

import files.FileActionListener;

public final class HistoryLongClickListener implements View.OnLongClickListener {
    public final HistoryAdapter adapter;
    public final ScriptHistoryItem item;

    public HistoryLongClickListener(HistoryAdapter historyAdapter, ScriptHistoryItem scriptHistoryItem) {
        this.adapter = historyAdapter;
        this.item = scriptHistoryItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Builds a delete-confirmation dialog only when the adapter has a long-click callback.
        HistoryResultCallback callback = this.adapter.onItemLongClick;
        if (callback != null) {
            HistoryActivity activity = callback.activity;
            Context context = (Context) activity;
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            dialogBuilder.setTitle("Kaydı Sil");
            StringBuilder sb = new StringBuilder("\"");
            ScriptHistoryItem scriptHistoryItem = this.item;
            dialogBuilder.setMessage(sb + scriptHistoryItem.fileName + "\" geçmişten silinsin mi?");
            // The positive button hands the item to FileActionListener with mode 2. The negative
            // button has no listener of its own.
            dialogBuilder.setPositiveButton("Sil", new FileActionListener((HistoryActivity)context, 2, scriptHistoryItem));
            dialogBuilder.setNegativeButton("Vazgeç", null);
            dialogBuilder.show();
        }
        // Always returns true, so the long press is marked handled even when no dialog is shown.
        return true;
    }
}

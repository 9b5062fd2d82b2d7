package com.callara.ggscriptgenerator;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callara.ggscriptgenerator.history.ScriptHistoryItem;

/**
 * One listener for three cases, chosen by mode. target and value must have the types that mode's
 * case casts to.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object value;

    public HistoryClickListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        Object value = this.value;
        switch (mode) {
            // Opens MainActivity with the item's id under "history_id". Nothing happens if the
            // adapter has no click callback.
            case 0:
                HistoryAdapter adapter = (HistoryAdapter) target;
                ScriptHistoryItem item = (ScriptHistoryItem) value;
                HistoryResultCallback callback = adapter.onItemClick;
                if (callback != null) {
                    HistoryActivity activity = callback.activity;
                    Context context = (Context) activity;
                    HistoryActivity historyActivity = (HistoryActivity) context;
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("history_id", item.id);
                    historyActivity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                LinearLayout layout = (LinearLayout) target;
                CheckBox checkBox = (CheckBox) value;
                // Shows the layout only while the box is checked. Otherwise it is GONE, so it
                // takes no space.
                layout.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
                return;
            default:
                LinearLayout linearLayout = (LinearLayout) target;
                TextView linkTextView = (TextView) value;
                // A one-way switch: the layout is revealed and the link text removed, and nothing
                // here reverses it.
                linearLayout.setVisibility(View.VISIBLE);
                linkTextView.setVisibility(android.view.View.GONE);
                return;
        }
    }
}

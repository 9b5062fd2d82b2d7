package com.callara.ggscriptgenerator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callara.ggscriptgenerator.history.ScriptHistoryItem;

import java.util.ArrayList;

/**
 * items starts empty and is final, so any update must change its contents rather than replace it.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final HistoryResultCallback onItemClick;
    public final HistoryResultCallback onItemLongClick;

    public HistoryAdapter(HistoryResultCallback historyResultCallback, HistoryResultCallback historyResultCallback2) {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;

        this.onItemClick = historyResultCallback;
        this.onItemLongClick = historyResultCallback2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        ScriptHistoryItem item = (ScriptHistoryItem) this.items.get(i);
        viewHolder.bind(item);
        // Listeners are rebuilt on every bind so a recycled row acts on the item it now shows, not
        // the one it held before.
        viewHolder.itemView.setOnClickListener(new HistoryClickListener(this, 0, item));
        viewHolder.itemView.setOnLongClickListener(new HistoryLongClickListener(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492920, viewGroup, false);
        return new HistoryViewHolder(view);
    }
}

package com.callara.ggscriptgenerator;

import com.callara.ggscriptgenerator.history.ScriptHistoryItem;
import com.callara.ggscriptgenerator.history.ScriptHistoryRepository;

import java.util.List;

public final class HistoryResultCallback implements ScriptHistoryRepository.Callback {
    public final HistoryActivity activity;

    public HistoryResultCallback(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public void onResult(Object result) {
        // result must be a List of ScriptHistoryItem. Because of erasure, a wrong element type
        // fails only when an element is read.
        List<ScriptHistoryItem> list = (List<ScriptHistoryItem>) result;
        // Posting to the main-looper handler moves the UI update to the main thread, whatever
        // thread delivers the result.
        this.activity.handler.post(new callbacks.DeferredTask(this.activity, 3, list));
    }
}

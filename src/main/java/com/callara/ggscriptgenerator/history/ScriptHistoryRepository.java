package com.callara.ggscriptgenerator.history;

public interface ScriptHistoryRepository {

    /**
     * Receives the history as a List of ScriptHistoryItem.
     */
    interface Callback {
        void onResult(Object result);
    }
}

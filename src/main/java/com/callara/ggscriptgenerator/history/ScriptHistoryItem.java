package com.callara.ggscriptgenerator.history;

/**
 * One saved script in the history: its name, when it was saved and the options it was made with.
 */
public final class ScriptHistoryItem {
    public long id;
    public String fileName;
    public long createdAt;
    public boolean isMultiChoice;
    public int menuCount;
    public boolean hasMd5;
    public boolean hasFileName;
    public boolean hasPackageCheck;
    public boolean hasExpiry;
    public boolean hasWelcome;
    public boolean hasAntiDecompile;
}

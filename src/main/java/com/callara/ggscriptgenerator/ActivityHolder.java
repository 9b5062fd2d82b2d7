/*
 * Wraps a single MainActivity reference in an immutable holder object.
 */
package com.callara.ggscriptgenerator;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}

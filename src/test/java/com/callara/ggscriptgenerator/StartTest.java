/*
 * Resolves the manifest's launcher entry the way a home screen would and starts the activity it
 * points to. The entry found must be the MainActivityDefault alias. Its targetActivity names the
 * real class, which is loaded and built with the same intent, so the started activity must be a
 * MainActivity.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: resolves the manifest's MAIN/LAUNCHER entry and starts the activity it names.
 * Run with: mvn -q test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityThroughTheAlias() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        assertEquals("com.callara.ggscriptgenerator.MainActivityDefault", info.name);
        // An alias has no class of its own, so the class is loaded from targetActivity.
        Class<? extends Activity> target = Class.forName(info.targetActivity).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(target, launch.setClassName(context, info.name)).setup().get();
        assertTrue(activity instanceof MainActivity);
        // Prints the alias, the class and the title for a manual run.
        System.out.println("Started " + info.name + " -> " + activity.getClass().getName() + ", title: " + activity.getTitle());
    }
}

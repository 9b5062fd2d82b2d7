/*
 * Robolectric checks of HistoryActivity against a ScriptHistoryHelper on the application context,
 * the same store the activity reads. They cover row order and texts, the empty view, reopening an
 * entry in MainActivity through its history_id, and delete with confirmation. Rows are seeded
 * through save before the screen opens or returns, since the list is loaded then.
 */
package com.callara.ggscriptgenerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.callara.ggscriptgenerator.history.ScriptHistoryHelper;
import com.callara.ggscriptgenerator.history.ScriptHistoryItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the history screen lists, reopens and deletes saved scripts. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final ScriptHistoryHelper db = new ScriptHistoryHelper(RuntimeEnvironment.getApplication());

    private ScriptHistoryItem save(String name, long createdAt, int menus, boolean multi, boolean flags) {
        ScriptHistoryItem item = new ScriptHistoryItem();
        item.fileName = name;
        item.createdAt = createdAt;
        item.menuCount = menus;
        item.isMultiChoice = multi;
        // One flag drives all three badge fields, so a row shows either all badges or none.
        item.hasPackageCheck = item.hasExpiry = item.hasWelcome = flags;
        // add is expected to fill in item.id, which the reopen and delete tests compare against.
        db.add(item);
        return item;
    }

    private static HistoryActivity open() {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row's text view, or null when it is hidden. */
    private static String text(HistoryActivity a, int row, int id) {
        View v = a.recyclerView.getChildAt(row).findViewById(id);
        // Hidden views read as null, so assertNull means the badge line is not shown at all.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void listsSavedScriptsNewestFirstWithSummaryAndBadges() {
        save("eski.lua", 1718000000000L, 3, true, true); // June 2024
        save("yeni.lua", System.currentTimeMillis(), 1, false, false);
        HistoryActivity a = open();
        // Rows are ordered by createdAt, newest first.
        assertEquals(2, a.recyclerView.getChildCount());
        assertEquals("yeni.lua", text(a, 0, R.id.tvFileName));
        assertEquals("Single Choice  •  1 menü", text(a, 0, R.id.tvSummary));
        assertNull(text(a, 0, R.id.tvBadges));
        assertEquals("eski.lua", text(a, 1, R.id.tvFileName));
        assertTrue(text(a, 1, R.id.tvDate).contains("2024"));
        assertEquals("Multi Choice  •  3 menü", text(a, 1, R.id.tvSummary));
        // The badge words are joined by single spaces in a fixed order.
        assertEquals("Paket Süre Açılış", text(a, 1, R.id.tvBadges));
    }

    @Test
    public void emptyTextShowsUntilReturningToTheScreenReloadsIt() {
        ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class).setup();
        idle();
        assertEquals(View.VISIBLE, c.get().emptyView.getVisibility());
        save("sonra.lua", System.currentTimeMillis(), 2, false, false);
        // Returning to the screen without rebuilding it must reload from the store, so the row
        // saved meanwhile appears and the empty view hides.
        c.pause().stop().restart().start().resume();
        idle();
        assertEquals(View.GONE, c.get().emptyView.getVisibility());
        assertEquals("sonra.lua", text(c.get(), 0, R.id.tvFileName));
    }

    @Test
    public void tapReopensTheScriptInTheMainForm() {
        ScriptHistoryItem item = save("kayit.lua", System.currentTimeMillis(), 2, true, true);
        HistoryActivity a = open();
        a.recyclerView.getChildAt(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The entry is identified to MainActivity by the id that add assigned.
        assertEquals(item.id, started.getLongExtra("history_id", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("kayit.lua", main.scriptNameInput.getText().toString());
        // The menu count comes back as the text of secondaryInput, and the same number of menu
        // forms is rebuilt.
        assertEquals("2", main.secondaryInput.getText().toString());
        assertTrue(main.multiChoiceCheckBox.isChecked());
        assertEquals(2, main.menuItemContainer.getChildCount());
        // A free user gets the premium options back unchecked.
        assertFalse(main.welcomeCheckBox.isChecked() || main.targetPackageCheckBox.isChecked() || main.expiryCheckBox.isChecked());
    }

    @Test
    public void longPressAsksThenSilDeletesAndVazgecKeeps() {
        ScriptHistoryItem item = save("sil.lua", System.currentTimeMillis(), 1, false, false);
        HistoryActivity a = open();
        // Cancel comes first, so the row is still there for the second long press. The assertion
        // expects the row present after cancel and gone after confirm.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            a.recyclerView.getChildAt(0).performLongClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Kaydı Sil", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            dialog.getButton(button).performClick();
            idle();
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE, db.getById(item.id) != null);
        }
        // Deleting the last row leaves an empty list, the empty view and a confirming toast.
        assertEquals(0, a.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals("Silindi.", ShadowToast.getTextOfLatestToast());
    }
}

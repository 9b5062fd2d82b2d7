/*
 * Reacts to spinner selections in one of three ways chosen by action, with target cast to the
 * matching type: action 0 shows a LinearLayout only at positions 1 and 2, action 1 forwards the
 * position to a ListPopupWindow, and other values copy the suggestion at that position into a
 * SearchView. onNothingSelected routes to empty per-action methods, so clearing a selection
 * changes nothing.
 */
package com.callara.ggscriptgenerator;

import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

public final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int action;
    public final Object target;

    public SpinnerSelectionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        switch (action) {
            case 0:
                ((android.widget.LinearLayout) target)
                        .setVisibility((position == 1 || position == 2) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                // -1 is AdapterView.INVALID_POSITION and is not forwarded.
                if (position != -1) {
                    ((ListPopupWindow) target).setSelection(position);
                }
                break;
            default:
                SearchView searchView = (SearchView) target;
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                if (cursor != null && cursor.moveToPosition(position)) {
                    // moveToPosition fails for an out-of-range position, leaving the query
                    // unchanged; false sets the text without submitting it.
                    searchView.setQuery(searchView.getSuggestionsAdapter().convertToString(cursor), false);
                }
                break;
        }
    }

    private final void onNothingSelectedLayout(android.widget.AdapterView<?> parent) {}

    private final void onNothingSelectedPopup(android.widget.AdapterView<?> parent) {}

    private final void onNothingSelectedSearch(android.widget.AdapterView<?> parent) {}

    @Override
    public final void onNothingSelected(android.widget.AdapterView<?> parent) {
        switch (action) {
            case 0:
                 onNothingSelectedLayout(parent);
                 break;
            case 1:
                  onNothingSelectedPopup(parent);
                  break;
            case 2:
                  onNothingSelectedSearch(parent);
                  break;
        }
    }
}

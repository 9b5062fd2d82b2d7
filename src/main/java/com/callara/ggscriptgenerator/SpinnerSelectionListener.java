package com.callara.ggscriptgenerator;

import android.view.View;

import l.E0_2;
import l.u0_2;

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
                if (position != -1) {
                    u0_2 popupWindow = ((E0_2) target).l_3;
                    if (popupWindow != null) {
                        popupWindow.setListSelectionHidden(false);
                    }
                }
                break;
            default:
                ((androidx.appcompat.widget.SearchView) target).o(position);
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

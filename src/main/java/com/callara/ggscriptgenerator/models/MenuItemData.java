/*
 * Binds one menu-item form's input widgets and turns their current contents into a MenuItemEntry.
 * Core widgets come in through the constructors, while the offset widgets are public fields that
 * callers assign directly. Getters trim text and map spinner positions to strings, and the
 * optional widgets fall back to fixed defaults when null or empty. toMenuItem gathers everything
 * in one pass, clear resets the form, and toString prints the core values plus the advanced ones
 * when any advanced widget is present.
 */
package com.callara.ggscriptgenerator.models;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import entries.MenuItemEntry;

/**
 * Menu item veri modeli
 */
public class MenuItemData {
    /**
     * Spinner positions index this array directly, so the data-type spinners must list their
     * entries in this same order; for example, position 1 yields "FLOAT".
     */
    private static final String[] DATA_TYPES = {"DWORD", "FLOAT", "DOUBLE", "WORD", "BYTE", "QWORD", "XOR"};

    public EditText menuNameEt;
    public EditText searchValueEt;
    public Spinner dataTypeSpinner;
    public Spinner actionSpinner;
    public EditText newValueEt;

    /**
     * Advanced widgets are set only by the nine-argument constructor or by direct assignment;
     * their getters treat null as "use the default".
     */
    public Spinner memoryRangeSpinner;
    public Spinner mathOperationSpinner;
    public EditText operationValueEt;
    public EditText maxResultsEt;

    // Offset desteği
    public CheckBox offsetCheckBox;
    /**
     * No constructor sets the offset widgets, so they stay null until a caller assigns them, which
     * makes isUseOffset false.
     */
    public EditText offsetValueEt;
    public Spinner offsetTypeSpinner;
    public Spinner offsetActionSpinner;
    public EditText offsetNewValueEt;
    public LinearLayout offsetContainer;
    public LinearLayout offsetNewValueContainer;

    /**
     * Leaves every widget null, so isValid returns false until the core fields are assigned.
     */
    public MenuItemData() {}

    /**
     * Sets only the five core widgets, which leaves hasAdvancedFeatures false unless advanced
     * fields are assigned later.
     */
    public MenuItemData(EditText menuNameEt, EditText searchValueEt, Spinner dataTypeSpinner,
                        Spinner actionSpinner, EditText newValueEt) {
        this.menuNameEt = menuNameEt;
        this.searchValueEt = searchValueEt;
        this.dataTypeSpinner = dataTypeSpinner;
        this.actionSpinner = actionSpinner;
        this.newValueEt = newValueEt;
    }

    /**
     * Gelişmiş özellikler için
     */
    public MenuItemData(EditText menuNameEt, EditText searchValueEt, Spinner dataTypeSpinner,
                        Spinner actionSpinner, EditText newValueEt, Spinner memoryRangeSpinner,
                        Spinner mathOperationSpinner, EditText operationValueEt, EditText maxResultsEt) {
        this.menuNameEt = menuNameEt;
        this.searchValueEt = searchValueEt;
        this.dataTypeSpinner = dataTypeSpinner;
        this.actionSpinner = actionSpinner;
        this.newValueEt = newValueEt;
        this.memoryRangeSpinner = memoryRangeSpinner;
        this.mathOperationSpinner = mathOperationSpinner;
        this.operationValueEt = operationValueEt;
        this.maxResultsEt = maxResultsEt;
    }

    // Getter methods
    public String getMenuName() {
        return menuNameEt.getText().toString().trim();
    }

    public String getSearchValue() {
        return searchValueEt.getText().toString().trim();
    }

    public String getDataType() {
        return DATA_TYPES[dataTypeSpinner.getSelectedItemPosition()];
    }

    /**
     * Returns the raw spinner position rather than a label, so the meaning of each action depends
     * on the spinner's entry order.
     */
    public int getActionType() {
        return actionSpinner.getSelectedItemPosition();
    }

    public String getNewValue() {
        return newValueEt.getText().toString().trim();
    }

    // Getter methods (gelişmiş özellikler)
    public String getMemoryRange() {
        // A missing spinner and an out-of-range position both give "ALL", so callers always
        // receive one of the listed range names.
        if (memoryRangeSpinner == null) {
            return "ALL";
        }

        int position = memoryRangeSpinner.getSelectedItemPosition();
        String[] memoryRanges = {"ALL", "Ca", "Cd", "A", "Jh", "J", "S", "Ashmem", "Other"};

        // Guards against positions such as -1, which a Spinner reports when nothing is selected.
        if (position >= 0 && position < memoryRanges.length) {
            return memoryRanges[position];
        }
        return "ALL";
    }

    public int getMathOperation() {
        if (mathOperationSpinner == null) {
            return 0;
        }
        return mathOperationSpinner.getSelectedItemPosition();
    }

    public String getOperationValue() {
        if (operationValueEt == null) {
            return "0";
        }

        // A blank field is treated the same as a missing one and yields "0".
        String value = operationValueEt.getText().toString().trim();
        if (value.isEmpty()) {
            return "0";
        }
        return value;
    }

    public int getMaxResults() {
        if (maxResultsEt == null) {
            return 100;
        }

        String value = maxResultsEt.getText().toString().trim();
        if (value.isEmpty()) {
            return 100;
        }

        try {
            int result = Integer.parseInt(value);
            // The value is clamped to 1..10000: "0" gives 1, "50000" gives 10000, and text that
            // cannot be parsed (such as "abc" or "99999999999", which overflows int) falls to the
            // catch and gives 100.
            return Math.max(1, Math.min(result, 10000));
        } catch (NumberFormatException e) {
            return 100;
        }
    }

    // Offset getter methods
    public boolean isUseOffset() {
        return offsetCheckBox != null && offsetCheckBox.isChecked();
    }

    public int getOffsetValue() {
        if (offsetValueEt == null) {
            return 0;
        }

        try {
            // Empty text also throws NumberFormatException here, so a blank offset field returns
            // 0.
            String value = offsetValueEt.getText().toString().trim();
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getOffsetType() {
        if (offsetTypeSpinner == null) {
            return "DWORD";
        }
        // The offset type uses the same position-to-name mapping as the main data type.
        return DATA_TYPES[offsetTypeSpinner.getSelectedItemPosition()];
    }

    public int getOffsetAction() {
        if (offsetActionSpinner == null) {
            return 0;
        }
        return offsetActionSpinner.getSelectedItemPosition();
    }

    public String getOffsetNewValue() {
        if (offsetNewValueEt == null) {
            return "";
        }
        return offsetNewValueEt.getText().toString().trim();
    }

    /**
     * Validation methods
     */
    public boolean hasAdvancedFeatures() {
        // True as soon as any one of the four advanced widgets exists; toString uses this to
        // decide whether to print them.
        return memoryRangeSpinner != null || mathOperationSpinner != null ||
                operationValueEt != null || maxResultsEt != null;
    }

    /**
     * Checks only the five core widgets, which toMenuItem and the core getters dereference without
     * null checks.
     */
    public boolean isValid() {
        return menuNameEt != null && searchValueEt != null &&
                dataTypeSpinner != null && actionSpinner != null && newValueEt != null;
    }

    /**
     * Core values are read directly from the widgets, while the advanced values go through their
     * getters and so pick up the null and empty defaults.
     */
    public MenuItemEntry toMenuItem() {
        String menuName = menuNameEt.getText().toString().trim();
        String searchValue = searchValueEt.getText().toString().trim();
        String dataType = DATA_TYPES[dataTypeSpinner.getSelectedItemPosition()];
        int actionType = actionSpinner.getSelectedItemPosition();
        String newValue = newValueEt.getText().toString().trim();
        String memoryRange = getMemoryRange();
        int mathOperation = getMathOperation();
        String operationValue = getOperationValue();
        int maxResults = getMaxResults();

        // Offset değerlerini al
        boolean useOffset = offsetCheckBox != null && offsetCheckBox.isChecked();
        int offsetValue = 0;
        String offsetType = "DWORD";
        int offsetAction = 0;
        String offsetNewValue = "";

        // Offset widgets are read only when the checkbox is ticked; otherwise the entry gets 0,
        // "DWORD", 0 and "" no matter what the offset fields contain.
        if (useOffset) {
            try {
                offsetValue = Integer.parseInt(offsetValueEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                offsetValue = 0;
            }

            if (offsetTypeSpinner != null) {
                offsetType = DATA_TYPES[offsetTypeSpinner.getSelectedItemPosition()];
            }

            if (offsetActionSpinner != null) {
                offsetAction = offsetActionSpinner.getSelectedItemPosition();
            }

            if (offsetNewValueEt != null) {
                offsetNewValue = offsetNewValueEt.getText().toString().trim();
            }
        }

        return new MenuItemEntry(menuName, searchValue, dataType, actionType, newValue,
                memoryRange, mathOperation, operationValue, maxResults,
                useOffset, offsetValue, offsetType, offsetAction, offsetNewValue);
    }

    public void clear() {
        if (menuNameEt != null) menuNameEt.setText("");
        if (searchValueEt != null) searchValueEt.setText("");
        if (dataTypeSpinner != null) dataTypeSpinner.setSelection(0);
        if (actionSpinner != null) actionSpinner.setSelection(0);
        if (newValueEt != null) newValueEt.setText("");

        if (memoryRangeSpinner != null) memoryRangeSpinner.setSelection(0);
        if (mathOperationSpinner != null) mathOperationSpinner.setSelection(0);
        if (operationValueEt != null) operationValueEt.setText("");
        // "100" matches getMaxResults' default, so a cleared form and a blank field produce the
        // same limit.
        if (maxResultsEt != null) maxResultsEt.setText("100");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MenuItemData{");
        sb.append("menuName='").append(getMenuName()).append('\'');
        sb.append(", searchValue='").append(getSearchValue()).append('\'');
        sb.append(", dataType='").append(getDataType()).append('\'');
        sb.append(", actionType=").append(getActionType());
        sb.append(", newValue='").append(getNewValue()).append('\'');

        // The advanced values are appended only when hasAdvancedFeatures is true; for example, a
        // five-argument instance prints just the five core fields.
        if (hasAdvancedFeatures()) {
            sb.append(", memoryRange='").append(getMemoryRange()).append('\'');
            sb.append(", mathOp=").append(getMathOperation());
            sb.append(", opValue='").append(getOperationValue()).append('\'');
            sb.append(", maxResults=").append(getMaxResults());
        }

        sb.append('}');
        return sb.toString();
    }
}

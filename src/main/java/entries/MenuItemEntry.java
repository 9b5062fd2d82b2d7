/*
 * Immutable snapshot of one menu form's inputs. Every field is public, final and set once by the
 * constructor, so the object can be passed on without the form's views. Text inputs are kept as
 * strings, and several choices are kept as ints.
 */
package entries;

/**
 * The values of one menu form, as MenuItemData.toMenuItem() reads them.
 */
public final class MenuItemEntry {
    public final String menuName;
    public final String searchValue;
    public final String dataType;
    public final int actionType;
    public final String newValue;
    public final String memoryRange;
    public final int mathOperation;
    public final String operationValue;
    public final int maxResults;
    public final boolean useOffset;
    public final int offsetValue;
    public final String offsetType;
    public final int offsetAction;
    public final String offsetNewValue;

    /**
     * Arguments are positional, in field order. Many neighbouring parameters share a type, so
     * swapping two String or int arguments still compiles and silently files the values under the
     * wrong fields.
     */
    public MenuItemEntry(String menuName, String searchValue, String dataType, int actionType, String newValue,
                         String memoryRange, int mathOperation, String operationValue, int maxResults,
                         boolean useOffset, int offsetValue, String offsetType, int offsetAction, String offsetNewValue) {
        this.menuName = menuName;
        this.searchValue = searchValue;
        this.dataType = dataType;
        this.actionType = actionType;
        this.newValue = newValue;
        this.memoryRange = memoryRange;
        this.mathOperation = mathOperation;
        this.operationValue = operationValue;
        this.maxResults = maxResults;
        this.useOffset = useOffset;
        this.offsetValue = offsetValue;
        this.offsetType = offsetType;
        this.offsetAction = offsetAction;
        this.offsetNewValue = offsetNewValue;
    }
}

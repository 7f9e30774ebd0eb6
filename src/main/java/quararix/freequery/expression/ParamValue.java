package quararix.freequery.expression;

/**
 * The value of a parameter and the text shown for it.
 */
public class ParamValue {
    private final String value;
    private final String displayValue;

    public ParamValue(String value, String displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    @Override
    public String toString() {
        return value;
    }
}

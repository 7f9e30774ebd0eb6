/*
 * Holds one parameter's fixed definition together with its mutable value and display text; value
 * providers parse the definition text, and the value is set either by the panel or from a
 * provider's default.
 */
package quararix.param;

import quararix.freequery.expression.ParamValue;

/**
 * A report parameter: its definition and its current value.
 */
public class Parameter implements IParameter {
    private final String id;
    private final String name;
    private final String alias;
    private final ParamType paramType;
    private final String componentDefine;
    private final boolean multSelect;
    private String value;
    private String displayValue;

    public Parameter(String id, String name, String alias, ParamType paramType, String componentDefine,
            boolean multSelect) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.paramType = paramType;
        this.componentDefine = componentDefine;
        this.multSelect = multSelect;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void setValue(String value, String displayValue) {
        this.value = value;
        this.displayValue = displayValue;
    }

    @Override
    public ParamValue getParamValue() {
        // Builds a new ParamValue on each call, so a later setValue does not change one already
        // returned.
        return new ParamValue(value, displayValue);
    }

    @Override
    public ParamType getParamType() {
        return paramType;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getDisplayValue() {
        return displayValue;
    }

    @Override
    public boolean hasValue() {
        // A null or empty value counts as no value, which makes ParameterPanel.getParameterValue
        // return null.
        return value != null && !value.isEmpty();
    }

    @Override
    public String getComponentDefine() {
        return componentDefine;
    }

    @Override
    public boolean isMultSelect() {
        // A multi-select value is kept as one comma-joined string and is split only when read
        // through the panel.
        return multSelect;
    }
}

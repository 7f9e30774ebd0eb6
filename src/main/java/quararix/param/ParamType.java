package quararix.param;

/**
 * Types of parameters that a value provider can be registered for.
 */
public enum ParamType {
    TREETYPE,
    SELECTTYPE,
}

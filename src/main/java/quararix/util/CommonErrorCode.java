package quararix.util;

/**
 * Error codes of QuararixException.
 */
public enum CommonErrorCode {
    UNKOWN_ERROR,
    LICENSE_REPORT_COUNT_EXCEED_LIMIT,
}

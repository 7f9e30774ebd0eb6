package quararix;

import quararix.util.CommonErrorCode;

/**
 * Unchecked error of the library, carrying its error code and an optional detail.
 */
public class QuararixException extends RuntimeException {
    private final CommonErrorCode errorCode;
    private String detail;

    public QuararixException(CommonErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public QuararixException(CommonErrorCode errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    /** Sets the detail shown after the code in the message; returns this exception. */
    public QuararixException setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    @Override
    public String getMessage() {
        return detail == null ? errorCode.name() : errorCode + ": " + detail;
    }
}

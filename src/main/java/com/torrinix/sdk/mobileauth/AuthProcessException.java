package com.torrinix.sdk.mobileauth;

/**
 * A failed authentication call: the step it failed in and what went wrong, each with the code
 * sent to the auth service in client errors.
 */
public class AuthProcessException extends Exception {
    public enum StepCode {
        PRE_CHECK(1),
        CELLULAR_IP(2),
        MTP(3);

        private final int code;

        StepCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ErrorCode {
        NO_CELLULAR_NETWORK(1),
        NO_CELLULAR_IP(2),
        STEP_FAILED(3),
        TIMEOUT(4);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final StepCode stepCode;
    private final ErrorCode errorCode;

    public AuthProcessException(String message, StepCode stepCode, ErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.stepCode = stepCode;
        this.errorCode = errorCode;
    }

    public StepCode getStepCode() {
        return stepCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}

// Stand-in for hCaptcha (com.hcaptcha.sdk): why a challenge was not passed.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    /** Status code of this stand-in's only answer: the user was not verified. */
    public static final int NOT_VERIFIED = 2;

    private final int statusCode;

    public HCaptchaException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

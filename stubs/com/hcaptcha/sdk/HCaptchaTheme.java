// Stand-in for hCaptcha (com.hcaptcha.sdk): the look of the challenge widget.
package com.hcaptcha.sdk;

public enum HCaptchaTheme {
    LIGHT
}

// Stand-in for hCaptcha (com.hcaptcha.sdk): the size of the challenge widget.
package com.hcaptcha.sdk;

public enum HCaptchaSize {
    NORMAL
}

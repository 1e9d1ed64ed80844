// Stand-in for hCaptcha (com.hcaptcha.sdk): told why a challenge was not passed.
package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}

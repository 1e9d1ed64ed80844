// Stand-in for hCaptcha (com.hcaptcha.sdk): told when the challenge is shown.
package com.hcaptcha.sdk.tasks;

public interface OnOpenListener {
    void onOpen();
}

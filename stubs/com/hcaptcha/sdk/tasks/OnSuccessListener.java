// Stand-in for hCaptcha (com.hcaptcha.sdk): told the token of a passed challenge.
package com.hcaptcha.sdk.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

// Stand-in for hCaptcha (com.hcaptcha.sdk): the human-verification challenge. There is no
// challenge service here: verifyWithHCaptcha answers on the calling thread. A challenge set up
// with a site key counts as passed: the success listeners get a fresh random token. Without a
// set-up (none yet, or after reset/destroy) the failure listeners get
// HCaptchaException.NOT_VERIFIED. No challenge is shown, so the open listeners are never called.
package com.hcaptcha.sdk;

import android.app.Activity;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnOpenListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {
    private final Activity activity;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnOpenListener> openListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha(Activity activity) {
        this.activity = activity;
    }

    public static HCaptcha getClient(Activity activity) {
        return new HCaptcha(activity);
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    public HCaptcha verifyWithHCaptcha() {
        if (config != null && config.getSiteKey() != null && !config.getSiteKey().isEmpty()) {
            HCaptchaTokenResponse passed = new HCaptchaTokenResponse(UUID.randomUUID().toString());
            for (OnSuccessListener<HCaptchaTokenResponse> listener : new ArrayList<>(successListeners)) {
                listener.onSuccess(passed);
            }
            return this;
        }
        HCaptchaException notVerified = new HCaptchaException(HCaptchaException.NOT_VERIFIED,
                "hCaptcha is not available: not verified");
        for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
            listener.onFailure(notVerified);
        }
        return this;
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha addOnOpenListener(OnOpenListener listener) {
        openListeners.add(listener);
        return this;
    }

    /** Forgets the set-up challenge; a new setup is needed. */
    public void reset() {
        config = null;
    }

    /** Releases the client: listeners are dropped. */
    public void destroy() {
        config = null;
        successListeners.clear();
        failureListeners.clear();
        openListeners.clear();
    }
}

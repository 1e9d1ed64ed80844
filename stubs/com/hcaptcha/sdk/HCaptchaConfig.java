// Stand-in for hCaptcha (com.hcaptcha.sdk): the settings of a challenge.
package com.hcaptcha.sdk;

/**
 * Only getSiteKey reads a setting back here; the SDK's config also exposes size, theme and
 * loading, which this stub stores but never uses.
 */
public class HCaptchaConfig {
    private final String siteKey;
    private final HCaptchaSize size;
    private final HCaptchaTheme theme;
    private final boolean loading;

    private HCaptchaConfig(HCaptchaConfigBuilder b) {
        this.siteKey = b.siteKey;
        this.size = b.size;
        this.theme = b.theme;
        this.loading = b.loading;
    }

    public String getSiteKey() {
        return siteKey;
    }

    public static HCaptchaConfigBuilder builder() {
        return new HCaptchaConfigBuilder();
    }

    public static class HCaptchaConfigBuilder {
        private String siteKey;
        private HCaptchaSize size = HCaptchaSize.NORMAL;
        private HCaptchaTheme theme = HCaptchaTheme.LIGHT;
        private boolean loading = true;

        HCaptchaConfigBuilder() {
        }

        public HCaptchaConfigBuilder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public HCaptchaConfigBuilder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public HCaptchaConfigBuilder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        /** Whether a loading dialog shows while the challenge loads. */
        public HCaptchaConfigBuilder loading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(this);
        }
    }
}

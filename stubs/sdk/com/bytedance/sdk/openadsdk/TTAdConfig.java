// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: the settings TTAdSdk.init takes. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    boolean downloadTip;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder downloadTip(boolean downloadTip) {
            config.downloadTip = downloadTip;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

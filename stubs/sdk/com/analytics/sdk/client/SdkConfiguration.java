// Stand-in for the JX ad SDK (com.analytics.sdk.client): the configuration given to AdRequest.init. Not the vendor's code.
package com.analytics.sdk.client;

public class SdkConfiguration {
    String appName;

    public static class Builder {
        private final SdkConfiguration configuration = new SdkConfiguration();

        public Builder setAppName(String appName) {
            configuration.appName = appName;
            return this;
        }

        public SdkConfiguration build() {
            return configuration;
        }
    }
}

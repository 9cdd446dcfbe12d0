// Stand-in for the OPT ad SDK (com.obvadex.ad.sdk.api): one ad request and its builder. Not the vendor's code.
package com.obvadex.ad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdRequest {
    Context context;
    String codeId;
    String adData;
    ViewGroup adContainer;
    View skipView;
    int rewardAmount;
    String rewardName;
    String rewardUserID;
    String rewardExtra;
    int rewardOrientation;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder(Context context) {
            request.context = context;
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdData(String adData) {
            request.adData = adData;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            request.adContainer = adContainer;
            return this;
        }

        public Builder setSplashAdSkipView(View skipView) {
            request.skipView = skipView;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setRewardUserID(String rewardUserID) {
            request.rewardUserID = rewardUserID;
            return this;
        }

        public Builder setRewardExtra(String rewardExtra) {
            request.rewardExtra = rewardExtra;
            return this;
        }

        public Builder setRewardOrientation(int rewardOrientation) {
            request.rewardOrientation = rewardOrientation;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

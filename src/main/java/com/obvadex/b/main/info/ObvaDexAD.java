/*
 * A mutable request description, filled through its Builder and read through getters;
 * buildRequestParams, for one, copies positionid, appid, adCount, userID and extendExtra into the
 * request body. build returns the very object the builder holds, not a copy. Setting more values
 * on the builder after build therefore changes the built ad, and one builder reused for two
 * requests yields one shared object.
 */
package com.obvadex.b.main.info;

import android.view.View;
import android.view.ViewGroup;

/**
 * One ad request as the host describes it.
 */
public class ObvaDexAD {
    /**
     * Sent as "positionid" both in the request body and in every BI report whose ad is non-null.
     */
    public String positionid;
    public String appid;
    /**
     * The container the ad is shown in; the example sets it for splash and banner and leaves it
     * null otherwise.
     */
    public ViewGroup view;
    public View skipView;
    public String extendExtra;
    /**
     * Stays 1 when the host never calls setAdCount; the other numbers start at 0 and the
     * references at null.
     */
    public int adCount = 1;
    public float expressViewWidth;
    public float expressViewHeight;
    public String rewardName;
    public int rewardAmount;
    public String userID;
    public int rewardOrientation;

    public String getPositionid() {
        return positionid;
    }

    public String getAppid() {
        return appid;
    }

    public ViewGroup getView() {
        return view;
    }

    public View getSkipView() {
        return skipView;
    }

    public String getExtendExtra() {
        return extendExtra;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserID() {
        return userID;
    }

    public int getRewardOrientation() {
        return rewardOrientation;
    }

    public static class Builder {
        /**
         * Created with the builder and never replaced, so every setter writes into the same
         * instance.
         */
        public final ObvaDexAD ad = new ObvaDexAD();

        public Builder setPositionid(String positionid) {
            ad.positionid = positionid;
            return this;
        }

        public Builder setAppid(String appid) {
            ad.appid = appid;
            return this;
        }

        public Builder setView(ViewGroup view) {
            ad.view = view;
            return this;
        }

        public Builder setSkipView(View skipView) {
            ad.skipView = skipView;
            return this;
        }

        public Builder setExtendExtra(String extendExtra) {
            ad.extendExtra = extendExtra;
            return this;
        }

        public Builder setAdCount(int adCount) {
            ad.adCount = adCount;
            return this;
        }

        public Builder setExpressViewWidth(float width) {
            ad.expressViewWidth = width;
            return this;
        }

        public Builder setExpressViewHeight(float height) {
            ad.expressViewHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            ad.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            ad.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            ad.userID = userID;
            return this;
        }

        public Builder setRewardOrientation(int rewardOrientation) {
            ad.rewardOrientation = rewardOrientation;
            return this;
        }

        /**
         * Nothing is checked here, so a position id that was never set reaches buildRequestParams
         * as null and drops out of the body.
         */
        public ObvaDexAD build() {
            return ad;
        }
    }
}

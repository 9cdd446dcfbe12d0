// Stand-in for the Baidu (com.baidu.mobads) ad SDK: interstitial shown over the activity's content. Not the vendor's code.
package com.baidu.mobads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InterstitialAd {
    public final String adPlaceId;
    public InterstitialAdListener listener;

    public InterstitialAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads nothing and reports ready whenever both ids are set, whereas a real interstitial
     * must fetch its creative first.
     */
    public void loadAd() {
        final String error = BaiduAdSdk.checkIds(adPlaceId);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        FrameLayout adView = BaiduAdSdk.build(new FrameLayout(activity), "×", "close", true, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView, BaiduAdSdk.fill());
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
    }
}

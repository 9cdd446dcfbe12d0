// Stand-in for the Baidu (com.baidu.mobads) ad SDK: interstitial shown over the activity's content. Not the vendor's code.
package com.baidu.mobads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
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
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout adView = BaiduAdSdk.adView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiduAdSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                });
            }
        });
        adView.addView(BaiduAdSdk.control(activity, "×", "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(adView);
                BaiduAdSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(adView);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
    }
}

// Stand-in for the Baidu (com.baidu.mobads) ad SDK: splash ad shown in the given container. Not the vendor's code.
package com.baidu.mobads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    public final Context context;
    public final ViewGroup container;
    public final SplashAdListener listener;
    public final String adPlaceId;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adPlaceId = adPlaceId;
    }

    public void load() {
        final String error = BaiduAdSdk.checkIds(adPlaceId);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                FrameLayout adView = BaiduAdSdk.adView(context, new View.OnClickListener() {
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
                adView.addView(BaiduAdSdk.control(context, "跳过", "skip", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaiduAdSdk.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdDismissed();
                            }
                        });
                    }
                }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                container.addView(adView);
                listener.onAdLoaded();
                BaiduAdSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdPresent();
                    }
                });
            }
        });
    }
}

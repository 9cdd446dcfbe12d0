// Stand-in for the Baidu (com.baidu.mobads) ad SDK: splash ad shown in the given container. Not the vendor's code.
package com.baidu.mobads;

import android.content.Context;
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

    /**
     * Fails only on empty ids and fills the container with a local view, whereas a real splash
     * request can also fail on network errors or when no ad is served.
     */
    public void load() {
        final String error = BaiduAdSdk.checkIds(adPlaceId);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                container.addView(BaiduAdSdk.build(new FrameLayout(context), "跳过", "skip", false, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }), BaiduAdSdk.fill());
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

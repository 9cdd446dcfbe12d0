// Stand-in for the Baidu (com.baidu.mobads) ad SDK: banner view. Not the vendor's code.
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public final String adPlaceId;
    public AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a local view with no server request, so only empty ids fail, unlike a live banner
     * request, which can also go unfilled.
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
                BaiduAdSdk.build(AdView.this, "×", "close", true, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                });
                listener.onAdReady(AdView.this);
                BaiduAdSdk.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                });
            }
        });
    }
}

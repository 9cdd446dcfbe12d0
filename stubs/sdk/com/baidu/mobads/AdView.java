// Stand-in for the Baidu (com.baidu.mobads) ad SDK: banner view. Not the vendor's code.
package com.baidu.mobads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

    public void load() {
        final String error = BaiduAdSdk.checkIds(adPlaceId);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                setContentDescription("ad");
                setOnClickListener(new View.OnClickListener() {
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
                addView(BaiduAdSdk.control(getContext(), "×", "close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getParent() != null) {
                            ((ViewGroup) getParent()).removeView(AdView.this);
                        }
                        BaiduAdSdk.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdClose();
                            }
                        });
                    }
                }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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

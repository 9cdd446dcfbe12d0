// Stand-in for the GDT (com.qq.e) ad SDK: splash ad. Not the vendor's code.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTAdViews;

public class SplashAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Nothing is fetched; non-empty ids load and show the ad on the next main-loop turn.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(4001, "appId or posId is empty"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded();
                show(container);
            }
        });
    }

    /**
     * No countdown runs and, unlike the SDK's splash, the ad never dismisses itself; onADDismissed
     * comes only from the skip tap.
     */
    private void show(ViewGroup container) {
        GDTAdViews.build(new FrameLayout(context), container, "skip", "跳过", Gravity.TOP | Gravity.END, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
    }
}

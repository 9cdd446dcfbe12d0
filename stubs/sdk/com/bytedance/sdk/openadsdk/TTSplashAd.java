// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: a loaded splash ad with its view. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        /**
         * Nothing here ever calls onAdTimeOver and no countdown runs, unlike the TT SDK, whose
         * splash calls it when its countdown ends.
         */
        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context) {
        splashView = TTAdViews.adView(context);
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked(splashView, TTAdViews.LANDING_PAGE);
                    }
                });
            }
        });
        TTAdViews.addControl(splashView, "skip", "跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdSkip();
                    }
                });
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown && splashView.getParent() != null) {
                    shown = true;
                    listener.onAdShow(splashView, TTAdViews.LANDING_PAGE);
                }
            }
        });
    }
}

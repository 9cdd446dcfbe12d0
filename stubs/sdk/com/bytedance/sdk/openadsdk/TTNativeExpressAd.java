// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: a loaded express ad (banner, interstitial or feed template) with its view. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd(Context context) {
        expressView = TTAdViews.adView(context);
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked(expressView, TTAdViews.LANDING_PAGE);
                    }
                });
            }
        });
        TTAdViews.addControl(expressView, "close", "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressView.getParent() != null) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss();
                    }
                });
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
        postShow();
    }

    public void showInteractionExpressAd(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(expressView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        postShow();
    }

    /**
     * onAdShow fires on a later main-loop turn once a listener is set and the view has a parent,
     * and the view holds only local controls; the TT SDK's express view instead shows an ad it has
     * loaded and rendered.
     */
    private void postShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown && listener != null && expressView.getParent() != null) {
                    shown = true;
                    listener.onAdShow(expressView, TTAdViews.LANDING_PAGE);
                }
            }
        });
    }
}

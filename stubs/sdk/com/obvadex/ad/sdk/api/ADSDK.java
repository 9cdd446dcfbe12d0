// Stand-in for the OPT ad SDK (com.obvadex.ad.sdk.api): loads splash, reward video and interstitial ads
// as local Views, with every callback posted on the main looper. Not the vendor's code.
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;

import org.json.JSONArray;

public class ADSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void loadSplashAd(final AdRequest request, final SplashAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = check(request);
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                show(request, request.adContainer, "OPT 开屏广告", true, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdLoaded();
                listener.onAdShow();
                listener.onAdExposure();
            }
        });
    }

    public static void loadRewardVideoAd(final AdRequest request, final RewardVideoAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = check(request);
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                listener.onAdLoaded();
                show(request, content(request), "OPT 激励视频 " + request.rewardName + " x" + request.rewardAmount, false, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdShow();
                listener.onAdExposure();
                // Completion and reward arrive one main-loop turn after the ad shows, with no
                // video played; a real reward video grants the reward only after playback.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdVideoCompleted();
                        listener.onAdReward();
                    }
                });
            }
        });
    }

    public static void loadInterstitialAd(final AdRequest request, final InterstitialAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = check(request);
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                listener.onAdLoaded();
                show(request, content(request), "OPT 插屏广告", false, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdExposure();
            }
        });
    }

    /**
     * Passes when any adData entry has a non-empty appid; since the stub contacts no server, these
     * id checks are its only failures, unlike a live SDK, which can also fail on network errors or
     * when no ad is served.
     */
    private static AdError check(AdRequest request) {
        if (TextUtils.isEmpty(request.codeId)) {
            return new AdError(40001, "code id is empty", "OPT stand-in: empty codeId");
        }
        try {
            JSONArray entries = new JSONArray(request.adData);
            for (int i = 0; i < entries.length(); i++) {
                if (!TextUtils.isEmpty(entries.getJSONObject(i).optString("appid"))) {
                    return null;
                }
            }
        } catch (Exception e) {
            return new AdError(40002, "app id is empty", "OPT stand-in: adData unreadable: " + e.getMessage());
        }
        return new AdError(40002, "app id is empty", "OPT stand-in: no appid in adData");
    }

    private static ViewGroup content(AdRequest request) {
        return ((Activity) request.context).findViewById(android.R.id.content);
    }

    // Splash: the request's skip view or a "skip" control dismisses; otherwise a "close" control removes the ad view.
    private static void show(AdRequest request, ViewGroup parent, String text, final boolean splash,
                             final Runnable onClick, final Runnable onDismiss) {
        final FrameLayout adView = new FrameLayout(request.context);
        adView.setContentDescription("ad");
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(request.context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAIN.post(onClick);
            }
        });
        View control = splash ? request.skipView : null;
        if (control == null) {
            TextView added = new TextView(request.context);
            added.setContentDescription(splash ? "skip" : "close");
            added.setText(splash ? "跳过" : "关闭");
            adView.addView(added, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            control = added;
        }
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!splash) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                MAIN.post(onDismiss);
            }
        });
        parent.addView(adView);
    }
}

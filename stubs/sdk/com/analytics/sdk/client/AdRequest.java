// Stand-in for the JX ad SDK (com.analytics.sdk.client): one ad request that loads a splash or a reward
// video as a local View; callbacks are posted on the main looper and stop once the request is recycled.
// Not the vendor's code.
package com.analytics.sdk.client;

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

import com.analytics.sdk.client.splash.SplashAdListener;
import com.analytics.sdk.client.video.RewardVideoAdListener;

public class AdRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static SdkConfiguration configuration;

    Activity activity;
    String codeId;
    ViewGroup adContainer;
    String rewardName;
    int rewardAmount;
    String userID;
    private boolean recycled;
    private View adView;

    public static void init(Context context, SdkConfiguration sdkConfiguration) {
        configuration = sdkConfiguration;
    }

    /**
     * Shows a local placeholder at once and fetches nothing from a server, so the only error it
     * reports is an empty code id; a live ad request can also fail on network errors or when no ad
     * is served.
     */
    public void loadSplashAd(final SplashAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    listener.onAdError(new AdError(20001, "JX codeId is empty"));
                    return;
                }
                FrameLayout view = adView("JX 开屏广告");
                onClick(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
                onClick(control(view, "skip", "跳过"), new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                adContainer.addView(view);
                listener.onAdShow();
                listener.onAdExposure();
            }
        });
    }

    public void loadRewardVideoAd(final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    listener.onAdError(new AdError(20001, "JX codeId is empty"));
                    return;
                }
                final FrameLayout view = adView("JX 激励视频 " + rewardName + " x" + rewardAmount);
                onClick(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
                control(view, "close", "关闭").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAdView();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdDismissed();
                            }
                        });
                    }
                });
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
                listener.onAdShow();
                listener.onAdExposure();
                // Completion is reported one main-loop turn after the ad shows, with no video
                // played; a real reward video reports completion only after playback ends.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdVideoCompleted();
                    }
                });
            }
        });
    }

    public void recycle() {
        recycled = true;
        removeAdView();
    }

    public boolean isRecycled() {
        return recycled;
    }

    private void post(final Runnable callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!recycled) {
                    callback.run();
                }
            }
        });
    }

    private void onClick(View view, final Runnable callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(callback);
            }
        });
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    private FrameLayout adView(String text) {
        FrameLayout view = new FrameLayout(activity);
        view.setContentDescription("ad");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(activity);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = view;
        return view;
    }

    private TextView control(FrameLayout view, String description, String text) {
        TextView control = new TextView(activity);
        control.setContentDescription(description);
        control.setText(text);
        view.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder(Activity activity) {
            request.activity = activity;
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            request.adContainer = adContainer;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            request.userID = userID;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

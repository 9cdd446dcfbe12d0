// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): builds feed, splash and banner ads from the
// ZkDataBean it is given, as local Views, with every callback posted on the main looper. Not the vendor's code.
package com.obvadex.zkad.managers;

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

import com.obvadex.zkad.bean.AdError;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.bean.ZkDataBean;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.FeedAdListener;
import com.obvadex.zkad.listener.SplashAdListener;

import java.util.ArrayList;
import java.util.List;

public class ZKSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void FreedAd(Context context, final ZkDataBean data, ZkAdRequest request, final FeedAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(data)) {
                    listener.onAdError(new AdError("ZK ad has neither title nor image"));
                    return;
                }
                List<NativeInformationAd> ads = new ArrayList<>();
                ads.add(new NativeInformationAd(data, listener));
                listener.onNativeLoad(ads);
            }
        });
    }

    public static void SplashAd(final Activity activity, final ZkDataBean data, final ZkAdRequest request, final SplashAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(data)) {
                    listener.onAdError(new AdError("ZK ad has neither title nor image"));
                    return;
                }
                FrameLayout adView = adView(activity, data);
                onClick(adView, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
                onClick(control(activity, adView, "skip", "跳过"), new Runnable() {
                    @Override
                    public void run() {
                        listener.onSkip();
                    }
                });
                request.getView().addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdExposed();
            }
        });
    }

    public static void BannerAd(final Activity activity, final ZkDataBean data, final ZkAdRequest request, final BannerAdListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(data)) {
                    listener.onAdError(new AdError("ZK ad has neither title nor image"));
                    return;
                }
                final FrameLayout adView = adView(activity, data);
                onClick(adView, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                });
                control(activity, adView, "close", "关闭").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdClosed();
                            }
                        });
                    }
                });
                request.getView().addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.showAd(adView);
                listener.onAdExposed();
            }
        });
    }

    private static boolean isEmpty(ZkDataBean data) {
        return TextUtils.isEmpty(data.getTitle()) && (data.getImage_urls() == null || data.getImage_urls().isEmpty());
    }

    private static void onClick(View view, final Runnable callback) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAIN.post(callback);
            }
        });
    }

    private static FrameLayout adView(Context context, ZkDataBean data) {
        FrameLayout adView = new FrameLayout(context);
        adView.setContentDescription("ad");
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        title.setGravity(Gravity.CENTER);
        adView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    private static TextView control(Context context, FrameLayout adView, String description, String text) {
        TextView control = new TextView(context);
        control.setContentDescription(description);
        control.setText(text);
        adView.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }
}

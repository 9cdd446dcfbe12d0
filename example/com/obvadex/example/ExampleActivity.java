/*
 * Builds a three-part layout, points the SDK at the server named in the launching Intent,
 * initialises it, and then fires one request per ad kind, each paired with a listener whose type
 * decides the kind. Every callback funnels into print, so the console shows the order in which the
 * SDK reports load, show, click and close. The native and template listeners put their results
 * into feed. The native items carry the content description "ad" that ExampleRun searches for in
 * order to click them. requestSplash is public so the run can ask for a second splash later.
 */
package com.obvadex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.b.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdView;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.start.ObvaDexMainSDK;

import java.util.Collections;
import java.util.List;

/**
 * The host's part: initialises the SDK, then requests each kind of ad with listeners that print
 * what they are told. The server address and the float window come from the Intent.
 */
public class ExampleActivity extends Activity {
    /**
     * The splash and banner areas reach the SDK through ObvaDexAD.Builder.setView; feed is filled
     * by the listeners below.
     */
    public FrameLayout splashContainer;
    public FrameLayout bannerContainer;
    public LinearLayout feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        splashContainer = new FrameLayout(this);
        bannerContainer = new FrameLayout(this);
        feed = new LinearLayout(this);
        feed.setOrientation(LinearLayout.VERTICAL);
        // Fixed pixel heights: 600 for the splash area and 200 for the banner area. feed is added
        // with the LinearLayout's default params.
        root.addView(splashContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        root.addView(bannerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200));
        root.addView(feed);
        setContentView(root);

        ObvaDexGlobal.OnlineUrl = getIntent().getStringExtra("server");
        DnGlobal.getInstance().openWindow = getIntent().getIntExtra("openWindow", 0);
        // The form taking two strings comes first; every ad request below uses the form taking an
        // ObvaDexAD and a listener.
        new ObvaDexMainSDK(this, "user-1", "example");

        requestSplash("splash_waterfall");
        // Asks for three native ads at once; the count goes into the request body as "adCount"
        // (see AdRequestBase.buildRequestParams).
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid("native_all").setAdCount(3).build(), nativesListener);
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid("interstitial_waterfall").build(), interstitialListener);
        // The banner gets the container to render into and a 320 by 50 express size; the
        // listener's showAd only logs the view it receives.
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid("banner_waterfall").setView(bannerContainer)
                .setExpressViewWidth(320).setExpressViewHeight(50).build(), bannerListener);
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid("template_waterfall").setAdCount(1).build(), templateListener);
        // The reward request carries a reward name, amount and user id; of these,
        // buildRequestParams sends only the user id, as "userId".
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid("reward_waterfall").setRewardName("coins")
                .setRewardAmount(10).setUserID("user-1").build(), rewardListener);
    }

    /**
     * Each call builds a new request into splashContainer with a fresh listener, so a second call,
     * such as ExampleRun's "splash_fallback", logs under the same "splash" tag.
     */
    public void requestSplash(String positionId) {
        print("splash", "request " + positionId);
        new ObvaDexMainSDK(this, new ObvaDexAD.Builder().setPositionid(positionId).setView(splashContainer).build(), new ObvaDexAdNative.SplashListener() {
            public void onNoAD(String msg) { print("splash", "no ad: " + msg); }
            public void onShow() { print("splash", "shown"); }
            public void onPresent() { print("splash", "present"); }
            public void onClicked() { print("splash", "clicked"); }
            public void onADDismissed() { print("splash", "dismissed"); }
            public void extendExtra(String extra) { print("splash", "extra " + extra); }
        });
    }

    /**
     * Static and prefixed with "[host]" so these lines can be told apart from the "[user]" and
     * server lines that ExampleRun prints to the same output.
     */
    public static void print(String kind, String what) {
        System.out.println("[host] " + kind + ": " + what);
    }

    public final ObvaDexAdNative.ObvaDexNativesListener nativesListener = new ObvaDexAdNative.ObvaDexNativesListener() {
        public void Success(List<ObvaDexAdNativeData> list) {
            print("native", "loaded " + list.size());
            // data is final because the click and bind listeners below capture it.
            for (final ObvaDexAdNativeData data : list) {
                print("native", "title \"" + data.getTitle() + "\" from " + data.getAdFrom());
                TextView item = new TextView(ExampleActivity.this);
                item.setText(data.getTitle());
                // The content description "ad" is what ExampleRun's findViewsWithText looks for,
                // so each native item becomes a click target for the run.
                item.setContentDescription("ad");
                item.setOnClickListener(new View.OnClickListener() {
                    // Clicks on the item are forwarded by hand to the ad's onADClicked, together
                    // with the clicked view.
                    public void onClick(View v) { data.onADClicked(v); }
                });
                // Added to feed first, then bound with feed as the container, no image layout, and
                // the item as the only click view.
                feed.addView(item);
                data.bindView(ExampleActivity.this, feed, null, Collections.<View>singletonList(item), new NativeAdListener() {
                    public void onADExposed() { print("native", "exposed " + data.getTitle()); }
                    public void onADClicked() { print("native", "clicked " + data.getTitle()); }
                });
                // Exposure is reported by hand right after binding, instead of waiting for any
                // visibility check.
                data.onADExposed(item);
            }
        }

        public void OnFailed(String msg) { print("native", "failed: " + msg); }
    };

    public final ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener = new ObvaDexAdNative.ObvadexInterstitialADListener() {
        public void onAdError(String msg) { print("interstitial", "error: " + msg); }
        public void onADReceive() { print("interstitial", "received"); }
        public void onADExposure() { print("interstitial", "shown"); }
        public void onADClicked() { print("interstitial", "clicked"); }
        public void onADClosed() { print("interstitial", "closed"); }
    };

    public final ObvaDexAdNative.ObvaDexBannerADListener bannerListener = new ObvaDexAdNative.ObvaDexBannerADListener() {
        public void onAdError(String msg) { print("banner", "error: " + msg); }
        // Only the view's class name is logged; this listener never adds the view to a layout.
        public void showAd(View view) { print("banner", "view delivered: " + view.getClass().getSimpleName()); }
        public void onADExposure() { print("banner", "shown"); }
        public void onADClicked() { print("banner", "clicked"); }
        public void onADClosed() { print("banner", "closed"); }
    };

    public final ObvaDexAdNative.ObvaDexTemplateListener templateListener = new ObvaDexAdNative.ObvaDexTemplateListener() {
        public void onAdError(String msg) { print("template", "error: " + msg); }
        // Each template view is appended at the end of feed.
        public void onADLoaded(List<ObvaDexAdView> views) {
            print("template", "loaded " + views.size() + " view(s)");
            for (ObvaDexAdView view : views) {
                feed.addView(view);
            }
        }
        public void onADExposure() { print("template", "shown"); }
        public void onADClicked() { print("template", "clicked"); }
        public void onADClosed() { print("template", "closed"); }
    };

    public final ObvaDexAdNative.RewardVideoAdListener rewardListener = new ObvaDexAdNative.RewardVideoAdListener() {
        // The only listener with a numeric code; AdRequestBase.notifyNoAd passes 100017 here when
        // it reports a failure.
        public void onError(int code, String msg) { print("reward", "error " + code + ": " + msg); }
        public void onAdShow() { print("reward", "shown"); }
        public void onAdVideoBarClick() { print("reward", "clicked"); }
        public void onRewardVerify(boolean verify) { print("reward", "rewarded " + verify); }
        public void onVideoComplete() { print("reward", "video complete"); }
        public void onAdClose() { print("reward", "closed"); }
        public void onSkippedVideo() { print("reward", "skipped"); }
    };
}

/*
 * Six callback contracts, one per ad kind, grouped in an interface that declares nothing itself.
 * AdRequestBase.notifyNoAd picks the failure method by testing the listener against them in a
 * fixed order, starting with SplashListener. An object implementing several of them therefore
 * hears only through the first match.
 */
package com.obvadex.b.main;

import android.view.View;

import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdView;

import java.util.List;

/**
 * The listeners a host hands to ObvaDexMainSDK; the listener's type tells the kind of ad.
 */
public interface ObvaDexAdNative {

    interface SplashListener {
        void onNoAD(String msg);

        void onShow();

        void onPresent();

        void onClicked();

        void onADDismissed();

        void extendExtra(String extra);
    }

    interface ObvaDexNativesListener {
        void Success(List<ObvaDexAdNativeData> list);

        void OnFailed(String msg);
    }

    interface ObvaDexBannerADListener {
        void onAdError(String msg);

        /**
         * Hands the banner's view to the host, which decides what to do with it.
         */
        void showAd(View view);

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    interface ObvadexInterstitialADListener {
        void onAdError(String msg);

        void onADReceive();

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    interface ObvaDexTemplateListener {
        void onAdError(String msg);

        void onADLoaded(List<ObvaDexAdView> views);

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verify);

        void onVideoComplete();

        void onAdClose();

        void onSkippedVideo();
    }
}

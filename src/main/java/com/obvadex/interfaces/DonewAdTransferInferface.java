/*
 * Each error callback hands back the whole list and the failed index, with the request and
 * position ids, so the receiver can continue from position + 1 without keeping its own state.
 * onErrorTemplate is the one without an error code, and onError carries only a message. The two
 * success calls deliver a native or a template result.
 */
package com.obvadex.interfaces;

import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdView;
import com.obvadex.bean.NewAdInfo;

import java.util.List;

/**
 * What an adapter tells the waterfall: a failure at a position (the next entry is tried), or a
 * loaded native or template ad.
 */
public interface DonewAdTransferInferface {
    void onErrorSplash(List<NewAdInfo.DataBean> list, int position, int errCode, String errMsg, String requestId, String positionId);

    void onErrorBanner(List<NewAdInfo.DataBean> list, int position, int errCode, String errMsg, String requestId, String positionId);

    void onErrorInterstitial(List<NewAdInfo.DataBean> list, int position, int errCode, String errMsg, String requestId, String positionId);

    void onErrorRewardVideo(List<NewAdInfo.DataBean> list, int position, int errCode, String errMsg, String requestId, String positionId);

    void onErrorTemplate(List<NewAdInfo.DataBean> list, int position, String errMsg, String requestId, String positionId);

    void onError(String errMsg);

    void onScuccess(ObvaDexAdNativeData nativeData);

    void onScuccessTemplate(ObvaDexAdView obvaDexAdView);
}

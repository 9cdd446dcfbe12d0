/*
 * Loads one self-rendered feed ad through the TT SDK and hands it back as an ObvaDexAdNativeData.
 * excute unpacks seven positional arguments, initialises the SDK with the union app id, asks for a
 * single feed ad and reports "radac" once the request is issued. The load callback then either
 * reports "rade" and tells the transfer listener of the error, or reports "rads" and passes on the
 * wrapped ad. The wrapper forwards its getters to the TTFeedAd, and bindView lets the TT ad's own
 * click and show callbacks drive the host listener, the trackers and the BI reports. Those
 * callbacks read the fields excute set, so excute must run first.
 */
package com.obvadex.mediation.oO00oO00.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.network.TTAdSdkHelper;

import java.util.List;

/**
 * 头条 自渲染信息流
 */
public class ToutiaoInfoAdapter extends BaseAdAdapter {
    public static final String TAG = "ShowTouTiaoInforMation";
    /**
     * Set from the argument array in excute and read again by the load and interaction callbacks,
     * so each holds the value from the latest excute call on this instance.
     */
    public Context context;
    public ObvaDexAD newsAd;
    public NewAdInfo.DataBean adData;
    public DonewAdTransferInferface transferListener;
    public int index;
    public ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    public String extraTag;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        try {
            AdLogger.log(TAG, "excute: TT Information");
            // The array is positional: context, ad request, union entry, transfer listener, index,
            // natives listener, extra tag. A shorter array, a wrong type or a null index (unboxed
            // to int) throws, which the catch below turns into an error.
            Object[] objects = (Object[]) obj;
            context = (Context) objects[0];
            newsAd = (ObvaDexAD) objects[1];
            adData = (NewAdInfo.DataBean) objects[2];
            transferListener = (DonewAdTransferInferface) objects[3];
            index = (int) objects[4];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) objects[5];
            extraTag = (String) objects[6];
            ObvaDexLogUtil.d(true, "TT Information appid:" + adData.getUnionInfo().getAppId() + " position:" + adData.getUnionInfo().getPositionId());
            // The third argument is true for any non-zero download_tip, such as 1 or -1, and false
            // only for 0.
            TTAdSdkHelper.init(context, adData.getUnionInfo().getAppId(), adData.getDownload_tip() != 0);
            TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(context);
            // Only one ad is asked for, which is why onFeedAdLoad wraps just the first element of
            // the list it gets.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adData.getUnionInfo().getPositionId())
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    ObvaDexLogUtil.e("TT Information onError: code:" + code + " msg:" + msg);
                    // The transfer listener hears of the error before the "rade" report, which
                    // carries the SDK's numeric code as text.
                    transferListener.onError(msg);
                    report(context, "rade", newsAd, adData, code + "", msg + "", extraTag);
                    AdLogger.log("TT Information返回错误:" + newsAd.getPositionid() + "_BI代码_radfe 失败信息：" + msg + "__");
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // Reports "rads" and then passes on only ads.get(0), so an empty list would
                    // throw inside this callback.
                    ObvaDexLogUtil.d("TT Information onFeedAdLoad: " + ads.size());
                    report(context, "rads", newsAd, adData, "", "", extraTag);
                    AdLogger.info("TT Information:" + newsAd.getPositionid() + ":rads");
                    transferListener.onScuccess(wrap(ads.get(0)));
                }
            });
            // Reported once loadFeedAd has returned, whatever the load's later outcome.
            report(context, "radac", newsAd, adData, "", "", extraTag);
            AdLogger.info("TT Information:" + newsAd.getPositionid() + ":radac");
        } catch (Throwable e) {
            e.printStackTrace();
            transferListener.onError("obtain informationAD happen exception");
            report(context, "rade", newsAd, adData, "100016", "obtain informationAD happen exception", extraTag);
            AdLogger.log("TT Information发生了异常:" + newsAd.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
        }
    }

    /**
     * The anonymous adapter keeps a reference to the TTFeedAd and calls into it on every getter
     * call rather than copying the values at wrap time.
     */
    public ObvaDexAdNativeData wrap(final TTFeedAd ad) {
        return new ObvaDexAdNativeData() {
            @Override
            public List<String> getImgList() {
                return ad.getImageUrls();
            }

            @Override
            public String getTitle() {
                return ad.getTitle();
            }

            @Override
            public String getDese() {
                return ad.getDescription();
            }

            @Override
            public String getImgUrl() {
                // Returns the first image URL, or "" when there are none; for example, [a, b]
                // gives a.
                return ad.getImageUrls().isEmpty() ? "" : ad.getImageUrls().get(0);
            }

            @Override
            public String getLogoUrl() {
                // The logo is always "", isAPP is always false and getAdFrom always returns 3 for
                // this source.
                return "";
            }

            @Override
            public String getIconUrl() {
                return ad.getIconUrl();
            }

            @Override
            public boolean isAPP() {
                return false;
            }

            @Override
            public int getAdFrom() {
                return 3;
            }

            @Override
            public View bindView(Context bindContext, ViewGroup container, FrameLayout imgLayout, List<View> clickViews, final NativeAdListener adListener) {
                ad.registerViewForInteraction(container, clickViews, new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd feedAd) {
                        // On a click, the host listener is told first, then every click tracker is
                        // sent, then "ckads" is reported.
                        ObvaDexLogUtil.d("TT Information onAdClicked: 点击成功");
                        adListener.onADClicked();
                        sendTrackers(adData.getClick_trackers());
                        report(context, "ckads", newsAd, adData, "", "", extraTag);
                        AdLogger.log("TT Information:" + newsAd.getPositionid() + ":ckads");
                    }

                    @Override
                    public void onAdShow(TTFeedAd feedAd) {
                        // On a show, the host listener is told of the exposure, then every
                        // impression tracker is sent, then "exads" is reported.
                        ObvaDexLogUtil.d("TT Information onAdShow: 曝光成功");
                        adListener.onADExposed();
                        sendTrackers(adData.getImp_trackers());
                        report(context, "exads", newsAd, adData, "", "", extraTag);
                        AdLogger.log("TT Information:" + newsAd.getPositionid() + ":exads");
                    }
                });
                return container;
            }

            // Exposure and clicks come from the TT ad itself once bound, so the host's calls below have nothing to do.
            @Override
            public void resume() {
            }

            @Override
            public void onADClicked(View clickedView) {
            }

            @Override
            public void onADExposed(View exposedView) {
            }
        };
    }
}

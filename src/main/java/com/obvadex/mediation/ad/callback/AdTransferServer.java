/*
 * Runs ad loading for one request. excute unpacks the argument array and picks the ad format from
 * the listener's runtime type. It then hands the first entry to the adapter class that matches its
 * ad_from code through ObvaDexDispatcher, passing this object as the callback. Splash,
 * interstitial, banner, template and reward video work as a waterfall over the first row of the
 * NewAdInfo data: when an adapter reports a failure at a position, the matching onError* method
 * dispatches the next position, and when none is left it tells the listener there is no ad.
 * Natives instead dispatch the first ad of every row at once, after merging union ads that share a
 * position id, and count successes and errors until all of them have answered. The fields set in
 * excute are state that every callback reads, so excute must run before any callback arrives.
 */
package com.obvadex.mediation.ad.callback;

import android.content.Context;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexBannerADListener;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexNativesListener;
import com.obvadex.b.main.ObvaDexAdNative.ObvaDexTemplateListener;
import com.obvadex.b.main.ObvaDexAdNative.ObvadexInterstitialADListener;
import com.obvadex.b.main.ObvaDexAdNative.RewardVideoAdListener;
import com.obvadex.b.main.ObvaDexAdNative.SplashListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdView;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.banner.BaiduBannerAdapter;
import com.obvadex.mediation.banner.BannerAdLoader;
import com.obvadex.mediation.banner.GdtBannerAdapter;
import com.obvadex.mediation.banner.ToutiaoBannerAdapter;
import com.obvadex.mediation.ad.base.AdRequestBase;
import com.obvadex.mediation.oO00oO00.information.BaiduInfoAdapter;
import com.obvadex.mediation.oO00oO00.information.GdtInfoAdapter;
import com.obvadex.mediation.oO00oO00.information.NativeInformationAd2;
import com.obvadex.mediation.oO00oO00.information.ToutiaoInfoAdapter;
import com.obvadex.mediation.ad.interstitial.BaiduInterstitialAdapter;
import com.obvadex.mediation.ad.interstitial.GdtInterstitialAdapter;
import com.obvadex.mediation.ad.interstitial.OptInterstitialAdapter;
import com.obvadex.mediation.ad.interstitial.ToutiaoInterstitialAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.rewardvideo.GdtRewardVideoAd;
import com.obvadex.mediation.rewardvideo.JxRewardVideoAdapter;
import com.obvadex.mediation.rewardvideo.OptRewardVideo;
import com.obvadex.mediation.rewardvideo.TouTiaoRewardVideo;
import com.obvadex.mediation.splash.BaiduSplashAdapter;
import com.obvadex.mediation.splash.GdtSplashAdapter;
import com.obvadex.mediation.splash.JiuXinSplashAdLoader;
import com.obvadex.mediation.splash.OptSplashAd;
import com.obvadex.mediation.splash.SplashAdLoader;
import com.obvadex.mediation.splash.TTSplashAdapter;
import com.obvadex.mediation.ad.template.GdtTemplateAdapter;
import com.obvadex.mediation.ad.template.ToutiaoTemplateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载结果轮询服务.
 */
public class AdTransferServer extends AdRequestBase implements DonewAdTransferInferface {
    public static final String TAG = "ObvaDexAdTransferServer";
    /**
     * Set from params in excute and reused unchanged by every retry built in the onError* methods,
     * so each later waterfall position loads with the same Context and ObvaDexAD as the first.
     */
    public Context context = null;
    public ObvaDexAD obvaDexAd = null;
    /**
     * Number of waterfall steps for single-slot formats, or of ads dispatched for natives. It is set in
     * excute and read by every onError* method.
     */
    public int adCount;
    /**
     * Natives only: onScuccess raises successCount and onError raises errorCount. Once their sum
     * equals adCount, the listener is told the outcome exactly at that moment, so a miscount would
     * either report early or never report.
     */
    public int successCount;
    public int errorCount;
    /**
     * Kept whole so that the retry methods can pass params[3] on again and the catch in excute can
     * hand the original listener to notifyNoAd.
     */
    public Object[] params;
    public NewAdInfo adInfo;
    /**
     * Set from slot 4. The onError* methods take a parameter of the same name, which shadows this
     * field inside them.
     */
    public String requestId;
    /**
     * Collects each loaded native in arrival order. On completion the whole list goes to the
     * listener, even if some ads failed.
     */
    public List<ObvaDexAdNativeData> nativeDataList = new ArrayList<>();
    /**
     * Cleared on every template success, so it never holds more than one view.
     */
    public List<ObvaDexAdView> templateViewList = new ArrayList<>();
    /**
     * Only the listener matching the format chosen in excute is assigned. The others stay null, so
     * each callback method works only for its own format.
     */
    public ObvaDexNativesListener nativesListener;
    public ObvaDexBannerADListener bannerListener;
    public SplashListener splashListener;
    public RewardVideoAdListener rewardVideoListener;
    public ObvadexInterstitialADListener interstitialListener;
    public ObvaDexTemplateListener templateListener;
    /**
     * Number of non-direct ads in the natives branch. Merging runs only when it is above zero.
     */
    public int unionAdCount;
    /**
     * Natives work lists. allAds holds the first entry of each non-empty row. directAds starts
     * with the entries whose ad_from is 0 and, after the union ads are appended, becomes the list
     * that is dispatched. unionAds holds the other entries while duplicates are merged.
     */
    public List<NewAdInfo.DataBean> allAds = new ArrayList<>();
    public List<NewAdInfo.DataBean> directAds = new ArrayList<>();
    public List<NewAdInfo.DataBean> unionAds = new ArrayList<>();


    /**
     * @param type 类型,交由父类处理
     * @param data 参数数组: Context、ObvaDexAD、NewAdInfo、监听器、requestId
     */
    @Override
    public void excute(String type, Object data) {
        // params layout is [0] Context, [1] ObvaDexAD, [2] NewAdInfo, [3] listener, [4] requestId.
        // The listener's runtime type selects the ad format. The first matching instanceof branch
        // wins, so the order of the branches matters for a listener that implements several of
        // these interfaces.
        super.excute(type, data);

        // Any failed cast, a missing array slot, an empty first row (get(0)) or a null in the data
        // throws, and the catch below turns it into a no-ad report.
        try {
            params = (Object[]) data;
            context = (Context) params[0];
            obvaDexAd = (ObvaDexAD) params[1];
            adInfo = (NewAdInfo) params[2];
            // Slot 4 of the incoming array, not slot 6 as in the adapter argument arrays built
            // below.
            requestId = (String) params[4];

            if (params[3] instanceof SplashListener) {
                splashListener = (SplashListener) params[3];
                // Only row 0 is used for single-slot formats. Its size bounds the waterfall, so
                // with 3 entries positions 0, 1 and 2 can be tried.
                adCount = adInfo.getData().get(0).size();
                ObvaDexLogUtil.d("Splash" + "excute: adCount:" + adCount);
                // Adapter argument layout: slot 4 is the waterfall position, starting at 0, and
                // slot 6 is requestId. The whole first row is passed so the adapter can report
                // which position failed. Template and native swap slots 3 and 5 (this first,
                // listener second).
                Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(0), splashListener, 0, this, requestId};
                // The first entry's ad_from picks the adapter. An unknown code ends the request at
                // once instead of trying position 1.
                if (adInfo.getData().get(0).get(0).getAd_from() == 0) {
                    //直客
                    ObvaDexLogUtil.d("excute: " + "ZK Splash");
                    ObvaDexDispatcher.dispatcher(SplashAdLoader.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute: " + "GDT Splash");
                    ObvaDexDispatcher.dispatcher(GdtSplashAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 1) {
                    //百度
                    ObvaDexLogUtil.d("excute: " + "BD Splash");
                    ObvaDexDispatcher.dispatcher(BaiduSplashAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.d("excute: " + "TT Splash");
                    ObvaDexDispatcher.dispatcher(TTSplashAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 11) {
                    //opt广点通
                    ObvaDexLogUtil.d("excute: " + "OPT 广点通Splash");
                    // Codes 11 and 12 both go to OptSplashAd with identical arguments.
                    ObvaDexDispatcher.dispatcher(OptSplashAd.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 12) {
                    //opt头条
                    ObvaDexLogUtil.d("excute: " + "OPT 头条Splash");
                    ObvaDexDispatcher.dispatcher(OptSplashAd.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 10) {
                    //JX
                    ObvaDexLogUtil.d("excute: " + "JX Splash");
                    ObvaDexDispatcher.dispatcher(JiuXinSplashAdLoader.class, objects);
                } else {
                    ObvaDexLogUtil.d("Splash No Channel AD");
                    // Posted to the global handler, so onNoAD reaches the listener from that
                    // handler's thread and not from the caller's stack.
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            splashListener.onNoAD("Sdk don't have this channel yet");
                        }
                    });
                }

            } else if (params[3] instanceof ObvaDexNativesListener) {
                // Natives are loaded in parallel, one adapter call per ad, not as a waterfall.
                nativesListener = (ObvaDexNativesListener) params[3];
                // For natives, adCount starts as the number of rows, not the number of entries in one
                // row; it becomes the number of ads dispatched once empty rows and merged ones are out.
                adCount = adInfo.getData().size();

                // Clearing keeps entries from an earlier excute call on this same instance out of
                // this request.
                allAds.clear();
                directAds.clear();
                unionAds.clear();

                // Only the first entry of each row is used and empty rows are skipped. For
                // example, rows [[A,B],[],[C]] give allAds [A,C] while adCount is still 3.
                for (int i = 0; i < adInfo.getData().size(); i++) {
                    ObvaDexLogUtil.d(true, "取出二维数组中每个一维数组的第一项");
                    if (adInfo.getData().get(i).size() > 0) {
                        allAds.add(adInfo.getData().get(i).get(0));
                    }
                }
                //是否有直客 有，判断allAds中有多少联盟，为0，不管  不为0，判断是否有同样的id  有，合并   没有，走剩下的几个联盟，没有，判断allAds中是否有联盟
                for (int i = 0; i < allAds.size(); i++) {
                    ObvaDexLogUtil.d(true, "遍历独立的一维数组");
                    if (allAds.get(i).getAd_from() == 0) {
                        ObvaDexLogUtil.d(true, "取出独立的一维数组的直客");
                        directAds.add(allAds.get(i));
                    } else {
                        ObvaDexLogUtil.d(true, "没有直客");
                    }
                }
                // With direct ads present, unionAdCount is the row count minus the direct count.
                // Without them, every entry is a union ad and the count is the list size.
                if (directAds.size() > 0) {
                    unionAdCount = adCount - directAds.size();
                    ObvaDexLogUtil.d(true, "有直客，判断联盟广告的数量：" + unionAdCount);
                    for (int i = 0; i < allAds.size(); i++) {
                        if (allAds.get(i).getAd_from() != 0) {
                            unionAds.add(allAds.get(i));
                        }
                    }
                } else {
                    unionAds.addAll(allAds);
                    unionAdCount = unionAds.size();
                    ObvaDexLogUtil.d(true, "有直客，判断联盟广告的数量：" + unionAdCount);
                }

                // Merges union ads that share a union position id into the earlier one. For U1(p),
                // U2(q), U3(p): at i=0, j goes 2 then 1; U3 matches, so U1 gains U3's first
                // impression and click tracker and U3 is removed, leaving [U1,U2]. j runs downward
                // so a removal never shifts an index still to be visited. Each merged entry needs
                // non-null union info and at least one tracker of each kind.
                if (unionAdCount > 0) {
                    for (int i = 0; i < unionAds.size(); i++) {
                        for (int j = unionAds.size() - 1; j > i; j--) {
                            // 同一联盟广告位的合并上报地址
                            if (unionAds.get(i).getUnionInfo().getPositionId().equals(unionAds.get(j).getUnionInfo().getPositionId())
                            ) {
                                unionAds.get(i).getImp_trackers().add(unionAds.get(j).getImp_trackers().get(0));
                                unionAds.get(i).getClick_trackers().add(unionAds.get(j).getClick_trackers().get(0));
                                unionAds.remove(unionAds.get(j));
                            }
                        }
                    }
                    // Union ads are appended after the direct ones, so the direct ads are
                    // dispatched first.
                    directAds.addAll(unionAds);
                }

                // adCount now counts the ads actually dispatched. With rows giving A (direct),
                // U1(p) and U3(p), directAds becomes [A,U1] and adCount is 2, so two callbacks
                // complete the request.
                adCount = directAds.size();
                ObvaDexLogUtil.d("excute:" + "InFromation adCount:" + adCount);
                if (directAds.size() > 0) {
                    for (int i = 0; i < directAds.size(); i++) {
                        // Each adapter gets a single entry rather than a list, position 0, this
                        // object in slot 3 and the natives listener in slot 5.
                        Object[] objects = new Object[]{context, obvaDexAd, directAds.get(i), this, 0, nativesListener, requestId};
                        if (directAds.get(i).getAd_from() == 0) {
                            //直客view
                            ObvaDexLogUtil.d("excute: " + "ZK Information");
                            ObvaDexDispatcher.dispatcher(NativeInformationAd2.class, objects);
                        } else if (directAds.get(i).getAd_from() == 5) {
                            ObvaDexLogUtil.d("excute:" + "GDT Information 5");
                            //广点通

                            ObvaDexDispatcher.dispatcher(GdtInfoAdapter.class, objects);

                        } else if (directAds.get(i).getAd_from() == 3) {//头条
                            ObvaDexDispatcher.dispatcher(ToutiaoInfoAdapter.class, objects);
                        } else if (directAds.get(i).getAd_from() == 1) {
                            ObvaDexLogUtil.d("excute: " + "BD Information");
                            ObvaDexDispatcher.dispatcher(BaiduInfoAdapter.class, objects);
                        } else {
                            ObvaDexLogUtil.d("InforMation No Channel AD");
                            // An unsupported channel counts as one failure, so the success and
                            // error total can still reach adCount.
                            onError("Sdk don't have this channel yet");
                        }
                    }
                } else {
                    // Reached when every row was empty. The listener is called directly here, not
                    // through the global handler.
                    nativesListener.OnFailed("Sdk have not Ad");
                }
            } else if (params[3] instanceof ObvadexInterstitialADListener) {
                interstitialListener = (ObvadexInterstitialADListener) params[3];
                adCount = adInfo.getData().get(0).size();
                ObvaDexLogUtil.d("excute:" + "Interstital adCount:" + adCount);
                Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(0), interstitialListener, 0, this, requestId};
                // A direct ad at position 0 ends the interstitial request with an error and does
                // not move on to later positions.
                if (adInfo.getData().get(0).get(0).getAd_from() == 0) {
                    //直客
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialListener.onAdError("ZK No Interstital");
                        }
                    });
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute:" + "GDT Interstital");
                    ObvaDexDispatcher.dispatcher(GdtInterstitialAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.d("excute:" + "TT Interstital");
                    ObvaDexDispatcher.dispatcher(ToutiaoInterstitialAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 1) {
                    ObvaDexLogUtil.d("excute:" + "BD Interstital");
                    ObvaDexDispatcher.dispatcher(BaiduInterstitialAdapter.class, objects);
                } else if ((adInfo.getData().get(0).get(0).getAd_from() == 11) || (adInfo.getData().get(0).get(0).getAd_from() == 12)) {//opt
                    ObvaDexLogUtil.d("excute:" + "OPT Interstital");
                    ObvaDexDispatcher.dispatcher(OptInterstitialAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.d("excute:" + "Interstital:  No Channel AD");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                }

            } else if (params[3] instanceof ObvaDexBannerADListener) {
                ObvaDexLogUtil.d("excute: " + " banner");
                bannerListener = (ObvaDexBannerADListener) params[3];
                adCount = adInfo.getData().get(0).size();
                ObvaDexLogUtil.d("adCount :" + adCount);
                Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(0), bannerListener, 0, this, requestId};
                // Banner accepts ad_from 0, 5, 3 and 1. Any other code posts an error without
                // retrying.
                if (adInfo.getData().get(0).get(0).getAd_from() == 0) {
                    //直客
                    ObvaDexLogUtil.d("excute: " + "ZKbanner");
                    ObvaDexDispatcher.dispatcher(BannerAdLoader.class, objects);

                } else if (adInfo.getData().get(0).get(0).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute: " + "GDTbanner");
                    ObvaDexDispatcher.dispatcher(GdtBannerAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.d("excute: " + "TTbanner");
                    ObvaDexDispatcher.dispatcher(ToutiaoBannerAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 1) {
                    ObvaDexLogUtil.d("excute: " + "BDbanner");
                    ObvaDexDispatcher.dispatcher(BaiduBannerAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.d("Banner " + "The Channel is no exist");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                }
            } else if (params[3] instanceof ObvaDexTemplateListener) {
                templateListener = (ObvaDexTemplateListener) params[3];
                adCount = adInfo.getData().get(0).size();
                ObvaDexLogUtil.d(TAG, "excute: adCount:" + adCount);
                // Template arrays put this object in slot 3 and the listener in slot 5, the
                // reverse of splash, interstitial, banner and video.
                Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(0), this, 0, templateListener, requestId};
                // Only codes 5 and 3 load a template. Codes 0, 1 and any other code post onAdError
                // at once.
                if (adInfo.getData().get(0).get(0).getAd_from() == 0) {
                    //直客
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            templateListener.onAdError("直客 don't have this function yet");
                        }
                    });
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.i(TAG, "excute:" + "GDT Template");
                    ObvaDexDispatcher.dispatcher(GdtTemplateAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.i(TAG, "excute:" + "TT Template");
                    ObvaDexDispatcher.dispatcher(ToutiaoTemplateAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 1) {
                    //百度
                    ObvaDexLogUtil.i(TAG, "Sdk don't have BaiDu channel yet");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            templateListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                } else {
                    ObvaDexLogUtil.e(TAG, "Sdk don't have this channel yet");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            templateListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                }
            } else if (params[3] instanceof RewardVideoAdListener) {
                AdLogger.log("excute: 激励视频");
                rewardVideoListener = (RewardVideoAdListener) params[3];
                adCount = adInfo.getData().get(0).size();
                ObvaDexLogUtil.d("video adCount:" + adCount);
                Object[] objects = new Object[]{context, obvaDexAd, adInfo.getData().get(0), rewardVideoListener, 0, this, requestId};
                // Reward video has no branch for ad_from 0 or 1; those codes, like unknown ones,
                // fall to onError with code 100020.
                if (adInfo.getData().get(0).get(0).getAd_from() == 3) {
                    //TT
                    ObvaDexLogUtil.d("TT RewardVideo:");
                    ObvaDexDispatcher.dispatcher(TouTiaoRewardVideo.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("GDT RewardVideo:");
                    ObvaDexDispatcher.dispatcher(GdtRewardVideoAd.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 11) {
                    //广点通
                    ObvaDexLogUtil.d("OPT 广点通RewardVideo:");
                    ObvaDexDispatcher.dispatcher(OptRewardVideo.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 12) {
                    //头条
                    ObvaDexLogUtil.d("OPT 头条RewardVideo:");
                    ObvaDexDispatcher.dispatcher(OptRewardVideo.class, objects);
                } else if (adInfo.getData().get(0).get(0).getAd_from() == 10) {
                    //JX
                    ObvaDexLogUtil.d("JX RewardVideo:");
                    ObvaDexDispatcher.dispatcher(JxRewardVideoAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.d(true, "数据参数有误：excute: " + "RewardVideo The Channel no exist!");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoListener.onError(100020, "Sdk don't have this channel yet");
                        }
                    });
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            ObvaDexLogUtil.d(true, "SDK judge lister exception");
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    // notifyNoAd comes from AdRequestBase and gets the raw listener from slot 3,
                    // so whichever listener type came in is told there is no ad.
                    notifyNoAd(params[3], "Sdk don't have ad now!");
                }
            });
        }

    }

    @Override
    public void onError(String errMsg) {
        // Natives callback for a single failed ad. It counts the failure and reports only once
        // every dispatched ad has answered.
        ObvaDexLogUtil.e(" 信息流自渲染 onError: " + "errMsg:" + errMsg);
        errorCount++;
        // Example with adCount 3: a success, then an error, then this error make 1+2=3, so Success
        // gets the one loaded native. If nothing loaded, OnFailed is called. Either call runs on
        // the current thread.
        if (adCount == successCount + errorCount) {
            if (nativeDataList.size() != 0) {
                ObvaDexLogUtil.d(true, "onError: count success");
                nativesListener.Success(nativeDataList);
            } else {
                nativesListener.OnFailed("Sdk have not Ad");
            }

        } else {
            ObvaDexLogUtil.d(true, "onScuccess: " + " count is not  waitting...");
        }
    }

    @Override
    public void onErrorBanner(List<NewAdInfo.DataBean> list, final int position, int errCode, String errMsg, String requestId, final String positionId) {
        // Banner waterfall step: position is the index that just failed in row 0.
        ObvaDexLogUtil.d(true, "onErrorBanner errmsg:" + errMsg + " position: " + position);
        AdLogger.logError("Banner轮询失败信息 positionId:" + positionId + " postion值：" + position + " 失败信息为:__" + errMsg + "__");
        try {
            // With adCount 3, a failure at 0 dispatches 1 and a failure at 1 dispatches 2. A
            // failure at 2 fails 2 < 2, so the listener is told there is no ad.
            if (position < adCount - 1) {
                // On a retry, slot 6 keeps the request id that excute put there.
                Object[] objects = new Object[]{context, obvaDexAd, list, params[3], position + 1, this, requestId};
                // The channel is read from adInfo row 0 at position + 1, while the list the
                // adapter passed back is what gets forwarded to the next adapter.
                if (adInfo.getData().get(0).get(position + 1).getAd_from() == 0) {
                    ObvaDexLogUtil.d("excute: " + "onErrorBanner ZK Banner");
                    ObvaDexDispatcher.dispatcher(BannerAdLoader.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute: " + "onErrorBanner GDT Banner");
                    ObvaDexDispatcher.dispatcher(GdtBannerAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.d("excute: " + "onErrorBanner TT Banner");
                    ObvaDexDispatcher.dispatcher(ToutiaoBannerAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 1) {
                    ObvaDexLogUtil.d("excute: " + "onErrorBanner BD Banner");
                    ObvaDexDispatcher.dispatcher(BaiduBannerAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.d("excute: " + "onErrorBanner Fail");
                    // An unknown channel at the next position ends the waterfall rather than
                    // skipping ahead to later positions.
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerListener.onAdError("Channel is no exist");
                        }
                    });
                }
            } else {
                ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerListener.onAdError("Sdk don't have ad now!");
                    }
                });
            }
        } catch (Throwable throwable) {
            // Any exception while choosing or dispatching the next adapter also ends the
            // waterfall. The report to ErrorFormatter runs inside the posted task, while the log
            // entry is written at once.
            throwable.printStackTrace();
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onAdError("Sdk don't have ad now!");
                    ErrorFormatter.report(context, positionId, throwable);
                }
            });
            AdLogger.logError("Banner轮询发生异常 positionId:" + positionId + " postion值：" + position + " 异常信息为:__" + ErrorFormatter.format(throwable) + "__");
        }

    }

    @Override
    public void onErrorInterstitial(List<NewAdInfo.DataBean> list, final int position, int errCode, String errMsg, String requestId, final String positionId) {
        // Interstitial waterfall step; the bounds check and position handling are the same as for
        // banner.
        ObvaDexLogUtil.d(true, "onErrorInterstitial errmsg:" + errMsg + " position: " + position);
        AdLogger.logError("插屏轮询失败信息 positionId:" + positionId + " postion值：" + position + " 失败信息为:__" + errMsg + "__");
        try {
            if (position < adCount - 1) {
                // requestId here is this method's parameter, which shadows the field, so the next
                // adapter gets whatever id the failing adapter passed back.
                Object[] objects = new Object[]{context, obvaDexAd, list, interstitialListener, position + 1, this, requestId};
                if (adInfo.getData().get(0).get(position + 1).getAd_from() == 0) {
                    // A direct ad at the next position stops the waterfall here; this listener
                    // call is made directly rather than posted.
                    interstitialListener.onAdError("直客 don't have this function yet");
                    ObvaDexLogUtil.d("excute onErrorInterstitial ZK");
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute onErrorInterstitial GDT");
                    ObvaDexDispatcher.dispatcher(GdtInterstitialAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 3) {
                    //头条
                    ObvaDexLogUtil.d("excute onErrorInterstitial TT");
                    ObvaDexDispatcher.dispatcher(ToutiaoInterstitialAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 1) {
                    ObvaDexLogUtil.d("excute onErrorInterstitial BD");
                    ObvaDexDispatcher.dispatcher(BaiduInterstitialAdapter.class, objects);
                } else if ((adInfo.getData().get(0).get(position + 1).getAd_from() == 11) || (adInfo.getData().get(0).get(position + 1).getAd_from() == 12)) {
                    ObvaDexLogUtil.d("excute onErrorInterstitial Opt：" + adInfo.getData().get(0).get(position + 1).getAd_from());
                    ObvaDexDispatcher.dispatcher(OptInterstitialAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.e("Sdk don't have this channel yet");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            interstitialListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                }
            } else {
                ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        interstitialListener.onAdError("Sdk don't have ad now!");
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdError("Sdk don't have ad now!");
                    ErrorFormatter.report(context, positionId, throwable);
                }
            });
            AdLogger.logError("插屏轮询发生异常 positionId:" + positionId + " postion值：" + position + " 异常信息为:__" + ErrorFormatter.format(throwable) + "__");
        }
    }

    @Override
    public void onErrorRewardVideo(List<NewAdInfo.DataBean> list, final int position, int errCode, String errMsg, String requestId, final String positionId) {
        // Reward video waterfall step. It supports codes 3, 5, 11, 12 and 10 at the next position.
        ObvaDexLogUtil.d(true, "onErrorRewardVideo errmsg:" + errMsg + " position: " + position);
        AdLogger.logError("信息流模板轮询失败信息 positionId:" + positionId + " postion值：" + position + " 失败信息为:__" + errMsg + "__");
        try {
            if (position < adCount - 1) {
                Object[] objects = new Object[]{context, obvaDexAd, list, rewardVideoListener, position + 1, this, requestId};
                if (adInfo.getData().get(0).get(position + 1).getAd_from() == 3) {
                    //TT
                    ObvaDexLogUtil.d("onErrorRewardVideo TT");
                    ObvaDexDispatcher.dispatcher(TouTiaoRewardVideo.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 5) {
                    //GDT
                    ObvaDexLogUtil.d("onErrorRewardVideo GDT");
                    ObvaDexDispatcher.dispatcher(GdtRewardVideoAd.class, objects);
                } else if ((adInfo.getData().get(0).get(position + 1).getAd_from() == 11)||(adInfo.getData().get(0).get(position + 1).getAd_from() == 12)) {
                    //OPT
                    ObvaDexLogUtil.d("onErrorRewardVideo OPT");
                    ObvaDexDispatcher.dispatcher(OptRewardVideo.class, objects);
                }
                else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 10) {
                    //jx
                    ObvaDexLogUtil.d("onErrorRewardVideo JX");
                    ObvaDexDispatcher.dispatcher(JxRewardVideoAdapter.class, objects);
                } else {
                    ObvaDexLogUtil.d("Rewoard Video" + "数据参数有误：excute: Fail");
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 100020 marks an unsupported channel. 100017 below marks
                            // exhausted positions or an exception.
                            rewardVideoListener.onError(100020, "Sdk don't have this channel yet");
                        }
                    });
                }
            } else {
                ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoListener.onError(100017, "Sdk don't have ad now!");
                    }
                });
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();

            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    rewardVideoListener.onError(100017, "Sdk don't have ad now!");
                    ErrorFormatter.report(context, positionId, throwable);
                }
            });
            AdLogger.logError("激励视频轮询发生异常 positionId:" + positionId + " postion值：" + position + " 异常信息为:__" + ErrorFormatter.format(throwable) + "__");
        }
    }


    @Override
    public void onErrorSplash(List<NewAdInfo.DataBean> list, final int position, int errCode, String errMsg, String requestId, final String positionId) {
        // Splash waterfall step. It supports codes 0, 5, 1, 3, 11, 12 and 10 at the next position.
        ObvaDexLogUtil.d(true, "onErrorSplash errmsg:" + errMsg + " position: " + position);
        AdLogger.logError("开屏轮询失败信息 positionId:" + positionId + " postion值：" + position + " 失败信息为:__" + errMsg + "__");
        try {
            if (position < adCount - 1) {
                Object[] objects = new Object[]{context, obvaDexAd, list, splashListener, position + 1, this, requestId};
                if (adInfo.getData().get(0).get(position + 1).getAd_from() == 0) {
                    ObvaDexLogUtil.d("excute: " + "onErrorSplash ZK Splash");
                    ObvaDexDispatcher.dispatcher(SplashAdLoader.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 5) {
                    //广点通
                    ObvaDexLogUtil.d("excute: " + "onErrorSplash GDT Splash");
                    ObvaDexDispatcher.dispatcher(GdtSplashAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 1) {
                    ObvaDexLogUtil.d("excute: " + "onErrorSplash BD Splash");
                    ObvaDexDispatcher.dispatcher(BaiduSplashAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 3) {
                    ObvaDexLogUtil.d("excute: " + "onErrorSplash TT Splash");
                    ObvaDexDispatcher.dispatcher(TTSplashAdapter.class, objects);
                } else if ((adInfo.getData().get(0).get(position + 1).getAd_from() == 11) ||
                        (adInfo.getData().get(0).get(position + 1).getAd_from() == 12)) {
                    ObvaDexLogUtil.d( "excute: " + "onErrorSplash OPT Splash");
                    ObvaDexDispatcher.dispatcher(OptSplashAd.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 10) {
                    ObvaDexLogUtil.d( "excute: " + "onErrorSplash JX Splash");
                    ObvaDexDispatcher.dispatcher(JiuXinSplashAdLoader.class, objects);
                } else {
                    // Logs the whole first row so the unknown code can be seen next to its
                    // neighbours.
                    ObvaDexLogUtil.d(true, "excute onErrorSplash: " + adInfo.getData().get(0).toString());
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ends the splash request without recording a round with no exposure.
                            splashListener.onNoAD("This channel will be supported later");
                        }
                    });
                }
            } else {
                // A round without exposure is recorded only when every position has failed. It is not
                // recorded for an unknown channel or an exception.
                AdExposureHelper.recordNoExposure(context, obvaDexAd);
                AdLogger.logError("ErrorSplash: All postion NO AD ");
                ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        splashListener.onNoAD("Sdk don't have ad now!");
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener and ErrorFormatter.report run together in the posted task, the
                    // listener first.
                    splashListener.onNoAD("Sdk don't have ad now!");
                    ErrorFormatter.report(context, positionId, throwable);
                }
            });
            AdLogger.logError("开屏轮询发生异常 positionId:" + positionId + " postion值：" + position + " 异常信息为:__" + ErrorFormatter.format(throwable) + "__");
        }
    }

    @Override
    public void onErrorTemplate(List<NewAdInfo.DataBean> list, final int position, String errMsg, String requestId, final String positionId) {
        // Template waterfall step. Unlike the other steps it takes no error code, and it retries
        // only codes 5 and 3.
        ObvaDexLogUtil.d(true, "onErrorTemplate errmsg:" + errMsg + " position: " + position);
        AdLogger.logError("信息流模板轮询失败信息 positionId:" + positionId + " postion值：" + position + " 失败信息为:__" + errMsg + "__");
        try {
            if (position < adCount - 1) {
                // Same slot order as excute's template branch: this object in slot 3, listener in
                // slot 5, next position in slot 4.
                Object[] objects = new Object[]{context, obvaDexAd, list, this, position + 1, templateListener, requestId};
                if (adInfo.getData().get(0).get(position + 1).getAd_from() == 5) {
                    ObvaDexLogUtil.d("excute: " + "onErrorTemplate GDT");
                    ObvaDexDispatcher.dispatcher(GdtTemplateAdapter.class, objects);
                } else if (adInfo.getData().get(0).get(position + 1).getAd_from() == 3) {
                    ObvaDexLogUtil.d("excute: " + "onErrorTemplate TT");
                    ObvaDexDispatcher.dispatcher(ToutiaoTemplateAdapter.class, objects);
                } else {
                    ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            templateListener.onAdError("Sdk don't have this channel yet");
                        }
                    });
                }

            } else {
                ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        templateListener.onAdError("Sdk don't have ad now!");
                    }
                });
            }
        } catch (Throwable throwable) {
            // Here the throwable is only logged through LogBuilder and printStackTrace is not
            // called, unlike the other steps.
            ObvaDexLogUtil.e(LogBuilder.start(throwable, "template:")
                    .append(throwable.getMessage()).toString());
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    templateListener.onAdError("Sdk don't have ad now!");
                    ErrorFormatter.report(context, positionId, throwable);
                }
            });
            AdLogger.logError("信息流模板轮询发生异常 positionId:" + positionId + " postion值：" + position + " 异常信息为:__" + ErrorFormatter.format(throwable) + "__");
        }

    }

    @Override
    public void onScuccess(ObvaDexAdNativeData nativeData) {
        // Natives callback for one loaded ad. It stores the ad and, when this answer is the last
        // one expected, delivers the whole list.
        successCount++;
        nativeDataList.add(nativeData);
        // Example with adCount 2 and one earlier error: this success makes 1+1=2, so Success gets
        // a one-item list. The call runs on the current thread.
        if (adCount == successCount + errorCount) {
            nativesListener.Success(nativeDataList);
            ObvaDexLogUtil.d(true, "onScuccess: " + "count success");

        } else {
            ObvaDexLogUtil.d(true, "onScuccess: " + " count is not  waitting...");
        }
    }

    @Override
    public void onScuccessTemplate(ObvaDexAdView obvaDexAdView) {
        // Clearing first means the listener always gets a one-element list holding only the latest
        // view.
        templateViewList.clear();
        templateViewList.add(obvaDexAdView);
        templateListener.onADLoaded(templateViewList);
    }

}

package com.obvadex.mediation.oO00oO00.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 自渲染信息流
 */
public class GdtInfoAdapter extends BaseAdAdapter implements NativeADUnifiedListener {
    public static final String TAG = "ShowGDTInforMation";
    public Context context;
    public ObvaDexAD newsAd;
    public NewAdInfo.DataBean adData;
    public DonewAdTransferInferface transferListener;
    public int index;
    public ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    public String extraTag;
    public NativeUnifiedAD nativeUnifiedAD;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        try {
            AdLogger.log(TAG, "excute: GDT Information");
            Object[] objects = (Object[]) obj;
            context = (Context) objects[0];
            newsAd = (ObvaDexAD) objects[1];
            adData = (NewAdInfo.DataBean) objects[2];
            transferListener = (DonewAdTransferInferface) objects[3];
            index = (int) objects[4];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) objects[5];
            extraTag = (String) objects[6];
            ObvaDexLogUtil.d(true, "GDT Information appid:" + adData.getUnionInfo().getAppId() + " position:" + adData.getUnionInfo().getPositionId());
            nativeUnifiedAD = new NativeUnifiedAD(adData.getUnionInfo().getAppId(), adData.getUnionInfo().getPositionId(), this);
            nativeUnifiedAD.loadData(1);
            report(context, "radac", newsAd, adData, "", "", extraTag);
            AdLogger.info("GDT Information:" + newsAd.getPositionid() + ":radac");
        } catch (Throwable e) {
            e.printStackTrace();
            transferListener.onError("obtain informationAD happen exception");
            report(context, "rade", newsAd, adData, "100016", "obtain informationAD happen exception", extraTag);
            AdLogger.log("GDT Information发生了异常:" + newsAd.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        ObvaDexLogUtil.d("GDT Information onADLoaded: " + list.size());
        if (list.isEmpty()) {
            transferListener.onError("GDT Information no ad");
            report(context, "rade", newsAd, adData, "", "no ad", extraTag);
            return;
        }
        report(context, "rads", newsAd, adData, "", "", extraTag);
        AdLogger.info("GDT Information:" + newsAd.getPositionid() + ":rads");
        final NativeUnifiedADData ad = list.get(0);
        transferListener.onScuccess(new ObvaDexAdNativeData() {
            @Override
            public List<String> getImgList() {
                return ad.getImgList();
            }

            @Override
            public String getTitle() {
                return ad.getTitle();
            }

            @Override
            public String getDese() {
                return ad.getDesc();
            }

            @Override
            public String getImgUrl() {
                return ad.getImgUrl();
            }

            @Override
            public String getLogoUrl() {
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
                return 5;
            }

            @Override
            public View bindView(Context bindContext, ViewGroup container, FrameLayout imgLayout, List<View> clickViews, final NativeAdListener adListener) {
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        ObvaDexLogUtil.d("GDT Information onADExposed: 曝光成功");
                        adListener.onADExposed();
                        sendTrackers(adData.getImp_trackers());
                        report(context, "exads", newsAd, adData, "", "", extraTag);
                        AdLogger.log("GDT Information:" + newsAd.getPositionid() + ":exads");
                    }

                    @Override
                    public void onADClicked() {
                        ObvaDexLogUtil.d("GDT Information onADClicked: 点击成功");
                        adListener.onADClicked();
                        sendTrackers(adData.getClick_trackers());
                        report(context, "ckads", newsAd, adData, "", "", extraTag);
                        AdLogger.log("GDT Information:" + newsAd.getPositionid() + ":ckads");
                    }
                });
                ad.bindAdToView(clickViews);
                return container;
            }

            // Exposure and clicks come from the GDT ad itself once bound, so the host's calls below have nothing to do.
            @Override
            public void resume() {
            }

            @Override
            public void onADClicked(View clickedView) {
            }

            @Override
            public void onADExposed(View exposedView) {
            }
        });
    }

    @Override
    public void onNoAD(AdError adError) {
        ObvaDexLogUtil.e("GDT Information onNoAD: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
        transferListener.onError(adError.getErrorMsg());
        report(context, "rade", newsAd, adData, adError.getErrorCode() + "", adError.getErrorMsg() + "", extraTag);
        AdLogger.log("GDT Information返回错误:" + newsAd.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMsg() + "__");
    }
}

package com.obvadex.mediation.oO00oO00.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.BaiduAdSdk;
import com.baidu.mobads.BaiduNative;
import com.baidu.mobads.BaiduNativeNetworkListener;
import com.baidu.mobads.NativeAdInteractionListener;
import com.baidu.mobads.NativeResponse;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

import java.util.List;

/**
 * 百度 信息流自渲染广告
 */
public class BaiduInfoAdapter extends BaseAdAdapter implements BaiduNativeNetworkListener {
    public static final String TAG = "ShowBaiduInforMation";

    public Context context;
    public ObvaDexAD newsAd;
    public NewAdInfo.DataBean adData;
    public DonewAdTransferInferface transferListener;
    public int index;
    public ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    public String extraTag;
    public NativeAdListener adListener;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        try {
            ObvaDexLogUtil.d("excute: BD Information ");
            Object[] objects = (Object[]) obj;
            context = (Context) objects[0];
            newsAd = (ObvaDexAD) objects[1];
            adData = (NewAdInfo.DataBean) objects[2];
            transferListener = (DonewAdTransferInferface) objects[3];
            index = (int) objects[4];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) objects[5];
            extraTag = (String) objects[6];
            BaiduAdSdk.setAppSid(adData.getUnionInfo().getAppId());
            new BaiduNative(adData.getUnionInfo().getPositionId(), this).makeRequest();
            report(context, "radac", newsAd, adData, "", "", extraTag);
            AdLogger.log("BD Information:" + newsAd.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "BD Information Exception:").append(e.getMessage()).toString());
            transferListener.onError("obtain informationAD happen exception");
            try {
                report(context, "rade", newsAd, adData, "100016", "obtain informationAD happen exception", extraTag);
                ErrorFormatter.report(context, newsAd.getPositionid(), e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        ObvaDexLogUtil.d("BD Information onNativeLoad: " + list.size());
        report(context, "rads", newsAd, adData, "", "", extraTag);
        AdLogger.log("BD Information:" + newsAd.getPositionid() + ":rads 请求成功_");
        final NativeResponse response = list.get(0);
        transferListener.onScuccess(new ObvaDexAdNativeData() {
            @Override
            public List<String> getImgList() {
                return response.getMultiPicUrls();
            }

            @Override
            public String getTitle() {
                return response.getTitle();
            }

            @Override
            public String getDese() {
                return response.getDesc();
            }

            @Override
            public String getImgUrl() {
                return response.getImageUrl();
            }

            @Override
            public String getLogoUrl() {
                return response.getIconUrl();
            }

            @Override
            public String getIconUrl() {
                return response.getIconUrl();
            }

            @Override
            public boolean isAPP() {
                return response.isDownloadApp();
            }

            @Override
            public int getAdFrom() {
                return 1;
            }

            @Override
            public View bindView(Context context, ViewGroup container, FrameLayout imgLayout, List<View> clickViews, NativeAdListener listener) {
                adListener = listener;
                response.registerViewForInteraction(clickViews, interactionListener);
                return container;
            }

            @Override
            public void resume() {
            }

            @Override
            public void onADClicked(View clickedView) {
                response.handleClick(clickedView);
            }

            @Override
            public void onADExposed(View exposedView) {
            }
        });
    }

    public final NativeAdInteractionListener interactionListener = new NativeAdInteractionListener() {
        @Override
        public void onADExposed() {
            ObvaDexLogUtil.d("BD Information onADExposed: 曝光成功");
            adListener.onADExposed();
            sendTrackers(adData.getImp_trackers());
            report(context, "exads", newsAd, adData, "", "", extraTag);
            AdLogger.log("BD Information:" + newsAd.getPositionid() + ":exads");
        }

        @Override
        public void onADClicked() {
            ObvaDexLogUtil.d("BD Information onADClicked: 点击成功");
            adListener.onADClicked();
            sendTrackers(adData.getClick_trackers());
            report(context, "ckads", newsAd, adData, "", "", extraTag);
            AdLogger.log("BD Information:" + newsAd.getPositionid() + ":ckads");
        }
    };

    @Override
    public void onNativeFail(String reason) {
        ObvaDexLogUtil.e("BD Information onNativeFail: " + reason);
        transferListener.onError(reason);
        report(context, "rade", newsAd, adData, "100014", reason, extraTag);
        AdLogger.log("BD Information返回错误:" + newsAd.getPositionid() + "_BI代码_radfe 失败信息：" + reason + "__");
    }
}

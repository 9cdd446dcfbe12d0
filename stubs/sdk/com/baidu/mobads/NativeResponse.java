// Stand-in for the Baidu (com.baidu.mobads) ad SDK: one loaded native ad. Not the vendor's code.
package com.baidu.mobads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public final String adPlaceId;
    public NativeAdInteractionListener listener;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Baidu ad " + adPlaceId;
    }

    public String getDesc() {
        // Empty in this stub, like the image and icon links and the picture list below; the Baidu
        // SDK returns the loaded ad's own content.
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public boolean isDownloadApp() {
        return false;
    }

    public void registerViewForInteraction(List<View> clickViews, NativeAdInteractionListener listener) {
        this.listener = listener;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
        }
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                NativeResponse.this.listener.onADExposed();
            }
        });
    }

    public void handleClick(View view) {
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        });
    }
}

// Stand-in for the GDT (com.qq.e) ad SDK: one loaded self-render native ad. Not the vendor's code.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final String title;
    private final String desc;
    private NativeADEventListener eventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    NativeUnifiedADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Always empty here; the SDK returns the loaded creative's image URL.
     */
    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            eventListener.onADClicked();
                        }
                    });
                }
            });
        }
        // Exposure fires right after binding, not when the ad is actually seen on screen as in the
        // SDK.
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventListener.onADExposed();
            }
        });
    }
}

// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): one loaded feed ad; the host reports its exposure
// and clicks here and the SDK answers on the FeedAdListener, posted on the main looper. Not the vendor's code.
package com.obvadex.zkad.bean;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.zkad.listener.FeedAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeInformationAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ZkDataBean data;
    private final FeedAdListener listener;

    public NativeInformationAd(ZkDataBean data, FeedAdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public List<String> getImgList() {
        return data.getImage_urls() == null ? new ArrayList<String>() : data.getImage_urls();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public String getDese() {
        return data.getDescription();
    }

    public String getImgUrl() {
        return getImgList().isEmpty() ? "" : getImgList().get(0);
    }

    public String getIconUrl() {
        return data.getIcon_url();
    }

    public void onAdExposed() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposed();
            }
        });
    }

    public void onAdClicked() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        });
    }
}

// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): feed ad callbacks. Not the vendor's code.
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.AdError;
import com.obvadex.zkad.bean.NativeInformationAd;

import java.util.List;

public interface FeedAdListener {
    void onNativeLoad(List<NativeInformationAd> ads);

    void onAdExposed();

    void onAdClicked();

    void onAdError(AdError zkAdError);
}

// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: a loaded self-render feed ad bound to the host's views. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private final int index;
    private boolean shown;

    TTFeedAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    public String getTitle() {
        return "TT feed ad " + (index + 1);
    }

    public String getDescription() {
        return "TT feed ad of code id " + codeId;
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClicked(v, TTFeedAd.this);
                        }
                    });
                }
            });
        }
        // Reports the show once, on the next main-loop turn after registration, whether or not the
        // views are on screen; the real SDK ties the show to the ad becoming visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(TTFeedAd.this);
                }
            }
        });
    }
}

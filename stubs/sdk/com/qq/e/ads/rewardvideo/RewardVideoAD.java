// Stand-in for the GDT (com.qq.e) ad SDK: reward video ad. Not the vendor's code.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTAdViews;

public class RewardVideoAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No video is fetched; onADLoad and onVideoCached both fire at once for any non-empty ids.
     */
    public void loadAD() {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(4001, "appId or posId is empty"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (context instanceof Activity) {
            GDTAdViews.build(new FrameLayout(context), ((Activity) context).findViewById(android.R.id.content),
                    "close", "X", FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, new Runnable() {
                        @Override
                        public void run() {
                            listener.onADClick();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onADClose();
                        }
                    });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        // The SDK reports completion and reward only after the video has played; here both fire
        // right after showing, with no playback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward();
            }
        });
    }
}

// Stand-in for the GDT (com.qq.e) ad SDK: view of one template (express) ad. Not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.GDTAdViews;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exposed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(
                adSize.width > 0 ? adSize.width : ViewGroup.LayoutParams.MATCH_PARENT,
                adSize.height > 0 ? adSize.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The SDK renders the fetched template and can fail to render; this render always succeeds and
     * draws only an "X" close control on an empty frame.
     */
    public void render() {
        GDTAdViews.build(this, null, "close", "X", Gravity.TOP | Gravity.END, new Runnable() {
            @Override
            public void run() {
                listener.onADClicked(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed(NativeExpressADView.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure(NativeExpressADView.this);
                }
            });
        }
    }
}

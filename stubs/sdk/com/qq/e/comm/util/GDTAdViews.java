// Stand-in for the GDT (com.qq.e) ad SDK: builds the plain views its ads show. Not the vendor's code.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class GDTAdViews {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // Makes adView the clickable "ad" view with a control; with a parent, adView fills it and the control removes it.
    public static void build(final FrameLayout adView, final ViewGroup parent, String description, String text,
                             int gravity, final Runnable onClick, final Runnable onControl) {
        adView.setContentDescription("ad");
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAIN.post(onClick);
            }
        });
        TextView control = new TextView(adView.getContext());
        control.setText(text);
        control.setContentDescription(description);
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent != null) {
                    parent.removeView(adView);
                }
                MAIN.post(onControl);
            }
        });
        adView.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        if (parent != null) {
            parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}

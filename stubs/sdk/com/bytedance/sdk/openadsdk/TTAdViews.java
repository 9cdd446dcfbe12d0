// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: builds the plain views its ads show. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class TTAdViews {
    static final int LANDING_PAGE = 3;

    static FrameLayout adView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setContentDescription("ad");
        return view;
    }

    static void addControl(FrameLayout adView, String description, String text, View.OnClickListener onClick) {
        TextView control = new TextView(adView.getContext());
        control.setText(text);
        control.setContentDescription(description);
        control.setOnClickListener(onClick);
        adView.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}

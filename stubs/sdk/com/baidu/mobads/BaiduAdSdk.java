// Stand-in for the Baidu (com.baidu.mobads) ad SDK: app id setup and the parts its ad types share. Not the vendor's code.
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaiduAdSdk {
    static String appSid;

    public static void setAppSid(String appSid) {
        BaiduAdSdk.appSid = appSid;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String checkIds(String adPlaceId) {
        if (TextUtils.isEmpty(appSid)) {
            return "appsid is empty";
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            return "ad place id is empty";
        }
        return null;
    }

    // Makes adView the clickable "ad" view with a control at its top end; the control removes adView
    // from its parent when removes is set.
    static FrameLayout build(final FrameLayout adView, String text, String description, final boolean removes,
                             final Runnable onClick, final Runnable onControl) {
        adView.setContentDescription("ad");
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(onClick);
            }
        });
        TextView control = new TextView(adView.getContext());
        control.setText(text);
        control.setContentDescription(description);
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removes && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                post(onControl);
            }
        });
        adView.addView(control, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return adView;
    }

    static ViewGroup.LayoutParams fill() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

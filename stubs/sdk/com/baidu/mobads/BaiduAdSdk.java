// Stand-in for the Baidu (com.baidu.mobads) ad SDK: app id setup and the parts its ad types share. Not the vendor's code.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

    static FrameLayout adView(Context context, View.OnClickListener onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setContentDescription("ad");
        view.setOnClickListener(onClick);
        return view;
    }

    static TextView control(Context context, String text, String description, View.OnClickListener onClick) {
        TextView control = new TextView(context);
        control.setText(text);
        control.setContentDescription(description);
        control.setOnClickListener(onClick);
        return control;
    }
}

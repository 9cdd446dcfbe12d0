/*
 * The example reads the title and source, binds its title view with bindView, then calls
 * onADExposed and forwards clicks to onADClicked.
 */
package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * One self-render ad handed to the host: its content, and the calls that bind and report it.
 */
public interface ObvaDexAdNativeData {
    List<String> getImgList();

    String getTitle();

    String getDese();

    String getImgUrl();

    String getLogoUrl();

    String getIconUrl();

    boolean isAPP();

    int getAdFrom();

    /**
     * The example passes null for imgLayout and its own title view as the only click view.
     */
    View bindView(Context context, ViewGroup container, FrameLayout imgLayout, List<View> clickViews, NativeAdListener adListener);

    void resume();

    void onADClicked(View clickedView);

    void onADExposed(View exposedView);
}

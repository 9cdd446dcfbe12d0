/*
 * Wraps one ad view as the only child of a FrameLayout so the host can add it anywhere, as the
 * example does with feed.
 */
package com.obvadex.b.start;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A template ad's view, ready for the host to add to its layout.
 */
public class ObvaDexAdView extends FrameLayout {

    public ObvaDexAdView(Context context, View adView) {
        super(context);
        addView(adView);
    }
}

/*
 * Loads natives at several positions and, for each ad returned, binds it to a view, reports its
 * exposure and a click, and waits for the host listener to hear both. For native_all it also
 * checks the merged titles and the trackers of both merged GDT entries. It further checks an
 * exposure event and a click event for each source.
 */
package com.obvadex.start;

import android.view.View;
import android.widget.FrameLayout;

import com.obvadex.SdkTestSupport;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NativeTest extends SdkTestSupport {

    /**
     * The rows of native_all (ZK, GDT, TT, GDT again) come back as three ads; each binds, is exposed and clicked,
     * the merged GDT ad fires its own and the merged row's trackers; each single source loads and binds alike.
     */
    @Test
    public void nativesMergeRowsAndEachAdBindsExposesAndClicks() throws Exception {
        natives("native_all");
        waitTold("native success 3");
        List<String> titles = new ArrayList<>();
        // Iterates a snapshot of natives, so any change to the list during binding does not affect
        // the loop.
        for (ObvaDexAdNativeData data : new ArrayList<>(natives)) {
            titles.add(data.getTitle());
            bindExposeClick(data);
        }
        // Sorted so the check does not depend on the order in which the ads arrive.
        Collections.sort(titles);
        assertEquals(Arrays.asList("GDT ad gdt_native_1", "TT feed ad 1", "ZK native ad 1"), titles);
        // The GDT ad merges the second and fourth entries, so the impression and click trackers of
        // both must be hit.
        for (String n : new String[]{"n=2", "n=4"}) {
            waitRecord("GET /track/imp?src=gdt&pos=native_all&" + n);
            waitRecord("GET /track/click?src=gdt&pos=native_all&" + n);
        }
        // One exposure and one click event per source: ZK, GDT and TT.
        for (int from : new int[]{0, 5, 3}) {
            waitEvent("exads", "native_all", from);
            waitEvent("ckads", "native_all", from);
        }
        for (String pos : new String[]{"native_gdt", "native_tt", "native_baidu"}) {
            reset();
            natives(pos);
            waitTold("native success 1");
            bindExposeClick(natives.get(0));
        }
    }

    /**
     * Binds the ad as a host does and reports its exposure and a click on its view.
     */
    private void bindExposeClick(ObvaDexAdNativeData data) throws Exception {
        // Cleared so the waits below see only this ad's lines.
        told.clear();
        View view = new View(activity);
        container.addView(view);
        data.bindView(activity, container, new FrameLayout(activity), Collections.singletonList(view), new NativeAdListener() {
            public void onADExposed() { told.add("native exposed"); }
            public void onADClicked() { told.add("native clicked"); }
        });
        data.onADExposed(view);
        waitTold("native exposed");
        // Clicks the view and then reports the click to the ad data; the host listener must hear
        // it.
        view.performClick();
        data.onADClicked(view);
        waitTold("native clicked");
    }
}

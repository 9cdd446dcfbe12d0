/*
 * Holds the adapters that registered through BaseAdAdapter.excute and passes each Activity destroy
 * event on to all of them.
 */
package com.obvadex.mediation.ad.callback;

import android.app.Activity;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.mediation.ad.base.BaseAdAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The live adapters, held weakly, that hear the Activity lifecycle. Dispatched at init, it starts
 * an empty set.
 */
public class AdCallbackRegistry {
    /**
     * Weak keys let an adapter that nothing else references drop out by itself; the set is not
     * thread-safe, so access goes through the class lock.
     */
    public static Set<BaseAdAdapter> adapters = Collections.newSetFromMap(new WeakHashMap<BaseAdAdapter, Boolean>());

    public void excute(String action, Object args) {
        // Running init again swaps in a fresh empty set and drops every earlier registration.
        adapters = Collections.newSetFromMap(new WeakHashMap<BaseAdAdapter, Boolean>());
        ObvaDexLogUtil.d(true, "AdCallbackRegistry ready");
    }

    public static synchronized void register(BaseAdAdapter adapter) {
        adapters.add(adapter);
    }

    public static void onActivityDestroyed(Activity activity) {
        ArrayList<BaseAdAdapter> live;
        // Copies under the lock and calls the adapters outside it; a throwing adapter is printed
        // and the rest still run.
        synchronized (AdCallbackRegistry.class) {
            live = new ArrayList<>(adapters);
        }
        for (BaseAdAdapter adapter : live) {
            try {
                adapter.onActivityDestroyed(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

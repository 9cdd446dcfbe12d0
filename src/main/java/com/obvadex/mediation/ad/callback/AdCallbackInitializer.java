/*
 * Hooks the Application's Activity lifecycle so that each destroyed Activity is passed to every
 * adapter in AdCallbackRegistry; every other lifecycle callback is empty.
 */
package com.obvadex.mediation.ad.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Dispatched at init with the context: registers itself for the Application's Activity lifecycle
 * (in place of an earlier instance) and passes a destroyed Activity on to the live adapters.
 */
public class AdCallbackInitializer implements Application.ActivityLifecycleCallbacks {
    /**
     * The instance now registered with the Application; a later excute takes its place, so destroy
     * events are never delivered twice.
     */
    public static AdCallbackInitializer current;

    public void excute(String action, Object args) {
        // args must be an Object[] whose first element is a Context, or a ClassCastException is
        // thrown.
        Context context = (Context) ((Object[]) args)[0];
        Application application = (Application) context.getApplicationContext();
        // The earlier instance is unregistered first, so running init twice still gives one
        // destroy callback per Activity.
        if (current != null) {
            application.unregisterActivityLifecycleCallbacks(current);
        }
        application.registerActivityLifecycleCallbacks(this);
        current = this;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdCallbackRegistry.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Routes process lifecycle events to AppOpenManager by direct calls. Only ON_START is acted on, by
 * calling the target's onStart, and every other event, including the on-any pass, is ignored.
 */
package com.telvivo.photocollage.cutmax;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager target;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.target = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The target declares no any-event handler, so the on-any pass has nothing to call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call and skip it if onStart was already invoked for this event
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            this.target.onStart();
        }
    }
}

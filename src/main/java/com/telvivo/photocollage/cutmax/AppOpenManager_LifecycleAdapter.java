package com.telvivo.photocollage.cutmax;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to AppOpenManager. Only ON_START is handled.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager target;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.target = receiver;
    }

    @Override
    public void a(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass is ignored because onStart is bound to ON_START alone.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call and skip it if onStart was already invoked for this event
                Integer previous = logger.a.get("onStart");
                int mask;
                if (previous != null) {
                    mask = previous;
                } else {
                    mask = 0;
                }
                // Example: an absent or 0 entry becomes 1 and onStart runs. A stored 1 stays 1 and
                // the call returns.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            this.target.onStart();
        }
    }
}

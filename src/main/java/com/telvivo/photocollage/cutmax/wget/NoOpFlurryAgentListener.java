/*
 * Listener for collage events that keeps a reference to its view and drops every event given to
 * it.
 */
package com.telvivo.photocollage.cutmax.wget;

import com.telvivo.photocollage.cutmax.lib.collage.FlurryAgentListener;

import java.util.Map;

/**
 * Receives the share and template events from getResultBitmap and does nothing with them.
 */
public class NoOpFlurryAgentListener implements FlurryAgentListener {
    public final CollageOperationView owner;

    public NoOpFlurryAgentListener(CollageOperationView view) {
        this.owner = view;
    }

    /**
     * Any eventId and map, null included, is accepted and ignored.
     */
    @Override
    public void logEvent(String eventId, Map<String, String> parameterMap) {
    }
}

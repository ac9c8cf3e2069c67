/*
 * Declares a callback that logs a named event with string parameters.
 */
package com.telvivo.photocollage.cutmax.lib.collage;

import java.util.Map;

public interface FlurryAgentListener {

  void logEvent(String eventName, Map<String, String> params);
}

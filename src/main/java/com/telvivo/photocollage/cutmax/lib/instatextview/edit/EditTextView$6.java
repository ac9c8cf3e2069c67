package com.telvivo.photocollage.cutmax.lib.instatextview.edit;

/**
 * Running this always throws a NullPointerException, because throwing null does that.
 */
public class EditTextView$6 implements Runnable {
  @Override
  public void run() {
    throw null;
  }
}

/*
 * Callback pair signalling when collage image loading begins and ends.
 */
package com.telvivo.photocollage.cutmax.wget;

public interface CollageImageLoadingListener {

	public void onLoadingStarted();

	public void onLoadingFinished();

}

package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.graphics.Bitmap;
import android.os.Handler;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

/**
 * AsyncGPUFilter Class [系统默认滤镜]可以将任意GPUImageFilter以异步方式作用于图片上，并在过程结束后将Bitmap反馈给你
 */
public class AsyncGPUFilter23 {
	/**
	 * Binds to the Looper of the constructing thread, which must have one.
	 */
	public final Handler handler = new Handler();//将线程指挥到启动它的线程上。
	/**
	 * Cleared after the result is delivered, if a listener is set.
	 */
	public Bitmap bitmap;
	public GPUImageFilter filter;//将要使用的GPUImageFilter
	public OnPostFilteredListener listener;
}

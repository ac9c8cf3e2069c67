/*
 * Applies one GPU filter to a bitmap away from the caller and hands the result back on the
 * handler's thread. Callers set bitmap, filter and listener on an AsyncGPUFilter and run a
 * FilterTask built from it. The task reads those fields, renders the filter offscreen into a
 * PixelBuffer the size of the bitmap, and reads the image back. A BackgroundPutPNGListener also
 * gets the result on the running thread, before the handler posts the usual onPostFiltered call.
 */
package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.graphics.Bitmap;
import android.os.Handler;

import com.telvivo.photocollage.cutmax.lib.filter.gpu.core.GPUImageRenderer;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageFilterGroup;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.father.GPUImageTwoInputFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.util.PixelBuffer;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.util.Rotation;
import com.telvivo.photocollage.cutmax.lib.filter.listener.BackgroundPutPNGListener;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;

import java.util.List;

/**
 * AsyncGPUFilter Class [系统默认滤镜]可以将任意GPUImageFilter以异步方式作用于图片上，并在过程结束后将Bitmap反馈给你
 */
public class AsyncGPUFilter {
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

	/**
	 * 将AsyncGPUFilter中的GPUImageFilter作用于其Bitmap上，并将结果反馈给监听器
	 */
	public static class FilterTask implements Runnable {
		public final AsyncGPUFilter asyncFilter;

		@Override
		public void run() {
			// Both fields are read once at the start, so changes to bitmap or filter made
			// afterwards do not affect this run.
			Bitmap bitmap = asyncFilter.bitmap;
			GPUImageFilter filter = asyncFilter.filter;
			// If nothing is rendered, listeners still receive the original bitmap, which may be null.
			if (filter != null && bitmap != null && !bitmap.isRecycled()) {
				// Rotation stays NORMAL on every run, and the renderer and the two-input filters
				// are all given a vertical flip and no horizontal flip.
				Rotation rotation = Rotation.NORMAL;
				if (!bitmap.isRecycled()) {
					Bitmap tempResult = null;
					PixelBuffer buffer = null;
					GPUImageRenderer renderer = null;
					try {
						// Two-input filters get the same rotation and flips as the renderer. Only
						// direct children of a group are checked.
						if (filter instanceof GPUImageTwoInputFilter) {
							((GPUImageTwoInputFilter) filter).setRotation(rotation, false, true);
						}
						//检测亲儿子中的二输入滤镜
						if (filter instanceof GPUImageFilterGroup) {
							List<GPUImageFilter> filters = ((GPUImageFilterGroup) filter).filters;//List of filters in group.
							for (int m = 0; m < filters.size(); m++) {
								GPUImageFilter mFilter = filters.get(m);
								if (mFilter instanceof GPUImageTwoInputFilter) {
									((GPUImageTwoInputFilter) mFilter).setRotation(rotation, false, true);
								}
							}
						}

						//开启渲染
						renderer = new GPUImageRenderer(filter);
						renderer.setImageBitmap(bitmap, false);
						renderer.rotation = rotation;
						renderer.flipHorizontal = false;
						renderer.flipVertical = true;
						renderer.adjustImageScaling();
						// The offscreen buffer matches the source size, so the output has the same
						// width and height.
						buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());

						buffer.setRenderer(renderer);
						tempResult = buffer.getBitmap();//采集tempResult。
						// The filter is destroyed on both paths, so it cannot be reused after this
						// run.
						renderer.deleteImage();
						buffer.destroy();
						filter.destroy();
						// Only the local variable changes; the source bitmap is neither recycled
						// nor replaced in asyncFilter here.
						bitmap = tempResult;
					} catch (Throwable e) {
						//出错时善后，已得到的结果仍然使用
						filter.destroy();
						// Each cleanup runs only for objects created before the failure.
						if (renderer != null) renderer.deleteImage();
						if (buffer != null) buffer.destroy();
						// A result that was already read back is kept despite the error.
						if (tempResult != null) bitmap = tempResult;
					}
				}
			}

			OnPostFilteredListener listener = asyncFilter.listener;
			// This is called on the worker thread, before the posted delivery.
			if (listener instanceof BackgroundPutPNGListener) {
				((BackgroundPutPNGListener) listener).onBackgroundPut(bitmap);
			}

			// A final copy is needed so the posted Runnable can capture it.
			final Bitmap result = bitmap;
			asyncFilter.handler.post(new Runnable() {//将附带结果的处理事件传回创建Handler的线程
				@Override
				public void run() {
					AsyncGPUFilter owner = FilterTask.this.asyncFilter;
					// The listener is read at delivery time, not at start.
					OnPostFilteredListener postListener = owner.listener;
					if (postListener != null) {
						// Clearing the field before the callback stops the owner from keeping the
						// source bitmap; when no listener is set at delivery, the field is left as
						// it is.
						owner.bitmap = null;
						postListener.onPostFiltered(result);
					}
				}
			});
		}

		public FilterTask(AsyncGPUFilter filter) {
			asyncFilter = filter;
		}
	}
}

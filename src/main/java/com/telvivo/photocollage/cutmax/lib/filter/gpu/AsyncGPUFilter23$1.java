package com.telvivo.photocollage.cutmax.lib.filter.gpu;

import android.graphics.Bitmap;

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
 * 将AsyncGPUFilter23中的GPUImageFilter作用于其Bitmap上，并将结果反馈给监听器
 */
public class AsyncGPUFilter23$1 implements Runnable {
	public final AsyncGPUFilter23 asyncFilter;

	@Override
	public void run() {
		Bitmap bitmap = asyncFilter.bitmap;
		GPUImageFilter filter = asyncFilter.filter;
		// If nothing is rendered, listeners still receive the original bitmap, which may be null.
		if (filter != null && bitmap != null && !bitmap.isRecycled()) {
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
					buffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());

					buffer.setRenderer(renderer);
					tempResult = buffer.getBitmap();//采集tempResult。
					// The filter is destroyed on both paths, so it cannot be reused after this
					// run.
					renderer.deleteImage();
					buffer.destroy();
					filter.destroy();
					bitmap = tempResult;
				} catch (Throwable e) {
					//出错时善后，已得到的结果仍然使用
					filter.destroy();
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

		final Bitmap result = bitmap;
		asyncFilter.handler.post(new Runnable() {//将附带结果的处理事件传回创建Handler的线程
			@Override
			public void run() {
				AsyncGPUFilter23 owner = AsyncGPUFilter23$1.this.asyncFilter;
				// The listener is read at delivery time, not at start.
				OnPostFilteredListener postListener = owner.listener;
				if (postListener != null) {
					owner.bitmap = null;
					postListener.onPostFiltered(result);
				}
			}
		});
	}

	public AsyncGPUFilter23$1(AsyncGPUFilter23 filter) {
		asyncFilter = filter;
	}
}

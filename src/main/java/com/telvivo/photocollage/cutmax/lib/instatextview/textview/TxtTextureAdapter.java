/*
 * Feeds text-texture thumbnails to a Gallery. The constructor binds the shared TextTextureManager
 * and creates it on first use. getView shows the manager's bitmap for each position in a
 * BorderImageView, sized by setItemSize.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.telvivo.photocollage.cutmax.lib.instatextview.resource.TextureRes;
import com.telvivo.photocollage.cutmax.lib.instatextview.resource.manager.TextTextureManager;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.lib.view.image.BorderImageView;

public class TxtTextureAdapter extends TextureGalleryView.TextureAdapter {

	public TxtTextureAdapter(Context context) {
		super(context);

		// One manager is shared by all adapters; the first adapter's context creates it.
		if (TextTextureManager.instance == null) {
			TextTextureManager.instance = new TextTextureManager(context);
		}
		manager = TextTextureManager.instance;
	}

	@Override
	public void setItemSize(int width, int height) {
		// Sizes arrive in dp and are kept in pixels. Call this before views are built, because
		// getView applies the size only to views it creates.
		itemWidth = ScreenInfoUtil.dip2px(context, width);
		itemHeight = ScreenInfoUtil.dip2px(context, height);
	}

	@Override
	public int getCount() {
		return manager.getCount();
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; the texture itself is fetched in getView.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorderImageView imageView = (BorderImageView) convertView;
		if (convertView == null) {
			imageView = new BorderImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
		}
		// Only positions the manager holds get a bitmap.
		if (position < manager.getCount()) {
			imageView.setImageBitmap(((TextureRes) manager.getRes(position)).getBitmap());
		}
		return imageView;
	}

}

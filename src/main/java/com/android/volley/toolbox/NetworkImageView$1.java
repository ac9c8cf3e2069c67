package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.volley.VolleyError;

/**
 * Local listener for image requests that binds the ImageContainer with the NetworkImageView.
 */
public class NetworkImageView$1 implements ImageLoader.ImageListener {
    /**
     * View this listener updates. Both callbacks dereference it, so it must be set before either
     * can fire.
     */
    public NetworkImageView imageView;
    /**
     * While true, immediate results are not applied in place but re-delivered through post().
     */
    public boolean inLayoutPass;

    /**
     * On error, shows the first of these that is set: resource id e (if non-zero), drawable f,
     * then bitmap g. If none is set, the view keeps what it shows.
     */
    @Override
    public void b(VolleyError volleyError) {
        NetworkImageView networkImageView = this.imageView;
        int i = networkImageView.e;
        if (i != 0) {
            networkImageView.setImageResource(i);
            return;
        }
        Drawable drawable = networkImageView.f;
        if (drawable != null) {
            networkImageView.setImageDrawable(drawable);
            return;
        }
        Bitmap bitmap = networkImageView.g;
        if (bitmap != null) {
            networkImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void c(ImageLoader.ImageContainer imageContainer, boolean z) {
        // z marks an immediate result. During a layout pass it is replayed on a later message with
        // z false, so the post cannot repeat itself.
        if (z && this.inLayoutPass) {
            this.imageView.post(new Runnable() {
                @Override
                public void run() {
                    NetworkImageView$1.this.c(imageContainer, false);
                }
            });
            return;
        }
        Bitmap bitmap = imageContainer.a;
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            return;
        }
        // No bitmap yet, so fall back to b, c, then d in that order. This mirrors the error path
        // but uses its own fields.
        NetworkImageView networkImageView = this.imageView;
        int i = networkImageView.b;
        if (i != 0) {
            networkImageView.setImageResource(i);
            return;
        }
        Drawable drawable = networkImageView.c;
        if (drawable != null) {
            networkImageView.setImageDrawable(drawable);
            return;
        }
        Bitmap bitmap2 = networkImageView.d;
        if (bitmap2 != null) {
            networkImageView.setImageBitmap(bitmap2);
        }
    }
}

/*
 * Builds a collage tile by inflating a layout into itself: a background image, an inner container
 * for content, a selection mask and a shadow view that draws a LayoutPuzzle. The one-argument
 * addView and removeAllViews are redirected to the container, so callers fill and clear the inner
 * area rather than this layout. On wide screens the constructor replaces the inflated sizes with
 * fixed dp boxes centred in the tile.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

public class IconCollageView extends RelativeLayout {
    public ImageView bgImage;
    public RelativeLayout container;
    public View selectedMask;
    public ShadowBackgroundView shadowView;

    @Override
    public void addView(View view) {
        RelativeLayout relativeLayout = this.container;
        if (relativeLayout != null) {
            relativeLayout.addView(view);
        }
    }

    @Override
    public void removeAllViews() {
        RelativeLayout relativeLayout = this.container;
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
        }
    }

    public IconCollageView(Context context) {
        super(context);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_icon_collage, this, true);
        this.bgImage = (ImageView) findViewById(R.id.bg_image);
        this.container = (RelativeLayout) findViewById(R.id.conteneur);
        this.selectedMask = findViewById(R.id.selected_mask);
        this.shadowView = (ShadowBackgroundView) findViewById(R.id.icon_shadow_view);
        // Background and mask are 57dp squares around a 55dp content area, leaving a 1dp border on
        // each side.
        if (SysConfig.isWideScreen()) {
            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57.0f), ScreenInfoUtil.dip2px(getContext(), 57.0f));
            bgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.bgImage.setLayoutParams(bgParams);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 55.0f), ScreenInfoUtil.dip2px(getContext(), 55.0f));
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.container.setLayoutParams(containerParams);
            RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57.0f), ScreenInfoUtil.dip2px(getContext(), 57.0f));
            maskParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.selectedMask.setLayoutParams(maskParams);
            // The shadow reuses the container's params object, so both share one 55dp centred box
            // and a later change to it affects both.
            this.shadowView.setLayoutParams(containerParams);
        }
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgImage.setImageBitmap(bitmap);
    }

    /**
     * Only forwards to the shadow view; the container's content is not changed by the puzzle.
     */
    public void setPuzzle(LayoutPuzzle layoutPuzzle) {
        this.shadowView.setPuzzle(layoutPuzzle);
    }

    @Override
    public void setSelected(boolean selected) {
        // Hidden as INVISIBLE, so the mask keeps its space.
        this.selectedMask.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShadowVisibility(int visibility) {
        this.shadowView.setVisibility(visibility);
    }
}

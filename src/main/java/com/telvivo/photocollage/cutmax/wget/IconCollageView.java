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

    /**
     * Children go into the inner container, not this layout. Calls made before the container is
     * found are ignored.
     */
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
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_icon_collage, this, true);
        this.bgImage = (ImageView) findViewById(R.id.bg_image);
        this.container = (RelativeLayout) findViewById(R.id.conteneur);
        this.selectedMask = findViewById(R.id.selected_mask);
        this.shadowView = (ShadowBackgroundView) findViewById(R.id.icon_shadow_view);
        if (SysConfig.isWideScreen()) {
            // The background and mask are 57dp and the content 55dp, leaving a (57 - 55) / 2 = 1dp
            // rim on each side.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57.0f), ScreenInfoUtil.dip2px(getContext(), 57.0f));
            // 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE.
            layoutParams.addRule(13, -1);
            this.bgImage.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 55.0f), ScreenInfoUtil.dip2px(getContext(), 55.0f));
            layoutParams2.addRule(13, -1);
            this.container.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(), 57.0f), ScreenInfoUtil.dip2px(getContext(), 57.0f));
            layoutParams3.addRule(13, -1);
            this.selectedMask.setLayoutParams(layoutParams3);
            // The shadow shares the container's params object, so changing one changes both.
            this.shadowView.setLayoutParams(layoutParams2);
        }
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgImage.setImageBitmap(bitmap);
    }

    public void setPuzzle(LayoutPuzzle layoutPuzzle) {
        this.shadowView.setPuzzle(layoutPuzzle);
    }

    @Override
    public void setSelected(boolean z) {
        // 4 is View.INVISIBLE, so the mask keeps its space when hidden.
        this.selectedMask.setVisibility(z ? 0 : 4);
    }

    public void setShadowVisibility(int i) {
        this.shadowView.setVisibility(i);
    }
}

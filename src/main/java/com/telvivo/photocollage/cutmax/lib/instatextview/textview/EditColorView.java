package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.edit.TextFixedView;

/**
 * The colour panel of the text editor: colour bar, texture strip and opacity for the text, the
 * same for its background, and a "no background" button. The editor sets its listeners
 * (EditColorView$1 to $7) each time it starts editing a text.
 */
public class EditColorView extends FrameLayout {
    public TextFixedView textFixedView;
    public boolean textColorInBar = true;
    public boolean bgColorInBar;
    public int textAlpha = 255;
    public int bgAlpha = 255;
    public int bgColorIndex = -1;
    public ColorBarView textColorBar;
    public ColorBarView bgColorBar;
    public TextureGalleryView textColorGallery;
    public TextureGalleryView bgColorGallery;
    public SeekBar textAlphaSeekBar;
    public SeekBar bgAlphaSeekBar;
    public View noBgButton;

    public EditColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edit_color_view, this, true);
        textColorBar = (ColorBarView) findViewById(R.id.text_color_bar);
        bgColorBar = (ColorBarView) findViewById(R.id.bg_color_bar);
        textColorGallery = (TextureGalleryView) findViewById(R.id.text_texture_gallery);
        bgColorGallery = (TextureGalleryView) findViewById(R.id.bg_texture_gallery);
        textAlphaSeekBar = (SeekBar) findViewById(R.id.text_alpha_seek_bar);
        bgAlphaSeekBar = (SeekBar) findViewById(R.id.bg_alpha_seek_bar);
        noBgButton = findViewById(R.id.no_bg_button);
        TxtTextureAdapter textTextures = new TxtTextureAdapter(context);
        textTextures.setItemSize(40, 40);
        textColorGallery.setAdapter(textTextures);
        TxtTextureAdapter bgTextures = new TxtTextureAdapter(context);
        bgTextures.setItemSize(40, 40);
        bgColorGallery.setAdapter(bgTextures);
    }

    /** The text field whose drawer the panel colours. */
    public void setColorListener(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }
}

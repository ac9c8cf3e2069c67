/*
 * Inflates the colour panel, finds its bars, texture strips, sliders and button, and gives each
 * strip its own texture adapter. The nested listeners do the work. Each one reads the current
 * drawer from textFixedView, writes an index or an opacity into it, hides the marker of the other
 * picker in the same row, and invalidates the text field. The panel's fields remember the
 * opacities, the background index and whether the bar or the strip holds the pick, so a new colour
 * keeps the last opacity set. setTextFixedView must be called before any listener fires, because
 * each listener dereferences it.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.instatextview.edit.TextFixedView;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.sysbackground.color.SysColors;

/**
 * The colour panel of the text editor: colour bar, texture strip and opacity for the text, the
 * same for its background, and a "no background" button. The editor sets its listeners
 * (the nested listener classes below) each time it starts editing a text.
 */
public class EditColorView extends FrameLayout {
    public TextFixedView textFixedView;
    /**
     * True while the text colour comes from the bar; false after a texture pick.
     */
    public boolean textColorInBar = true;
    /**
     * Starts false, as there is no background yet.
     */
    public boolean bgColorInBar;
    /**
     * Opacities from 0 to 255, applied on each later colour or texture pick. The sliders store 255
     * minus their progress here.
     */
    public int textAlpha = 255;
    public int bgAlpha = 255;
    /**
     * Mirrors the drawer's backgroundColorIndex: -1 for none, below SysColors.colorCount a colour,
     * otherwise colorCount plus a texture position.
     */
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
    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }

    /**
     * Text colour picked on the bar: the text takes it at the panel's text opacity.
     */
    public static class TextColorBarListener implements ColorBarView.OnColorSelectedListener {
        public final EditColorView editColorView;

        public TextColorBarListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onColorSelected(int colorIndex) {
            // Returns quietly when the field has no drawer yet.
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer == null) {
                return;
            }
            // Both are set: the index decides between colour and texture in the drawer's fill, and
            // the colour is what gets drawn.
            textDrawer.textColorIndex = colorIndex;
            textDrawer.setTextColor(SysColors.getColor(colorIndex));
            // setTextColor has just taken the palette colour's own alpha, so the panel's opacity
            // is applied again afterwards.
            textDrawer.setTextAlpha(editColorView.textAlpha);
            editColorView.textColorInBar = true;
            // The strip's marker is hidden because the bar now holds the pick.
            editColorView.textColorGallery.setPointerVisibility(View.INVISIBLE);
            editColorView.textFixedView.invalidate();
        }
    }

    /**
     * Background colour picked on the bar: the text gets that background at the panel's background opacity.
     */
    public static class BgColorBarListener implements ColorBarView.OnColorSelectedListener {
        public final EditColorView editColorView;

        public BgColorBarListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onColorSelected(int colorIndex) {
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer == null) {
                return;
            }
            editColorView.bgColorIndex = colorIndex;
            // Only the index is stored; the drawer looks the colour up in SysColors when it draws.
            textDrawer.backgroundColorIndex = colorIndex;
            textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
            editColorView.bgColorInBar = true;
            // The strip's marker is hidden because the bar now holds the background pick.
            editColorView.bgColorGallery.setPointerVisibility(View.INVISIBLE);
            editColorView.textFixedView.invalidate();
        }
    }

    /**
     * Text opacity slider; the slider runs the other way: progress 0 is opaque, 255 clear.
     */
    public static class TextAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final EditColorView editColorView;

        public TextAlphaSeekBarListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 55 gives alpha 200.
            editColorView.textAlpha = 255 - progress;
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer != null) {
                textDrawer.setTextAlpha(editColorView.textAlpha);
                // Redraws only when there is a drawer; the opacity is still kept for the next
                // pick.
                editColorView.textFixedView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Background opacity slider; the slider runs the other way: progress 0 is opaque, 255 clear.
     */
    public static class BgAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final EditColorView editColorView;

        public BgAlphaSeekBarListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 0 gives a fully opaque background, 255.
            editColorView.bgAlpha = 255 - progress;
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer != null) {
                textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
                editColorView.textFixedView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The "no background" button: the text loses its background colour or texture.
     */
    public static class NoBgClickListener implements View.OnClickListener {
        public final EditColorView editColorView;

        public NoBgClickListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onClick(View v) {
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer == null) {
                return;
            }
            editColorView.bgColorIndex = -1;
            // -1 makes drawText skip the background. bgAlpha is kept for the next pick.
            textDrawer.backgroundColorIndex = -1;
            editColorView.bgColorInBar = false;
            // Both markers are hidden, since neither picker holds a background now.
            editColorView.bgColorBar.setPointerVisibility(View.INVISIBLE);
            editColorView.bgColorGallery.setPointerVisibility(View.INVISIBLE);
            editColorView.textFixedView.invalidate();
        }
    }

    /**
     * Text texture picked on the strip: the text is filled with it (colour index past the colours).
     */
    public static class TextTextureListener implements TextureGalleryView.OnChangedListener {
        public final EditColorView editColorView;

        public TextTextureListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onChanged(int position) {
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer == null) {
                return;
            }
            // With C colours, strip position 2 gives index C + 2, which the drawer's fill turns
            // into texture 2.
            textDrawer.textColorIndex = SysColors.colorCount + position;
            // The stored text colour is left as it was; under a texture only its alpha is
            // replaced.
            textDrawer.setTextAlpha(editColorView.textAlpha);
            editColorView.textColorInBar = false;
            // The bar's marker is hidden because the strip now holds the pick.
            editColorView.textColorBar.setPointerVisibility(View.INVISIBLE);
            editColorView.textFixedView.invalidate();
        }
    }

    /**
     * Background texture picked on the strip: the text's background is filled with it.
     */
    public static class BgTextureListener implements TextureGalleryView.OnChangedListener {
        public final EditColorView editColorView;

        public BgTextureListener(EditColorView editColorView) {
            this.editColorView = editColorView;
        }

        @Override
        public void onChanged(int position) {
            TextDrawer textDrawer = editColorView.textFixedView.getTextDrawer();
            if (textDrawer == null) {
                return;
            }
            // Stored on the panel as well, so it matches the drawer's index.
            editColorView.bgColorIndex = SysColors.colorCount + position;
            textDrawer.backgroundColorIndex = editColorView.bgColorIndex;
            textDrawer.setBackgroundAlpha(editColorView.bgAlpha);
            editColorView.bgColorInBar = false;
            // The bar's marker is hidden because the strip now holds the background pick.
            editColorView.bgColorBar.setPointerVisibility(View.INVISIBLE);
            editColorView.textFixedView.invalidate();
        }
    }
}

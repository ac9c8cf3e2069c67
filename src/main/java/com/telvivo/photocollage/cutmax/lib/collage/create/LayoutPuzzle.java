/*
 * Holds an assembled collage: its extras, its image, sticker and control layouts, its lines, and
 * the enabled and interactive flags. SampleLayoutBuilder fills extras and imageLayouts and clears
 * both flags for its thumbnails.
 */
package com.telvivo.photocollage.cutmax.lib.collage.create;

import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;
import com.telvivo.photocollage.cutmax.lib.collage.core.HorizontalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.StickerImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.TiltControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;
import com.telvivo.photocollage.cutmax.wget.CollageView;

import java.util.ArrayList;
import java.util.List;

public class LayoutPuzzle {
    public CollageView collageView;
    public boolean enabled = true;
    public PuzzleExtras extras;
    public List<HorizontalControlLayout> horizontalControls = new ArrayList<>();
    public List<ImageLayout> imageLayouts = new ArrayList<>();
    public boolean interactive = true;
    public List<LayoutLine> lines = new ArrayList<>();
    public String puzzleName;
    public float scale;
    public List<StickerImageLayout> stickerLayouts = new ArrayList<>();
    public List<TiltControlLayout> tiltControls = new ArrayList<>();
    public List<VerticalControlLayout> verticalControls = new ArrayList<>();

    /**
     * SampleLayoutBuilder sets this to false in its constructor, before any layout is added to the
     * puzzle.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

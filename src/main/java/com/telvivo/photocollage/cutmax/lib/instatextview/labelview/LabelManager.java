/*
 * Builds a catalogue of 21 preset text labels, each a factory that returns a newly built
 * TextDrawer with its own caption, colour, typeface and optional decoration images. The
 * constructor first loads decoration bitmaps from assets into a grid of rows, then picks a
 * shortlist of typefaces from InstaTextView's font list, then registers the factories in display
 * order. The factories read drawables and typefaces only when create() runs, and both are filled
 * before the constructor returns. Each drawer a factory returns starts with active set to false.
 */
package com.telvivo.photocollage.cutmax.lib.instatextview.labelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.Imager;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the label presets; a caller picks an entry of factories by index and calls create() to get
 * a drawer.
 */
public class LabelManager {

    /**
     * Ordered presets, where list position is the preset's index: the numbered comments below run
     * from 1 while indices run from 0, so "Snow day" (7) sits at index 6. Adding or reordering
     * entries shifts the index of every later preset.
     */
    public List<TextDrawerFactory> factories = new ArrayList<>();
    /**
     * The outer size of 24 fixes how many asset folders loadDrawables scans (0 to 23), and each
     * row is replaced by an array sized to that folder's file count. A factory reading
     * drawables[row][i] from a row with no more than i files throws ArrayIndexOutOfBoundsException
     * inside create(); rows 18, 19 and 21 need at least two files, and rows 0, 2, 3, 9 to 16 and
     * 20 need at least one.
     */
    public Drawable[][] drawables = new Drawable[24][];
    public Context context;
    /**
     * Shortlist of 21 typefaces taken by index from InstaTextView.getTfList(). Factories index
     * into this shortlist, not the global list, so typefaces.get(7) gives global font 20. Global
     * fonts 19, 4 and 16 each appear twice, so two positions can give the same typeface.
     */
    public List<Typeface> typefaces;


    /**
     * All decoration images are loaded here, one BitmapUtil.decodeAsset call per asset file on the
     * calling thread, before any factory is registered.
     */
    public LabelManager(Context context) {
        this.context = context;
        context.getResources();
        loadDrawables();

        typefaces = new ArrayList<>();
        // The highest global index read below is 25, so the global font list needs at least 26
        // entries.
        typefaces.add(InstaTextView.getTfList().get(18));
        typefaces.add(InstaTextView.getTfList().get(19));
        typefaces.add(InstaTextView.getTfList().get(24));
        typefaces.add(InstaTextView.getTfList().get(16));
        typefaces.add(InstaTextView.getTfList().get(9));
        typefaces.add(InstaTextView.getTfList().get(3));
        typefaces.add(InstaTextView.getTfList().get(10));
        typefaces.add(InstaTextView.getTfList().get(20));
        typefaces.add(InstaTextView.getTfList().get(22));
        typefaces.add(InstaTextView.getTfList().get(12));
        typefaces.add(InstaTextView.getTfList().get(1));
        typefaces.add(InstaTextView.getTfList().get(23));
        typefaces.add(InstaTextView.getTfList().get(25));
        typefaces.add(InstaTextView.getTfList().get(11));
        typefaces.add(InstaTextView.getTfList().get(6));
        typefaces.add(InstaTextView.getTfList().get(19));
        typefaces.add(InstaTextView.getTfList().get(4));
        typefaces.add(InstaTextView.getTfList().get(14));
        typefaces.add(InstaTextView.getTfList().get(4));
        typefaces.add(InstaTextView.getTfList().get(8));
        typefaces.add(InstaTextView.getTfList().get(16));

        // 1
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                // Passes null for all five decoration slots, so this preset gets no image in any
                // slot.
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "ON MY WAY");
                textDrawer.setDrawables(null, null,  null, null,  null);
                textDrawer.setTextColor(Color.rgb(248, 182, 77));
                // Position 0 of the shortlist is global font 18.
                textDrawer.setTypeface(typefaces.get(0));
                // Every factory ends this way, so a new drawer starts inactive whatever
                // TextDrawer's own default is.
                textDrawer.active = false;
                return textDrawer;
            }
        });

        // 2
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "SUNSHINE");
                // Only the fourth slot, a RightDrawable, is set here, using the first file by
                // sorted name in folder 0; the RectF numbers are handed to Imager.RightDrawable as
                // they stand.
                textDrawer.setDrawables(null, null, null, new Imager.RightDrawable(textDrawer, drawables[0][0],
                                new RectF(0f, -0.7f, 0.8f, 1.04f)),
                        null);
                textDrawer.setTypeface(typefaces.get(1));
                textDrawer.setTextColor(Color.WHITE);
                // Factories 2, 6, 12 and 17 set this shadow alignment; the others leave
                // TextDrawer's default.
                textDrawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
                textDrawer.active = false;
                return textDrawer;
            }
        });

        // 3
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Love you");
                textDrawer.setDrawables(null, null,  null, new Imager.RightDrawable(textDrawer, drawables[16][0],
                                new RectF(5f, -0.7f, 0.9f, 0.5f)),  null);
                // Position 7 resolves to global font 20.
                textDrawer.setTypeface(typefaces.get(7));
                textDrawer.setTextColor(Color.rgb(230, 0, 18));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        // 4
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "HOLIDAY CHEER");
                textDrawer.setDrawables(null, null, null, new Imager.RightDrawable(textDrawer, drawables[2][0],
                        new RectF(0f, -0.85f, 0.9f, 0.71f)), null);
                textDrawer.setTextColor(Color.rgb(73, 145, 87));
                // Position 3 resolves to global font 16, the same font position 20 gives factory
                // 21.
                textDrawer.setTypeface(typefaces.get(3));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        // 5
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "HOLIDAYS");
                // Factories 5, 6, 9, 11 and 13 never call setDrawables, so their drawers keep
                // whatever decoration state a new TextDrawer has.
                textDrawer.setTypeface(typefaces.get(4));
                textDrawer.setTextColor(Color.rgb(244, 68, 68));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        // 6
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Best wishes");
                textDrawer.setTextColor(Color.rgb(214, 159, 71));
                textDrawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
                textDrawer.setTypeface(typefaces.get(5));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //7
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Snow day");

                // The same element, drawables[3][0], with equal RectF values fills both the second
                // slot (LeftDrawable) and the fourth (RightDrawable).
                textDrawer.setDrawables(null, new Imager.LeftDrawable(textDrawer, drawables[3][0],
                        new RectF(0,-0.8f,1.1f,1f)), null,
                        new Imager.RightDrawable(textDrawer, drawables[3][0],
                        new RectF(0,-0.8f,1.1f,1f)), null);
                        // No text colour is set, so this preset uses TextDrawer's default colour.
                        textDrawer.setTypeface(typefaces.get(6));
                        textDrawer.active = false;
                return textDrawer;
            }
        });

        //8
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "I love you");
                // Left and right take different files from folder 19, sorted positions 0 and 1,
                // which is why that folder needs two assets.
                textDrawer.setDrawables(null, new Imager.LeftDrawable(textDrawer, drawables[19][0],
                        new RectF(-3,-0.2f,0.4f,2f)), null,
                        new Imager.RightDrawable(textDrawer, drawables[19][1],
                                new RectF(3f,-0.55f,0.4f,1.82f)), null);

                textDrawer.setTypeface(typefaces.get(10));
                textDrawer.setTextColor(Color.rgb(230, 0, 18));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //9
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "GoOd DAY");
                // Position 8 resolves to global font 22; no colour is set here either.
                textDrawer.setTypeface(typefaces.get(8));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //10
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Candy time");
                // Folder 18 supplies two files, position 0 on the left and position 1 on the
                // right, each with its own RectF.
                textDrawer.setDrawables(null, new Imager.LeftDrawable(textDrawer, drawables[18][0],
                        new RectF(0f,-0.7f,0.45f,0.98f)), null,
                        new Imager.RightDrawable(textDrawer, drawables[18][1],
                        new RectF(0f,-0.9f,1f,0.89f)), null);
                // Position 9 resolves to global font 12.
                textDrawer.setTypeface(typefaces.get(9));
                textDrawer.setTextColor(Color.rgb(0, 153, 204));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //11
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Hello Sunshine");
                textDrawer.setTypeface(typefaces.get(11));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //12
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "GET LOST");
                textDrawer.setDrawables(null, null, null, new Imager.RightDrawable(textDrawer, drawables[20][0],
                        new RectF(0,-0.65f,0.75f, 1.19f)), null);
                textDrawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
                // Position 2 resolves to global font 24, the highest index read from the global
                // list.
                textDrawer.setTypeface(typefaces.get(2));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //13
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "ON THE WAY");
                textDrawer.setTypeface(typefaces.get(12));
                textDrawer.active = false;
                return textDrawer;
            }
        });

        //14
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Beautiful");

                // Folder 21 supplies two files, position 0 on the left and position 1 on the
                // right.
                textDrawer.setDrawables(null, new Imager.LeftDrawable(textDrawer, drawables[21][0],
                        new RectF(5f, -0.35f, 1f, 1.05f)), null, new Imager.RightDrawable(textDrawer, drawables[21][1],
                        new RectF(0f, -1f, 1.3f, 0.72f)), null);
                // Position 13 resolves to global font 11.
                textDrawer.setTypeface(typefaces.get(13));
                textDrawer.setTextColor(Color.rgb(249, 209, 250));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //15
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "HELLO 2015");

                // Factories 15 to 21 fill only the first slot, with a StretchDrawable sized by an
                // integer Rect rather than the RectF that side images use; the Rect values go to
                // Imager.StretchDrawable unchanged.
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[9][0],
                        new Rect(-35,-20,35,20)), null, null, null, null);
                textDrawer.setTypeface(typefaces.get(14));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //16
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "Miss you");

                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[10][0],
                        new Rect(-35,-20,35,20)), null, null, null, null);
                textDrawer.setTextColor(Color.BLACK);
                textDrawer.setTypeface(typefaces.get(15));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //17
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "FONT OVER");

                // Uses folder 11 with a Rect of -10,-15,10,15.
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[11][0],
                        new Rect(-10,-15,10,15)), null, null, null, null);
                textDrawer.setTypeface(typefaces.get(16));
                textDrawer.setShadowAlign(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //18
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "NEW YEAR");
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[12][0],
                        new Rect(-45,-10,45,20)), null, null, null, null);
                textDrawer.setTypeface(typefaces.get(17));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //19
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                // Same caption as factory 17, and since shortlist positions 16 and 18 both hold
                // global font 4, the same typeface too; it differs in folder 13, in its Rect and
                // in having no RIGHT_BOTTOM shadow.
                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "FONT OVER");
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[13][0],
                        new Rect(-25,-20,10,20)), null, null, null, null);
                textDrawer.setTypeface(typefaces.get(18));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //20
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "FASHION");
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[14][0],
                        new Rect(-35,-25,35,25)), null, null, null, null);
                // Position 19 resolves to global font 8.
                textDrawer.setTypeface(typefaces.get(19));
                textDrawer.active = false;

                return textDrawer;
            }
        });

        //21
        factories.add(new TextDrawerFactory() {
            @Override
            public TextDrawer create() {

                TextDrawer textDrawer = new TextDrawer(LabelManager.this.context, "NICE LIFE");
                textDrawer.setDrawables(new Imager.StretchDrawable(textDrawer, drawables[15][0],
                        new Rect(-45,-20,45,20)), null, null, null, null);
                // Position 20 resolves to global font 16.
                textDrawer.setTypeface(typefaces.get(20));
                textDrawer.active = false;

                return textDrawer;
            }
        });
    }

    /**
     * Fills drawables row by row from the assets text/label_decor/<row>/, in file-name order. A
     * row with no folder stays empty.
     */
    private void loadDrawables() {
        // Scans exactly drawables.length folders, so changing the outer array size changes how
        // many rows get loaded.
        for (int row = 0; row < drawables.length; row++) {
            String folder = "text/label_decor/" + row;
            String[] names;
            try {
                names = context.getAssets().list(folder);
            } catch (IOException e) {
                // A listing failure is treated like an empty folder: the row gets a zero-length
                // array and the constructor carries on.
                names = new String[0];
            }
            // Sorting is by String order, not by number, so a file named 10.png comes before
            // 2.png; the index a factory uses is this sorted position.
            Arrays.sort(names);
            drawables[row] = new Drawable[names.length];
            for (int i = 0; i < names.length; i++) {
                // Each file is decoded right away from the joined path, folder plus "/" plus name,
                // and wrapped in a BitmapDrawable with the context's resources.
                drawables[row][i] = new BitmapDrawable(context.getResources(),
                        BitmapUtil.decodeAsset(context.getResources(), folder + "/" + names[i]));
            }
        }
    }

    /**
     * Single-method factory through which each preset builds a drawer on demand; every
     * implementation here constructs a new TextDrawer, so two create() calls return two separate
     * drawers.
     */
    public interface TextDrawerFactory {

        TextDrawer create();
    }


}

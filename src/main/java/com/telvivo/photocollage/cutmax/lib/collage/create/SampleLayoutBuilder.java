/*
 * Builds a thumbnail LayoutPuzzle from the callbacks of LayoutFactory.parseLayout, scaling
 * template coordinates to a width given in dp. setPuzzleExtras must come first, because it
 * installs the CollageConfig instance that addLine, addFlexLine, addImageLayout and loadShapeMasks
 * use through toPixels. The line callbacks fill publicLines and privateLines, which addImageLayout
 * then searches by name, so lines have to be added before the image rects that name them. Image
 * rects become ImageLayout, ShapePathImageLayout or LinePathImageLayout objects attached to the
 * puzzle. The sticker, control and binding callbacks have empty bodies.
 */
package com.telvivo.photocollage.cutmax.lib.collage.create;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import com.telvivo.photocollage.cutmax.lib.collage.CircularDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.MaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;
import com.telvivo.photocollage.cutmax.lib.collage.SvgPathParser;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapeMaskHolder;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleLayoutBuilder implements LayoutBuilder {
    public Context context;
    // Both line lists start empty, so a template without such lines still looks names up.
    public List<LayoutLine> privateLines = new ArrayList<>();
    public LayoutPuzzle puzzle = new LayoutPuzzle();
    public List<LayoutLine> publicLines = new ArrayList<>();
    public int thumbWidth;

    /**
     * width is in dp and is converted once here. Every later toPixels call scales against this
     * pixel width.
     */
    public SampleLayoutBuilder(Context context, int width) {
        this.context = context;
        this.puzzle.interactive = false;
        this.puzzle.setEnabled(false);
        this.thumbWidth = ScreenInfoUtil.dip2px(context, width);
    }

    @Override
    public void addImageLayout(String name, Rect rect, ImageExtras imageExtras) {
        ImageLayout imageLayout;
        CollageConfig config = CollageConfig.getInstance();
        rect.left = (int) config.toPixels(rect.left, this.thumbWidth);
        rect.right = (int) config.toPixels(rect.right, this.thumbWidth);
        rect.top = (int) config.toPixels(rect.top, this.thumbWidth);
        rect.bottom = (int) config.toPixels(rect.bottom, this.thumbWidth);
        if (!imageExtras.pathMaskFlag) {
            imageLayout = new ImageLayout(this.context);
        } else if ("shape".equals(imageExtras.pathMaskType)) {
            imageLayout = new ShapePathImageLayout(this.context);
            loadShapeMasks(imageExtras, (ShapePathImageLayout) imageLayout);
            imageLayout.setName(name);
        } else {
            imageLayout = new LinePathImageLayout(this.context);
            imageLayout.setName(name);
            // For example, lineOrder "a,b" gives probes named "a" and "b", each matched with
            // indexOf. Because the probe has zero coordinates, the match relies on
            // LayoutLine.equals. Names found in neither list are skipped, and a public line wins
            // over a private one with the same name.
            String[] lineNames = imageExtras.lineOrder.split(",");
            ArrayList lineList = new ArrayList();
            for (String lineName : lineNames) {
                LayoutLine layoutLine = new LayoutLine(lineName, 0.0f, 0.0f, 0.0f, 0.0f);
                int indexOf = this.publicLines.indexOf(layoutLine);
                if (indexOf != -1) {
                    lineList.add(this.publicLines.get(indexOf));
                } else {
                    int privateIndex = this.privateLines.indexOf(layoutLine);
                    if (privateIndex != -1) {
                        // Public lines are shared by reference between layouts, while private
                        // lines are cloned for each layout.
                        lineList.add(this.privateLines.get(privateIndex).clone());
                    }
                }
            }
            ((LinePathImageLayout) imageLayout).setLineList(lineList);
            JSONArray paddingArray = imageExtras.paddingOrientation;
            HashMap<String, String> paddingMap = new HashMap<>();
            if (paddingArray != null) {
                // A duplicate key keeps its last value. An entry without '-' throws
                // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
                // For "a-b-c", only a maps to b and c is dropped.
                for (int i = 0; i < paddingArray.length(); i++) {
                    try {
                        // entries look like "key-value"
                        String[] parts = paddingArray.getString(i).split("-");
                        paddingMap.put(parts[0], parts[1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            ((LinePathImageLayout) imageLayout).setPaddingOrientation(paddingMap);
        }
        // If both circular and isMaskLayout are set, setLayoutDraw is called twice: circular
        // first, then mask.
        if (imageExtras.circular) {
            imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
        }
        if (imageExtras.isMaskLayout) {
            imageLayout.setLayoutDraw(new MaskDrawExecutor(imageLayout, imageExtras.maskImagePath));
        }
        // The location is copied into a RectF from the already converted pixel Rect, and every
        // layout is tied to this builder's single puzzle.
        imageLayout.setLocationRect(new RectF(rect));
        imageLayout.setName(name);
        imageLayout.setLayoutPuzzle(this.puzzle);
        imageLayout.setImageExtras(imageExtras);
        this.puzzle.imageLayouts.add(imageLayout);
    }

    @Override
    public void addStickerLayout(String name, Rect rect, String stickerPath) {
    }

    @Override
    public void addVerticalControlLayout(String name, Rect rect) {
    }

    @Override
    public void updateLineLinks(String name, List<String> leftLinks, List<String> rightLinks) {
    }

    @Override
    public void addHorizontalControlLayout(String name, Rect rect) {
    }

    @Override
    public void updateLayoutLinks(String name, List<String> topLinks, List<String> bottomLinks) {
    }

    @Override
    public void addTiltControlLayout(String name, Rect rect, String lineName) {
    }

    @Override
    public void addLine(String name, Rect rect) {
        CollageConfig config = CollageConfig.getInstance();
        rect.left = (int) config.toPixels(rect.left, this.thumbWidth);
        rect.right = (int) config.toPixels(rect.right, this.thumbWidth);
        rect.top = (int) config.toPixels(rect.top, this.thumbWidth);
        rect.bottom = (int) config.toPixels(rect.bottom, this.thumbWidth);
        this.privateLines.add(new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom));
    }

    @Override
    public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        this.puzzle.extras = puzzleExtras;
        Context context = this.context;
        float scale = puzzleExtras.scale;
        if (context != null) {
            CollageConfig.instance = new CollageConfig(context, scale);
        }
    }

    @Override
    public void addFlexLine(String name, Rect rect, boolean borderFromY, float borderMin, float borderMax) {
        CollageConfig config = CollageConfig.getInstance();
        rect.left = (int) config.toPixels(rect.left, this.thumbWidth);
        rect.right = (int) config.toPixels(rect.right, this.thumbWidth);
        rect.top = (int) config.toPixels(rect.top, this.thumbWidth);
        rect.bottom = (int) config.toPixels(rect.bottom, this.thumbWidth);
        this.publicLines.add(new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom));
    }

    /**
     * imageExtras.pathMaskData must hold a JSON array of mask objects. Each names an SVG asset in
     * PathMaskPath, and the "d" attribute of the first path element becomes the mask path.
     */
    public final void loadShapeMasks(ImageExtras imageExtras, ShapePathImageLayout shapePathImageLayout) {
        // Each array entry adds one ShapeMaskHolder, in array order. A JSONException, including
        // pathMaskData that is not a JSON array, stops the loop but keeps the masks already added.
        try {
            JSONArray maskArray = new JSONArray(imageExtras.pathMaskData);
            for (int i = 0; i < maskArray.length(); i++) {
                JSONObject maskJson = maskArray.getJSONObject(i);
                String pathData = null;
                try {
                    // The asset stream is closed by try-with-resources. Any failure while reading
                    // or parsing, such as an SVG without a path element or a d attribute, is
                    // printed and leaves pathData null.
                    try (InputStream stream = this.context.getAssets().open(maskJson.getString("PathMaskPath"))) {
                        pathData = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement().getElementsByTagName("path").item(0).getAttributes().getNamedItem("d").getNodeValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Path path = null;
                try {
                    path = new SvgPathParser().parsePath(pathData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Pixels per design unit, as the rects are converted: a 240 px thumbnail gives
                // 0.24.
                float f = CollageConfig.getInstance().toPixels(1000.0f, this.thumbWidth) / 1000.0f;
                ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
                // When no path was parsed, the holder is still added, just without a path. The
                // parsed Path is copied before scaling, so the parser's result is left unchanged.
                if (path != null) {
                    Path scaledPath = new Path(path);
                    Matrix matrix = new Matrix();
                    // Scales x and y equally about the origin; no translation is applied.
                    matrix.setScale(f, f);
                    scaledPath.transform(matrix);
                    shapeMaskHolder.path = scaledPath;
                }
                // Without PathMaskGravity the holder's gravity is not set here. Unknown names,
                // including "no_gravity", give 0.
                if (!maskJson.isNull("PathMaskGravity")) {
                    String gravityName = maskJson.getString("PathMaskGravity");
                    int gravity = 0;
                    if ("bottom".equals(gravityName)) {
                        gravity = Gravity.BOTTOM;
                    } else if ("top".equals(gravityName)) {
                        gravity = Gravity.TOP;
                    } else if ("right".equals(gravityName)) {
                        gravity = Gravity.RIGHT;
                    } else if ("left".equals(gravityName)) {
                        gravity = Gravity.LEFT;
                    } else if ("center".equals(gravityName)) {
                        gravity = Gravity.CENTER;
                    } else {
                        "no_gravity".equals(gravityName);
                    }
                    shapeMaskHolder.gravity = gravity;
                }
                shapePathImageLayout.shapeMasks.add(shapeMaskHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

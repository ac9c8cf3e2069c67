/*
 * Assembles a LayoutPuzzle one element at a time as a layout description is read: lines, image
 * cells, stickers and control handles. Each element comes with a Rect in unscaled units, which is
 * multiplied in place by CollageConfig.getInstance().scale at the moment of the call. Plain lines
 * are kept in originLines and flex lines in lines, and both also go into puzzle.lines. Image
 * cells, change rules and tilt controls later look lines up by name in those two lists, so the
 * lines they name must be added first. setPuzzleExtras installs a new global CollageConfig, and
 * the link methods wire already-added controls to cells and other controls by name.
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
import com.telvivo.photocollage.cutmax.lib.collage.core.ChangeLineHandler;
import com.telvivo.photocollage.cutmax.lib.collage.core.HorizontalControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutBase;
import com.telvivo.photocollage.cutmax.lib.collage.core.LayoutLine;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapeMaskHolder;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.StickerImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.TiltControlLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.VerticalControlLayout;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * LayoutPuzzle的默认生成器
 * 用build模式提供构建Layout对象的方法
 */
public class DefaultLayoutBuilder implements LayoutBuilder {

    /**
     * Used to construct every layout view and to open the SVG assets behind shape masks. When it
     * is null, setPuzzleExtras leaves the global config untouched.
     */
    public Context context;
    /**
     * The result being built. It is created once in the constructor, and every add call appends to
     * one of its lists in call order.
     */
    public LayoutPuzzle puzzle;

    /**
     * Flex lines only. Lookups build a probe LayoutLine with just the name and call indexOf, so
     * matching goes through LayoutLine.equals. Consumers receive the stored instance itself, so
     * every cell or handler that names a flex line shares one object.
     */
    public List<LayoutLine> lines = new ArrayList<>();
    /**
     * Plain lines from addLine. Unlike flex lines, consumers receive clone() copies rather than
     * the stored instance.
     */
    public List<LayoutLine> originLines = new ArrayList<>();

    /**
     * Smallest width or height among image cells, measured before scaling. It starts at 1000, so
     * cells that are all larger than 1000 leave it at 1000. For example, cells of 400x600 and
     * 300x800 give 300.
     */
    public float minRectSide = 1000f;

    public DefaultLayoutBuilder(Context context) {
        this.context = context;
        puzzle = new LayoutPuzzle();
    }

    /**
     * Scales the caller's Rect in place, truncating each side to int; for example, left 333 at
     * scale 0.5 becomes 166. minBorder and maxBorder are scaled but kept as floats. The line is
     * shared through lines and puzzle.lines.
     */
    @Override
    public void addFlexLine(String name, Rect rect, boolean fromY, float minBorder, float maxBorder) {
        CollageConfig config = CollageConfig.getInstance();
        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        // for FlexLine
        line.isPublic = true;
        line.isBorderFromY = fromY;
        line.minBorder = minBorder * config.scale;
        line.maxBorder = maxBorder * config.scale;
        lines.add(line);

        puzzle.lines.add(line);
    }

    /**
     * Builds one handler per entry of imageExtras.changeLines. An empty or null array gives an empty
     * list. Each entry's name must already be in lines.
     */
    public final List<ChangeLineHandler> buildChangeHandlers(LinePathImageLayout layout, ImageExtras imageExtras)
            throws JSONException {
        // The JSON words map onto these two modes: "add" gives ADD and "del" gives DEL, for all
        // three mode keys below.
        ChangeLineHandler.ChangeMode undo, redo;
        undo = ChangeLineHandler.ChangeMode.DEL;
        redo = ChangeLineHandler.ChangeMode.ADD;

        List<ChangeLineHandler> handlers = new ArrayList<>();
        ChangeLineHandler handler;
        JSONArray ar = imageExtras.changeLines;
        if (ar != null) {
            CollageConfig config = CollageConfig.getInstance();
            for (int i = 0; i < ar.length(); i++) {
                handler = new ChangeLineHandler();
                handler.imageLayout = layout;
                JSONObject object = ar.getJSONObject(i);
                String name = object.getString("name");
                // The name is looked up only among flex lines, and the handler keeps the shared
                // instance.
                int index = lines.indexOf(new LayoutLine(name, 0, 0, 0, 0));
                handler.line = lines.get(index); // 找不到导致出错，所以lines要小心处理-就是要初始化
                // The text must be an integer for Integer.valueOf; it is scaled and truncated, so
                // "120" at scale 0.75 gives 90.
                if (!object.isNull("limit")) {
                    String limit = object.getString("limit");
                    float l = Integer.valueOf(limit);
                    handler.limit = (int) (l * config.scale);
                }
                // for limit_y
                if (!object.isNull("limit_y")) {
                    // When both keys are present, this value replaces limit, so the handler ends
                    // up measured along y.
                    String limit = object.getString("limit_y");
                    float l = Integer.valueOf(limit);
                    handler.limit = (int) (l * config.scale);
                    handler.limitFromY = true;
                }
                // end for limit_y
                if (!object.isNull("greater_than")) {
                    String more = object.getString("greater_than");
                    if ("add".equals(more)) {
                        handler.mode = redo;
                    } else if ("del".equals(more)) {
                        handler.mode = undo;
                    }
                }
                if (!object.isNull("less_than")) {
                    String less = object.getString("less_than");
                    if ("add".equals(less)) {
                        handler.redoMode = redo;
                    } else if ("del".equals(less)) {
                        handler.redoMode = undo;
                    }
                }
                if (!object.isNull("padding_change")) {
                    String padding = object.getString("padding_change");
                    if ("add".equals(padding)) {
                        handler.undoMode = redo;
                    } else if ("del".equals(padding)) {
                        handler.undoMode = undo;
                    }
                }
                if (!object.isNull("add_lines")) {
                    JSONArray linesArray = object.getJSONArray("add_lines");
                    // This local list shadows the field, which is why the lookups below write
                    // this.lines explicitly.
                    List<LayoutLine> lines = new ArrayList<>();
                    LayoutLine line;
                    JSONObject object1;
                    for (int j = 0; j < linesArray.length(); j++) {
                        object1 = linesArray.getJSONObject(j);
                        // Each added line is a clone of a plain line. Its previous line is taken
                        // as the shared flex line when one matches, and otherwise as a clone of a
                        // plain line.
                        int index1 = originLines.indexOf(new LayoutLine(object1.getString("name"), 0, 0, 0, 0));
                        line = originLines.get(index1).clone();
                        try {
                            String pre = object1.getString("previous");
                            int index2 = this.lines.indexOf(new LayoutLine(pre, 0, 0, 0, 0));
                            LayoutLine preLine;
                            if (index2 != -1) {
                                preLine = this.lines.get(index2);
                            } else {
                                int index3 = originLines.indexOf(new LayoutLine(pre, 0, 0, 0, 0));
                                if (index3 == -1) {
                                    // An entry whose previous name matches neither list is skipped
                                    // without being added.
                                    continue;
                                }
                                preLine = originLines.get(index3).clone();
                            }
                            line.previousLine = preLine;
                            lines.add(line);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // handler.lines is set only when add_lines is present.
                    handler.lines = lines;
                }
                handlers.add(handler);
            }
        }

        return handlers;
    }

    /**
     * Adds one ShapeMaskHolder per entry of ex.pathMaskData. A JSONException stops the loop, and masks
     * added before it stay.
     */
    public final void loadShapeMasks(ImageExtras ex, ShapePathImageLayout shapeImageLayout) {
        try {
            // Multiplying by 1000 and dividing by 1000 gives config.scale again, up to float
            // rounding; for example, 0.5 becomes 500 / 1000 = 0.5.
            float unit = 1000;
            CollageConfig config = CollageConfig.getInstance();
            float scale = (unit * config.scale) / unit;

            // pathMaskData is JSON array text. If it fails to parse, the outer catch runs and no
            // masks are added.
            JSONArray array = new JSONArray(ex.pathMaskData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                Path path = null;
                String d = null;
                try {
                    // PathMaskPath names an asset SVG, and only the d attribute of its first path
                    // element is read. Any failure here, including a missing asset or element, is
                    // caught and leaves d null.
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    Document doc;
                    try (InputStream stream = context.getAssets().open(object.getString("PathMaskPath"))) {
                        doc = db.parse(stream);
                    }
                    Element docElement = doc.getDocumentElement();
                    NodeList pathList = docElement.getElementsByTagName("path");
                    Node pathNode = pathList.item(0);
                    NamedNodeMap mapAttrs = pathNode.getAttributes();
                    Node pathDNode = mapAttrs.getNamedItem("d");
                    d = pathDNode.getNodeValue();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Only ParseException is caught here. A failed parse leaves path null, and the
                // holder is then added without a path.
                try {
                    path = new SvgPathParser().parsePath(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A holder is added even when parsing failed. That keeps shapeMasks aligned one to
                // one with the pathMaskData entries.
                ShapeMaskHolder holder = new ShapeMaskHolder();
                // The parsed path is copied and then scaled about the origin, because setScale is
                // given no pivot. For example, point (1000, 500) at scale 0.5 maps to (500, 250).
                if (path != null) {
                    Path p = new Path(path);
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    p.transform(matrix);
                    holder.path = p;
                }
                // A missing key leaves the holder's default gravity. An unrecognised word gives 0,
                // the same value as Gravity.NO_GRAVITY.
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    int v = 0;
                    if ("bottom".equals(gravity)) {
                        v = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        v = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        v = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        v = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        v = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                        v = Gravity.NO_GRAVITY;
                    }
                    holder.gravity = v;
                }
                shapeImageLayout.shapeMasks.add(holder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the Rect in place just as addFlexLine does, but stores the line only as a plain line,
     * so consumers get clones and no border limits are set.
     */
    @Override
    public void addLine(String name, Rect rect) {
        CollageConfig config = CollageConfig.getInstance();
        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        originLines.add(line);

        puzzle.lines.add(line);
    }

    @Override
    public void addImageLayout(String name, Rect rect, ImageExtras extras) {
        CollageConfig config = CollageConfig.getInstance();

        // The minimum is taken from the unscaled rect because scaling happens afterwards.
        minRectSide = Math.min(rect.width(), minRectSide);
        minRectSide = Math.min(rect.height(), minRectSide);

        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        ImageLayout imageLayout;

        // Without pathMaskFlag the layout is a plain ImageLayout. With it, pathMaskType "shape" gives a
        // shape layout and anything else gives a line-path layout.
        if (!extras.pathMaskFlag) {
            imageLayout = new ImageLayout(context);
        } else {
            if ("shape".equals(extras.pathMaskType)) {
                ShapePathImageLayout shapeImageLayout = new ShapePathImageLayout(context);
                imageLayout = shapeImageLayout;
                shapeImageLayout.setName(name);
                loadShapeMasks(extras, shapeImageLayout);
            } else { // default is line
                LinePathImageLayout lineImageLayout = new LinePathImageLayout(context);
                lineImageLayout.setName(name);
                // find lines
                String[] lineNames = extras.lineOrder.split(",");
                List<LayoutLine> lineList = new ArrayList<>();
                for (String lineName : lineNames) {
                    LayoutLine line = new LayoutLine(lineName, 0, 0, 0, 0);
                    int index = lines.indexOf(line);
                    if (index != -1) {
                        lineList.add(lines.get(index));
                    } else {
                        int index2 = originLines.indexOf(line);
                        if (index2 != -1) {
                            LayoutLine l = null;
                            l = originLines.get(index2).clone();
                            lineList.add(l);
                        }
                    }
                }

                // Handlers are built before setLineList runs. Any exception from here on is
                // swallowed, so a failure in buildChangeHandlers leaves the line list, handlers
                // and padding map all unset.
                try {
                    // build Handlers
                    List<ChangeLineHandler> handlers = buildChangeHandlers(lineImageLayout, extras);
                    lineImageLayout.setLineList(lineList);
                    lineImageLayout.setHandlers(handlers);
                    // build paddingOrientations
                    JSONArray items = extras.paddingOrientation;
                    HashMap<String, String> paddingMap = new HashMap<>();
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            try {
                                String item = items.getString(i);
                                String[] split = item.split("-");
                                paddingMap.put(split[0], split[1]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    lineImageLayout.setPaddingOrientation(paddingMap);
                } catch (Exception e) {
                    // 如解析line有错
                }

                imageLayout = lineImageLayout;
            }
        }

        // When both flags are set, the mask executor is passed to setLayoutDraw last.
        if (extras.circular) {
            imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
        }
        if (extras.isMaskLayout) {
            imageLayout.setLayoutDraw(new MaskDrawExecutor(imageLayout, extras.maskImagePath));
        }
        // The location uses the scaled rect. The back-reference to puzzle and the extras are set
        // for every kind of cell.
        imageLayout.setLocationRect(new RectF(rect));
        imageLayout.setName(name);
        imageLayout.setLayoutPuzzle(puzzle);
        imageLayout.setImageExtras(extras);

        // Cells are appended in call order, which is also the order updateLayoutLinks and
        // updateLineLinks search them.
        puzzle.imageLayouts.add(imageLayout);
    }

    /**
     * Scales the Rect in place, and the sticker's image comes from stickerUrl. It goes into
     * puzzle.stickerLayouts, which the link methods never search.
     */
    @Override
    public void addStickerLayout(String name, Rect rect, String stickerUrl) {
        CollageConfig config = CollageConfig.getInstance();

        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        StickerImageLayout imageLayout = new StickerImageLayout(context);
        imageLayout.setName(name);
        imageLayout.setImagePathFile(stickerUrl);
        imageLayout.setLocationRect(new RectF(rect));
        puzzle.stickerLayouts.add(imageLayout);
    }

    @Override
    public void addVerticalControlLayout(String name, Rect rect) {
        CollageConfig config = CollageConfig.getInstance();

        // The grab area is widened by 36 unscaled units on each side before scaling; for example,
        // left 100 and right 104 at scale 0.5 become 32 and 70.
        rect.left = (int) ((rect.left - 36) * config.scale);     // 增加拖动区域
        rect.right = (int) ((rect.right + 36) * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        VerticalControlLayout controlLayout = new VerticalControlLayout();
        controlLayout.name = name;
        controlLayout.bounds.set(new RectF(rect));
        puzzle.verticalControls.add(controlLayout);
    }

    @Override
    public void addHorizontalControlLayout(String name, Rect rect) {
        CollageConfig config = CollageConfig.getInstance();

        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        // Here the 36-unit widening applies to top and bottom, across the horizontal line.
        rect.top = (int) ((rect.top - 36) * config.scale);     // 增加拖动区域
        rect.bottom = (int) ((rect.bottom + 36) * config.scale);

        HorizontalControlLayout controlLayout = new HorizontalControlLayout();
        controlLayout.name = name;
        controlLayout.locationRect.set(new RectF(rect));
        puzzle.horizontalControls.add(controlLayout);
    }

    @Override
    public void addTiltControlLayout(String name, Rect rect, String key) {
        CollageConfig config = CollageConfig.getInstance();

        rect.left = (int) (rect.left * config.scale);
        rect.right = (int) (rect.right * config.scale);
        rect.top = (int) (rect.top * config.scale);
        rect.bottom = (int) (rect.bottom * config.scale);

        TiltControlLayout controlLayout = new TiltControlLayout();
        controlLayout.setLocationRect(new RectF(rect));
        // The key must name a flex line. The line is assigned before updatePath is called.
        controlLayout.line = lines.get(lines.indexOf(new LayoutLine(key, 0, 0, 0, 0)));
        controlLayout.updatePath();
        puzzle.tiltControls.add(controlLayout);
    }

    /**
     * Only a horizontal control with the given name is wired. Left ids are added as overlays and
     * right ids as children, searched across image cells and both control lists. Every element
     * with a matching name is linked, ids that match nothing are ignored, and the targets must
     * already have been added.
     */
    @Override
    public void updateLayoutLinks(String name, List<String> leftIds, List<String> rightIds) {
        for (LayoutBase controlLayout : puzzle.horizontalControls) {
            if (controlLayout.getName().equals(name)) {
                for (String left : leftIds) {
                    for (LayoutBase line : puzzle.imageLayouts) {
                        if (line.getName().equals(left)) {
                            controlLayout.addOverlay(line);
                        }
                    }
                    for (LayoutBase line : puzzle.verticalControls) {
                        if (line.getName().equals(left)) {
                            controlLayout.addOverlay(line);
                        }
                    }
                    for (LayoutBase line : puzzle.horizontalControls) {
                        if (line.getName().equals(left)) {
                            controlLayout.addOverlay(line);
                        }
                    }
                }
                for (String right : rightIds) {
                    for (LayoutBase line : puzzle.imageLayouts) {
                        if (line.getName().equals(right)) {
                            controlLayout.addChild(line);
                        }
                    }
                    for (LayoutBase line : puzzle.verticalControls) {
                        if (line.getName().equals(right)) {
                            controlLayout.addChild(line);
                        }
                    }
                    for (LayoutBase line : puzzle.horizontalControls) {
                        if (line.getName().equals(right)) {
                            controlLayout.addChild(line);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same by-name matching over vertical controls, but calls removeOverlay for left ids
     * and removeChild for right ids.
     */
    @Override
    public void updateLineLinks(String name, List<String> leftIds, List<String> rightIds) {
        for (LayoutBase controlLayout : puzzle.verticalControls) {
            if (controlLayout.getName().equals(name)) {
                for (String left : leftIds) {
                    for (LayoutBase line : puzzle.imageLayouts) {
                        if (line.getName().equals(left)) {
                            controlLayout.removeOverlay(line);
                        }
                    }
                    for (LayoutBase line : puzzle.horizontalControls) {
                        if (line.getName().equals(left)) {
                            controlLayout.removeOverlay(line);
                        }
                    }
                    for (LayoutBase line : puzzle.verticalControls) {
                        if (line.getName().equals(left)) {
                            controlLayout.removeOverlay(line);
                        }
                    }
                }
                for (String right : rightIds) {
                    for (LayoutBase line : puzzle.imageLayouts) {
                        if (line.getName().equals(right)) {
                            controlLayout.removeChild(line);
                        }
                    }
                    for (LayoutBase line : puzzle.horizontalControls) {
                        if (line.getName().equals(right)) {
                            controlLayout.removeChild(line);
                        }
                    }
                    for (LayoutBase line : puzzle.verticalControls) {
                        if (line.getName().equals(right)) {
                            controlLayout.removeChild(line);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the extras on the puzzle and installs a new CollageConfig built with their scale. Add
     * calls read the scale when they run, so elements added before this call keep the old scale.
     */
    @Override
    public void setPuzzleExtras(PuzzleExtras extras) {
        puzzle.extras = extras;
        float scale = extras.scale;
        if (context != null) {
            CollageConfig.instance = new CollageConfig(context, scale);
        }
    }
}

/*
 * Walks a collage template's JSON "data" object and replays it as a fixed sequence of
 * LayoutBuilder calls: puzzle extras first, then public lines, private lines, image rects,
 * stickers, horizontal, vertical and tilt controls, and finally horizontal and vertical bindings.
 * Builders rely on that order. SampleLayoutBuilder's setPuzzleExtras installs the CollageConfig
 * scale that its later rect conversions use, and its image layouts look up lines that were added
 * before them. An optional key falls back to a default when it is missing or JSON null. A
 * JSONException stops the walk and is only printed, so the builder keeps whatever calls were
 * already made.
 */
package com.telvivo.photocollage.cutmax.lib.collage.create;

import android.graphics.Rect;

import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutFactory {
    /**
     * Only "data" and its "rect" array are required; every other section is skipped when absent.
     * The method returns nothing, and because the exception is caught inside, the caller cannot
     * tell that parsing stopped early.
     */
    public void parseLayout(JSONObject layout_json, LayoutBuilder builder) {
        try {
            // A template without "data" throws here, so the builder receives no call at all.
            JSONObject json_data = layout_json.getJSONObject("data");
            // isNull is true both for a missing key and for an explicit JSON null. Either way a
            // default PuzzleExtras, shadow off, is still passed, so the builder always receives
            // extras.
            if (json_data.isNull("puzzle_extras")) {
                PuzzleExtras puzzleExtras = new PuzzleExtras();
                puzzleExtras.shadowSelected = false;
                builder.setPuzzleExtras(puzzleExtras);
            } else {
                // Each key in puzzle_extras has its own default: false for the flags, 0 for
                // blur_image_number, an empty string for the names and 1.0 for scaleWH.
                JSONObject json_extras = json_data.getJSONObject("puzzle_extras");
                boolean blurBackground = false;
                // The isNull guards let a key be omitted or written as null. A value of the wrong
                // type still makes the getter throw, which ends the whole parse.
                if (!json_extras.isNull("blur_background")) {
                    blurBackground = json_extras.getBoolean("blur_background");
                }
                int blurImageNumber = 0;
                if (!json_extras.isNull("blur_image_number")) {
                    blurImageNumber = json_extras.getInt("blur_image_number");
                }
                if (!json_extras.isNull("circular")) {
                    json_extras.getBoolean("circular");
                }
                boolean isImageBackground = false;
                if (!json_extras.isNull("isImageBackground")) {
                    isImageBackground = json_extras.getBoolean("isImageBackground");
                }
                String imageName = "";
                if (!json_extras.isNull("imageName")) {
                    imageName = json_extras.getString("imageName");
                }
                boolean shadowSelected = false;
                if (!json_extras.isNull("shadowSelected")) {
                    shadowSelected = json_extras.getBoolean("shadowSelected");
                }
                boolean isMaskImage = false;
                if (!json_extras.isNull("isMaskImage")) {
                    isMaskImage = json_extras.getBoolean("isMaskImage");
                }
                String maskImagePath = "";
                // maskImagePath is read only when isMaskImage is true, so a path given while the
                // flag is off is dropped.
                if (isMaskImage && !json_extras.isNull("maskImagePath")) {
                    maskImagePath = json_extras.getString("maskImagePath");
                }
                if (!json_extras.isNull("isoverlap")) {
                    json_extras.getBoolean("isoverlap");
                }
                float scale = 1.0f;
                if (!json_extras.isNull("scaleWH")) {
                    // The double is narrowed to float. SampleLayoutBuilder builds a new
                    // CollageConfig from this scale, which then drives every later coordinate
                    // conversion.
                    scale = (float) json_extras.getDouble("scaleWH");
                }
                PuzzleExtras puzzleExtras = new PuzzleExtras();
                puzzleExtras.blurBackground = blurBackground;
                puzzleExtras.blurImageNumber = blurImageNumber;
                puzzleExtras.isImageBackground = isImageBackground;
                puzzleExtras.isMaskImage = isMaskImage;
                puzzleExtras.shadowSelected = shadowSelected;
                puzzleExtras.scale = scale;
                // The imageName is copied only when isImageBackground is true, and the maskImagePath
                // only when isMaskImage is true. Otherwise those fields keep their PuzzleExtras
                // defaults.
                if (isImageBackground) {
                    puzzleExtras.imageName = imageName;
                }
                if (isMaskImage) {
                    puzzleExtras.maskImagePath = maskImagePath;
                }
                builder.setPuzzleExtras(puzzleExtras);
            }
            if (!json_data.isNull("public_lines")) {
                // Public lines go to addFlexLine with their border settings. In
                // SampleLayoutBuilder they become shared lines that line-path image layouts
                // reference directly.
                JSONArray json_lines = json_data.getJSONArray("public_lines");
                for (int i = 0; i < json_lines.length(); i++) {
                    JSONObject json_line = json_lines.getJSONObject(i);
                    String name = json_line.getString("name");
                    JSONArray json_position = json_line.getJSONArray("position");
                    // position is read as [left, top, right, bottom] to match the Rect
                    // constructor. Fewer than four entries leave the rest at 0, so [10, 20] gives
                    // Rect(10, 20, 0, 0). More than four throw ArrayIndexOutOfBoundsException,
                    // which the JSONException handler does not catch.
                    int[] position_arr = new int[4];
                    for (int j = 0; j < json_position.length(); j++) {
                        position_arr[j] = json_position.getInt(j);
                    }
                    Rect location = new Rect(position_arr[0], position_arr[1], position_arr[2], position_arr[3]);
                    boolean border_from_y = false;
                    if (!json_line.isNull("border_from_y")) {
                        border_from_y = json_line.getBoolean("border_from_y");
                    }
                    // -1 marks an absent bound. The value is read with getInt, so a fractional
                    // 12.7 arrives as 12.0f.
                    float borderMin = -1.0f;
                    if (!json_line.isNull("border_min")) {
                        borderMin = json_line.getInt("border_min");
                    }
                    float borderMax = -1.0f;
                    if (!json_line.isNull("border_max")) {
                        borderMax = json_line.getInt("border_max");
                    }
                    builder.addFlexLine(name, location, border_from_y, borderMin, borderMax);
                }
            }
            if (!json_data.isNull("private_lines")) {
                // Private lines carry only a name and a position. SampleLayoutBuilder clones one
                // for each image layout whose line_order names it.
                JSONArray json_lines2 = json_data.getJSONArray("private_lines");
                for (int i2 = 0; i2 < json_lines2.length(); i2++) {
                    JSONObject json_line2 = json_lines2.getJSONObject(i2);
                    String name2 = json_line2.getString("name");
                    JSONArray json_position2 = json_line2.getJSONArray("position");
                    int[] position_arr2 = new int[4];
                    for (int j2 = 0; j2 < json_position2.length(); j2++) {
                        position_arr2[j2] = json_position2.getInt(j2);
                    }
                    builder.addLine(name2, new Rect(position_arr2[0], position_arr2[1], position_arr2[2], position_arr2[3]));
                }
            }
            // Unlike every other section, "rect" is read without an isNull check. A template with
            // no image rects therefore throws here, after the extras and lines have already been
            // sent.
            JSONArray json_rects = json_data.getJSONArray("rect");
            for (int i3 = 0; i3 < json_rects.length(); i3++) {
                JSONObject json_rect = json_rects.getJSONObject(i3);
                String name3 = json_rect.getString("name");
                JSONArray json_position3 = json_rect.getJSONArray("position");
                int[] position_arr3 = new int[4];
                for (int j3 = 0; j3 < json_position3.length(); j3++) {
                    position_arr3[j3] = json_position3.getInt(j3);
                }
                Rect location2 = new Rect(position_arr3[0], position_arr3[1], position_arr3[2], position_arr3[3]);
                boolean flipHorizontal = false;
                if (!json_rect.isNull("flip_horizontal")) {
                    flipHorizontal = json_rect.getBoolean("flip_horizontal");
                }
                boolean flipVertical = false;
                if (!json_rect.isNull("flip_vertical")) {
                    flipVertical = json_rect.getBoolean("flip_vertical");
                }
                // -1 means the rect names no image index.
                int imageIndex = -1;
                if (!json_rect.isNull("image")) {
                    imageIndex = json_rect.getInt("image");
                }
                boolean circular = false;
                if (!json_rect.isNull("circular")) {
                    circular = json_rect.getBoolean("circular");
                }
                boolean isMaskLayout = false;
                if (!json_rect.isNull("isMaskLayout")) {
                    isMaskLayout = json_rect.getBoolean("isMaskLayout");
                }
                boolean pathMaskFlag = false;
                if (!json_rect.isNull("PathMaskFlag")) {
                    pathMaskFlag = json_rect.getBoolean("PathMaskFlag");
                }
                // PathMaskType and PathMaskData stay null when absent, and they reach the extras
                // only when PathMaskFlag is true. SampleLayoutBuilder then treats a "shape" type
                // as SVG mask data and any other type as a line path.
                String pathMaskType = null;
                if (!json_rect.isNull("PathMaskType")) {
                    pathMaskType = json_rect.getString("PathMaskType");
                }
                String pathMaskData = null;
                if (!json_rect.isNull("PathMaskData")) {
                    pathMaskData = json_rect.getString("PathMaskData");
                }
                // line_order is a comma-separated list of line names. SampleLayoutBuilder splits
                // it to collect the lines for a line-path layout.
                String lineOrder = null;
                ImageExtras imageExtras = new ImageExtras();
                // The mask path is stored only when isMaskLayout is true and maskImagePath is
                // present. Otherwise isMaskLayout stays false on the extras.
                if (isMaskLayout && !json_rect.isNull("maskImagePath")) {
                    imageExtras.isMaskLayout = isMaskLayout;
                    imageExtras.maskImagePath = json_rect.getString("maskImagePath");
                }
                if (pathMaskFlag) {
                    imageExtras.pathMaskFlag = pathMaskFlag;
                    imageExtras.pathMaskType = pathMaskType;
                    imageExtras.pathMaskData = pathMaskData;
                }
                if (!json_rect.isNull("line_order")) {
                    lineOrder = json_rect.getString("line_order");
                }
                // change_line and padding_orientation are kept as raw JSONArray objects and
                // interpreted by the builder. For padding_orientation, SampleLayoutBuilder splits
                // each entry on '-' into a map.
                if (!json_rect.isNull("change_line")) {
                    imageExtras.changeLines = json_rect.getJSONArray("change_line");
                }
                if (lineOrder != null) {
                    imageExtras.lineOrder = lineOrder;
                }
                if (!json_rect.isNull("padding_orientation")) {
                    imageExtras.paddingOrientation = json_rect.getJSONArray("padding_orientation");
                }
                imageExtras.flipHorizontal = flipHorizontal;
                imageExtras.flipVertical = flipVertical;
                imageExtras.index = imageIndex;
                imageExtras.circular = circular;
                // Each rect gets a fresh Rect and ImageExtras, so the builder may change them in
                // place. SampleLayoutBuilder overwrites the Rect's fields with pixel values.
                builder.addImageLayout(name3, location2, imageExtras);
            }
            if (!json_data.isNull("stickers")) {
                // Stickers require sticker_path, and tilt controls below require line_name. A
                // missing one throws and ends parsing.
                JSONArray json_rects2 = json_data.getJSONArray("stickers");
                for (int i4 = 0; i4 < json_rects2.length(); i4++) {
                    JSONObject json_rect2 = json_rects2.getJSONObject(i4);
                    String name4 = json_rect2.getString("name");
                    JSONArray json_position4 = json_rect2.getJSONArray("position");
                    int[] position_arr4 = new int[4];
                    for (int j4 = 0; j4 < json_position4.length(); j4++) {
                        position_arr4[j4] = json_position4.getInt(j4);
                    }
                    builder.addStickerLayout(name4, new Rect(position_arr4[0], position_arr4[1], position_arr4[2], position_arr4[3]), json_rect2.getString("sticker_path"));
                }
            }
            // The control and binding sections go to builder methods whose SampleLayoutBuilder
            // versions have empty bodies, so thumbnails built with it leave them out.
            if (!json_data.isNull("horizontal_control")) {
                JSONArray json_rects3 = json_data.getJSONArray("horizontal_control");
                for (int i5 = 0; i5 < json_rects3.length(); i5++) {
                    JSONObject json_rect3 = json_rects3.getJSONObject(i5);
                    String name5 = json_rect3.getString("name");
                    JSONArray json_position5 = json_rect3.getJSONArray("position");
                    int[] position_arr5 = new int[4];
                    for (int j5 = 0; j5 < json_position5.length(); j5++) {
                        position_arr5[j5] = json_position5.getInt(j5);
                    }
                    builder.addHorizontalControlLayout(name5, new Rect(position_arr5[0], position_arr5[1], position_arr5[2], position_arr5[3]));
                }
            }
            if (!json_data.isNull("vertical_control")) {
                JSONArray json_rects4 = json_data.getJSONArray("vertical_control");
                for (int i6 = 0; i6 < json_rects4.length(); i6++) {
                    JSONObject json_rect4 = json_rects4.getJSONObject(i6);
                    String name6 = json_rect4.getString("name");
                    JSONArray json_position6 = json_rect4.getJSONArray("position");
                    int[] position_arr6 = new int[4];
                    for (int j6 = 0; j6 < json_position6.length(); j6++) {
                        position_arr6[j6] = json_position6.getInt(j6);
                    }
                    builder.addVerticalControlLayout(name6, new Rect(position_arr6[0], position_arr6[1], position_arr6[2], position_arr6[3]));
                }
            }
            if (!json_data.isNull("tilt_control")) {
                JSONArray json_rects5 = json_data.getJSONArray("tilt_control");
                for (int i7 = 0; i7 < json_rects5.length(); i7++) {
                    JSONObject json_rect5 = json_rects5.getJSONObject(i7);
                    String name7 = json_rect5.getString("name");
                    JSONArray json_position7 = json_rect5.getJSONArray("position");
                    int[] position_arr7 = new int[4];
                    for (int j7 = 0; j7 < json_position7.length(); j7++) {
                        position_arr7[j7] = json_position7.getInt(j7);
                    }
                    builder.addTiltControlLayout(name7, new Rect(position_arr7[0], position_arr7[1], position_arr7[2], position_arr7[3]), json_rect5.getString("line_name"));
                }
            }
            if (!json_data.isNull("horizontal_binding")) {
                // horizontal_binding pairs a name with top_rect and bottom_rect name lists for
                // updateLayoutLinks. vertical_binding below uses left_rect and right_rect with
                // updateLineLinks. The lists keep their JSON order, and an empty array gives an
                // empty list.
                JSONArray json_bindings = json_data.getJSONArray("horizontal_binding");
                for (int i8 = 0; i8 < json_bindings.length(); i8++) {
                    JSONObject json_binding = json_bindings.getJSONObject(i8);
                    String name8 = json_binding.getString("name");
                    ArrayList<String> top_links = new ArrayList<>();
                    JSONArray json_top_links = json_binding.getJSONArray("top_rect");
                    for (int j8 = 0; j8 < json_top_links.length(); j8++) {
                        top_links.add(json_top_links.getString(j8));
                    }
                    ArrayList<String> bottom_links = new ArrayList<>();
                    JSONArray json_bottom_links = json_binding.getJSONArray("bottom_rect");
                    for (int j9 = 0; j9 < json_bottom_links.length(); j9++) {
                        bottom_links.add(json_bottom_links.getString(j9));
                    }
                    builder.updateLayoutLinks(name8, top_links, bottom_links);
                }
            }
            if (!json_data.isNull("vertical_binding")) {
                JSONArray json_bindings2 = json_data.getJSONArray("vertical_binding");
                for (int i9 = 0; i9 < json_bindings2.length(); i9++) {
                    JSONObject json_binding2 = json_bindings2.getJSONObject(i9);
                    String name9 = json_binding2.getString("name");
                    ArrayList<String> left_links = new ArrayList<>();
                    JSONArray json_left_links = json_binding2.getJSONArray("left_rect");
                    for (int j10 = 0; j10 < json_left_links.length(); j10++) {
                        left_links.add(json_left_links.getString(j10));
                    }
                    ArrayList<String> right_links = new ArrayList<>();
                    JSONArray json_right_links = json_binding2.getJSONArray("right_rect");
                    for (int j11 = 0; j11 < json_right_links.length(); j11++) {
                        right_links.add(json_right_links.getString(j11));
                    }
                    builder.updateLineLinks(name9, left_links, right_links);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is handled: the trace is printed and the method returns normally.
            // A malformed template thus leaves a partly built layout and gives the caller no
            // signal.
            e.printStackTrace();
        }
    }
}

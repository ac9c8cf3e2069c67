/*
 * Declares the calls a layout reader makes to assemble a collage. Add methods place lines, image
 * cells, stickers and control handles by Rect, two methods link controls to other elements by
 * name, and one sets whole-puzzle extras.
 */
package com.telvivo.photocollage.cutmax.lib.collage.create;

import android.graphics.Rect;

import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;

import java.util.List;

/**
 * LayoutPuzzle的生成器
 * 用build模式提供构建Layout对象的方法
 */
public interface LayoutBuilder {

    void addVerticalControlLayout(String name, Rect rect);

    void addHorizontalControlLayout(String name, Rect rect);

    void addLine(String name, Rect rect);

    void addFlexLine(String name, Rect rect, boolean fromY, float minBorder, float maxBorder);

    void addImageLayout(String name, Rect rect, ImageExtras extras);

    void addStickerLayout(String name, Rect rect, String stickerUrl);

    void addTiltControlLayout(String name, Rect rect, String key);

    void updateLayoutLinks(String name, List<String> leftIds, List<String> rightIds);

    void updateLineLinks(String name, List<String> leftIds, List<String> rightIds);

    void setPuzzleExtras(PuzzleExtras extras);
}

/*
 * Paints a sticker layer onto a canvas in a fixed order: background, then stickers, then the
 * transform panel's border and icons around its target sticker. draw also writes state back as it
 * goes: each sticker's selected flag and matrix, the background's displayHeight, and the panel's
 * controlPoints, so values read from them reflect the latest draw. findStickerAt hit-tests in the
 * reverse of the drawing order, so the sticker drawn on top wins.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;

import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ImageBackground;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ImageTransformPanel;
import com.telvivo.photocollage.cutmax.lib.sticker.util.Renderer;
import com.telvivo.photocollage.cutmax.lib.sticker.util.StickerStateCallback;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.util.LinkedList;
import java.util.List;

public class StickersRenderer implements Renderer {
    public boolean locked;
    public boolean visible;
    public List<StickerRenderable> stickers;
    public StickerRenderable selectedSticker;
    public StickerStateCallback callback;
    public GestureDetector gestureDetector;
    /**
     * While true, draw leaves every selected flag as it is; the first draw with a non-null list
     * clears it, and after that each draw marks only selectedSticker as selected.
     */
    public boolean selectionPending = true;
    public ImageBackground background;
    public ImageTransformPanel transformPanel;
    
    public StickersRenderer() {
        stickers = new LinkedList<StickerRenderable>();
    }
    
    public void draw(Canvas canvas) {
        // When not visible, nothing is painted, not even the panel, and the panel's controlPoints
        // are not refreshed.
        if(visible) {//必须为可见状态才渲染
            //渲染背景区域
            if(background != null && background.width > 0 && background.height > 0) {
                // Keeps the aspect ratio: width 800, height 600 and displayWidth 400 give 600 /
                // 800 * 400 = 300. The float cast prevents integer division from rounding the
                // ratio to 0.
                background.displayHeight = (int) ((float) background.height / background.width * background.displayWidth);
                Bitmap bitmap = background.bitmap;
                if (bitmap == null) {
                    // With no bitmap, the color fills the whole canvas, not just the width by
                    // height area.
                    canvas.drawColor(background.color);
                } else if (background.tiled) {
                    BitmapDrawable drawable = new BitmapDrawable(background.bitmap);
                    Shader.TileMode mode = Shader.TileMode.REPEAT;
                    drawable.setTileModeXY(mode, mode);
                    drawable.setDither(true);
                    // The bitmap repeats across the width by height area, anchored at the canvas
                    // origin.
                    drawable.setBounds(new Rect(0, 0, background.width, background.height));
                    drawable.draw(canvas);
                } else {
                    // The source and destination rectangles are the same, so the bitmap is drawn
                    // at 1:1 with no scaling.
                    canvas.drawBitmap(bitmap, new Rect(0, 0, background.width, background.height),
                            new Rect(0, 0, background.width, background.height), background.paint);
                }
            }
            //绘制步骤贴纸
            if (stickers != null) {
                // List order is paint order: later stickers cover earlier ones, which is why
                // findStickerAt walks backwards.
                for(int i=0; i<stickers.size();i++) {
                    if(!selectionPending) {
                        if(stickers.get(i) == selectedSticker) {
                            stickers.get(i).sticker.selected = true;
                        } else {
                            stickers.get(i).sticker.selected = false;
                        }
                    }
                    StickerRenderable renderable = stickers.get(i);
                    if (renderable.visible) {
                        // The sticker draws with its own matrix field, so the renderable's current
                        // transform is copied in before each draw.
                        renderable.sticker.matrix = renderable.getMatrix();
                        renderable.sticker.draw(canvas);
                    }
                }
                selectionPending = false;
            }
            //绘制变换操作面板
            if(transformPanel != null) {
                StickerRenderable target = transformPanel.sticker;
                if (target != null && transformPanel.visible) {
                    float padding = transformPanel.padding;
                    // bottom-right, top-left and bottom-left corners around the sticker
                    float[] points = new float[6];
                    // Corners in the sticker's local space, pushed outward by padding; mapPoints
                    // then converts them in place to canvas coordinates. With width 100, height
                    // 50, padding 10 and an identity matrix, this gives (110,60), (-10,-10) and
                    // (-10,60).
                    points[0] = target.width + padding;
                    points[1] = target.height + padding;
                    points[2] = 0.0F - padding;
                    points[3] = 0.0F - padding;
                    points[4] = 0.0F - padding;
                    points[5] = target.height + padding;
                    target.getMatrix().mapPoints(points);
                    // The panel keeps this array itself, so the icon positions refreshed on every
                    // draw are also the ones read outside draw.
                    transformPanel.controlPoints = points;
                    Paint paint = new Paint();
                    paint.setStrokeWidth(ScreenInfoUtil.dip2px(transformPanel.context, 2.0F));
                    paint.setColor(transformPanel.borderColor);
                    float[] corners = new float[8];
                    // Corners run top-left, top-right, bottom-right, bottom-left. They are mapped
                    // through the matrix so the border rotates and scales with the sticker.
                    corners[0] = 0.0F - padding;
                    corners[1] = 0.0F - padding;
                    corners[2] = target.width + padding;
                    corners[3] = 0.0F - padding;
                    corners[4] = target.width + padding;
                    corners[5] = target.height + padding;
                    corners[6] = 0.0F - padding;
                    corners[7] = target.height + padding;
                    target.getMatrix().mapPoints(corners);
                    if (!transformPanel.sticker.sticker.borderHidden) {
                        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], paint);
                        canvas.drawLine(corners[2], corners[3], corners[4], corners[5], paint);
                        canvas.drawLine(corners[0], corners[1], corners[6], corners[7], paint);
                        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], paint);
                    }
                    // Each icon is a 30dp square centred on its control point; a point at (110,60)
                    // with 15px halves gets bounds (95,45)-(125,75).
                    float iconHalfWidth = ScreenInfoUtil.dip2px(transformPanel.context, 15.0F);
                    float iconHalfHeight = ScreenInfoUtil.dip2px(transformPanel.context, 15.0F);
                    Drawable bottomRightIcon = transformPanel.bottomRightIcon;
                    float[] controlPoints = transformPanel.controlPoints;
                    bottomRightIcon.setBounds((int) (controlPoints[0] - iconHalfWidth), (int) (controlPoints[1] - iconHalfHeight),
                            (int) (controlPoints[0] + iconHalfWidth), (int) (controlPoints[1] + iconHalfHeight));
                    transformPanel.bottomRightIcon.draw(canvas);
                    Drawable topLeftIcon = transformPanel.topLeftIcon;
                    controlPoints = transformPanel.controlPoints;
                    topLeftIcon.setBounds((int) (controlPoints[2] - iconHalfWidth), (int) (controlPoints[3] - iconHalfHeight),
                            (int) (controlPoints[2] + iconHalfWidth), (int) (controlPoints[3] + iconHalfHeight));
                    transformPanel.topLeftIcon.draw(canvas);
                    // The bottom-left icon is optional; the other two icons are always drawn
                    // whenever the panel is shown.
                    if (transformPanel.bottomLeftIconVisible) {
                        Drawable bottomLeftIcon = transformPanel.bottomLeftIcon;
                        controlPoints = transformPanel.controlPoints;
                        bottomLeftIcon.setBounds((int) (controlPoints[4] - iconHalfWidth), (int) (controlPoints[5] - iconHalfHeight),
                                (int) (controlPoints[4] + iconHalfWidth), (int) (controlPoints[5] + iconHalfHeight));
                        transformPanel.bottomLeftIcon.draw(canvas);
                    }
                }
            }
        }
    }

    public int getStickerCount() {
        
        return stickers.size();
    }
    
    /**
     * 依据触摸点获取命中的StickerRenderable对象
     */
    public StickerRenderable findStickerAt(float touchX, float touchY) {
        StickerRenderable renderable;
        // Searches from the last sticker back to the first so the topmost visible hit is returned;
        // invisible stickers are skipped, and null means no hit.
        for(int i= getStickerCount()-1; i >=0;i--) {
            renderable = stickers.get(i);
            if(renderable.visible && renderable.contains(touchX, touchY)) {
                return renderable;
            }
        }
        return null;
    }

}

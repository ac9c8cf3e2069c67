/*
 * Hosts the collage editor by inflating a frame that holds the collage view, background and mask
 * images, a shadow view and a sticker canvas, and keeps them in step. setPuzzle installs a
 * template, hides the collage, and sizes the children from CollageConfig. setImages then works out
 * a decode size for each layout and starts loadCropImages, which crops one image at a time. The
 * last crop shows the collage and applies padding and the mask. Backgrounds are owned bitmaps that
 * are recycled when replaced, and getResultBitmap draws every layer into one output bitmap.
 * Sticker callbacks adjust the canvas's touch result through the handler.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.collage.CircularDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;
import com.telvivo.photocollage.cutmax.lib.collage.RoundRectDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.SelectedLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.StickerImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.filter.cpu.normal.FastBlurFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.sticker.core.SmallTextSticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.Sticker;
import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ImageTransformPanel;
import com.telvivo.photocollage.cutmax.lib.sticker.util.MoveStickerStateCallback;
import com.telvivo.photocollage.cutmax.lib.sticker.view.MyStickerCanvasView;
import com.telvivo.photocollage.cutmax.lib.sticker.view.StickerCanvasView;
import com.telvivo.photocollage.cutmax.lib.sticker.view.StickersRenderer;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CollageOperationView extends FrameLayout implements MoveStickerStateCallback {
    /**
     * Notified when setImages starts and again when loadCropImages finishes the last layout; both
     * calls are null-checked.
     */
    public CollageImageLoadingListener imageLoadingListener;
    public CollageView collageView;
    /**
     * Replaced by whichever posted runnable in setPuzzle matches the detected aspect ratio; it
     * wraps the strategy that resizes the background and collage views.
     */
    public DoChangeScale changeScale;
    /**
     * The blur-background methods call this without a null check, so it must be set before a blur
     * background is requested; setImages and loadCropImages do check it.
     */
    public CollageLoadingListener loadingListener;
    /**
     * Recomputed on every size change from the screen width, the ad height and the navigation bar,
     * as traced in onSizeChanged.
     */
    public int availableHeight;
    public RelativeLayout selectLayoutContainer;
    /**
     * Starts true and becomes false after the first onSizeChanged copies the collage size from
     * CollageConfig. setPuzzle resizes the children only once this is false.
     */
    public boolean sizeInitialized;
    /**
     * While true, the end of loadCropImages applies a default padding of 10 and then clears this
     * flag, so the default is applied once per true value.
     */
    public boolean createPadding;
    /**
     * The five ratio flags are set by setPuzzle from the background image's layout params. A match
     * clears all five before setting its own, but if nothing matches the earlier values stay.
     */
    public boolean isRatio11;
    public boolean isRatio34;
    public boolean isRatio43;
    public boolean isRatio45;
    public boolean isRatio54;
    /**
     * Kept so the end of loadCropImages can show the shadow view again after setPuzzle hid it.
     */
    public boolean shadowVisible;
    /**
     * When false, setAllpadding still rescales the collage and pads the shadow view, but no longer
     * passes the padding to the collage view itself.
     */
    public boolean syncPaddingToCollage;
    /**
     * Picks the larger of the two decode-size tables in setImages.
     */
    public boolean highLayoutSize;
    public int spacing;
    public LayoutPuzzle puzzle;
    public ShadowBackgroundView shadowView;
    public ImageView backgroundImage;
    /**
     * Owned by this view: clearBackground and the blur callbacks recycle it before replacing it,
     * and getResultBitmap stretches it over the whole output.
     */
    public Bitmap backgroundBitmap;
    public ImageView maskImage;
    /**
     * Starts as resource 0 from the background manager; getResultBitmap records its name when a
     * background bitmap exists.
     */
    public BgImageRes backgroundRes;
    /**
     * Set only by setBackground(BgImageRes) and reset to null when the default padding is first
     * applied after loading.
     */
    public BgImageRes curBackgroundRes;
    public ImageTransformPanel transformPanel;
    /**
     * Holds the image sticker last chosen through onStickerSelected; onStickerDeleted clears it
     * after recycling the bitmap of a deleted image sticker.
     */
    public ImageSticker selectedImageSticker;
    public SmallTextSticker selectedTextSticker;
    public MyStickerCanvasView stickerCanvas;
    /**
     * Created on the constructing thread. Touch-result changes, ratio resizes, the delayed padding
     * and sticker bitmap recycling are posted to it so they run after the current callback.
     */
    public Handler handler;
    public EditTextStickerInterface textStickerInterface;
    /**
     * Copied from CollageConfig.collageSize on the first size change and passed to the ratio
     * strategies as the base size.
     */
    public int layoutSize;
    public PuzzleExtras puzzleExtras;
    /**
     * Kept so setBlurBackground(int) can later pick one of these images as its source.
     */
    public ArrayList<Uri> imageUris;
    public float layoutRound;
    /**
     * Last value passed to setAllpadding. getResultBitmap uses it to shrink layouts and shadows
     * into the padded area.
     */
    public float padding;

    /**
     * Inflates the child layout and looks up each child by id. It wires this view in as the
     * sticker canvas's callback, so the onSticker methods below receive the canvas's events.
     */
    public CollageOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.sizeInitialized = true;
        this.createPadding = true;
        this.isRatio11 = false;
        this.isRatio34 = false;
        this.isRatio43 = false;
        this.isRatio45 = false;
        this.isRatio54 = false;
        this.shadowVisible = false;
        this.syncPaddingToCollage = true;
        this.highLayoutSize = true;
        this.spacing = 5;
        ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_collage_operation, this, true);
        this.collageView = (CollageView) this.findViewById(R.id.collage_view);
        this.backgroundImage = (ImageView) this.findViewById(R.id.bg_image);
        this.maskImage = (ImageView) this.findViewById(R.id.mask_image);
        this.shadowView = (ShadowBackgroundView) this.findViewById(R.id.shadow_view);
        this.selectLayoutContainer = (RelativeLayout) this.findViewById(R.id.select_layout_can);
        this.stickerCanvas = (MyStickerCanvasView) this.findViewById(R.id.surface_view);
        // The canvas needs a renderer before it draws; onStickerSelected later reads the
        // renderer's transform panel.
        this.stickerCanvas.setRenderer(new StickersRenderer());
        this.stickerCanvas.setStickerCallBack(this);
        this.stickerCanvas.setVisibility(View.VISIBLE);
        this.backgroundRes = (BgImageRes) BgImageManager.getInstance(this.getContext()).getRes(0);
        // Sets the listener whose logEvent is called at the end of getResultBitmap.
        this.collageView.setFlurryAgentListener(new NoOpFlurryAgentListener(this));
    }

    public void setIsCreatePadding(boolean createPadding) {
        this.createPadding = createPadding;
    }

    public void setIsHighLayoutSize(boolean hight) {
        this.highLayoutSize = hight;
    }

    public SelectedLayout getSelectedLayout() {
        return this.collageView.getSelectedLayout();
    }

    public LayoutPuzzle getPuzzle() {
        return this.puzzle;
    }

    /**
     * availableHeight is the screen width minus 153dp on small screens (190dp otherwise), minus
     * the ad height and minus 50dp when there is a navigation bar. Example: width 1080 px at
     * density 3 gives 1080 - 570 = 510; an ad height of 150 leaves 360, and a navigation bar of
     * 150 leaves 210.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int height = (int) this.getResources().getDimension(R.dimen.ad_height);
        int navHeight = ScreenInfoUtil.hasNavigationBar(this.getContext()) ? ScreenInfoUtil.dip2px(this.getContext(), 50.0F) : 0;
        this.availableHeight = (SysConfig.isSmallScreen() ? ScreenInfoUtil.getScreenWidth(this.getContext()) - ScreenInfoUtil.dip2px(this.getContext(), 153.0F) : ScreenInfoUtil.getScreenWidth(this.getContext()) - ScreenInfoUtil.dip2px(this.getContext(), 190.0F)) - height;
        this.availableHeight -= navHeight;
        // Setting layout params requests another layout, so the flag makes the CollageConfig sizes
        // apply only on the first call.
        if (this.sizeInitialized) {
            CollageConfig config = CollageConfig.getInstance();
            this.layoutSize = (int) config.collageSize;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
            params.width = (int) config.collageSize;
            // Width comes from collageSize and height from layoutSize, so the frame need not be
            // square.
            params.height = (int) config.layoutSize;
            this.setLayoutParams(params);
            this.sizeInitialized = false;
        }

    }

    /**
     * selectedLayout is null until the collage view has a selection; in that case nothing happens.
     */
    public void hideSelectedLayout() {
        SelectedLayout selectedLayout = this.collageView.selectedLayout;
        if (selectedLayout != null) {
            selectedLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Blurs the given image into the background. A null uri does nothing and no loading callback
     * fires.
     */
    public void setBlurBackground(Uri imageUri) {
        if (imageUri != null) {
            this.loadingListener.onLoadingStart();
            AsyncBitmapCrop backgroundCrop = new AsyncBitmapCrop();
            // The image is decoded with a size of 400 and center-cropped to 400 by 400 in the
            // callback.
            backgroundCrop.setParams(this.getContext(), imageUri, 400);
            backgroundCrop.listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    // If the crop gives null or a recycled bitmap, onLoadingFinished is never
                    // called for this onLoadingStart.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Recycle the old background before replacing it; the image view still
                        // shows it until setImageBitmap below.
                        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                            backgroundBitmap.recycle();
                            backgroundBitmap = null;
                        }
                        // The square crop is a separate bitmap, so the decoded source can be
                        // recycled right away.
                        Bitmap currentBitmap = BitmapCrop.centerCrop(bitmap, 400, 400);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // Blur with radius 18. Any exception leaves backgroundBitmap null, so the
                        // image view below is cleared.
                        try {
                            backgroundBitmap = FastBlurFilter.blur(currentBitmap, 18, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundBitmap = null;
                        }
                        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                            Canvas canvas = new Canvas(backgroundBitmap);
                            // Paints white at alpha 51 of 255, about 20 percent, over the blur to
                            // lighten it.
                            canvas.drawColor(Color.argb(51, 255, 255, 255));
                        }
                        backgroundImage.setImageBitmap(backgroundBitmap);
                        loadingListener.onLoadingFinished();
                    }
                }
            };
            backgroundCrop.start();
        }
    }

    /**
     * Output width is SysConfig's width, and the height keeps the background image's aspect.
     * Example: width 1080 with a 600 by 750 background gives ratio 1.25 and a 1080 by 1350 bitmap.
     */
    public Bitmap getResultBitmap() {
        int width = SysConfig.getWidth();
        float ratioHeight = (float) this.backgroundImage.getHeight() / (float) this.backgroundImage.getWidth();
        int targetHeight = (int) ((float) width * ratioHeight);
        Bitmap resultBitmap;
        // fall back to smaller and lighter bitmaps when memory runs out
        try {
            resultBitmap = Bitmap.createBitmap(width, targetHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                // Each fallback halves the width but keeps the aspect. Example 1080 becomes 540,
                // then 270 with ARGB_4444 at two bytes per pixel, and finally 10 pixels wide.
                // width stays halved for every later scale.
                width /= 2;
                resultBitmap = Bitmap.createBitmap(width, (int) ((float) width * ratioHeight), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
                try {
                    width /= 2;
                    resultBitmap = Bitmap.createBitmap(width, (int) ((float) width * ratioHeight), Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError e2) {
                    resultBitmap = Bitmap.createBitmap(10, (int) (10.0F * ratioHeight), Bitmap.Config.ARGB_4444);
                }
            }
        }

        // Only a 10 by 10 bitmap is returned in this case, and nothing is drawn into it.
        if (resultBitmap == null) {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(resultBitmap);
        // Anti-aliasing and bitmap filtering are added to every draw on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Uncovered areas stay white when there is no background.
        canvas.drawColor(Color.WHITE);
        // Records which background features are present: background name, shadow, mask and
        // stickers.
        HashMap<String, String> bgMap = new HashMap();
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            bgMap.put("background", this.backgroundRes.name);
            canvas.drawBitmap(this.backgroundBitmap, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null);
        }

        this.collageView.getPaddingLayout();
        // Fraction of each background side left after padding on both sides. Example: width 600
        // and padding 10 give 580 / 600, about 0.967.
        float scaleX = ((float) this.backgroundImage.getWidth() - this.padding * 2.0F) / (float) this.backgroundImage.getWidth();
        float scaleY = ((float) this.backgroundImage.getHeight() - this.padding * 2.0F) / (float) this.backgroundImage.getHeight();
        // Shadows are drawn straight onto the output before the centered scale, so their rects are
        // mapped into the padded area by hand.
        if (this.shadowView.getVisibility() == VISIBLE) {
            ShadowBackgroundView shadowBackground = this.shadowView;
            float shadowPadding = this.padding;
            float outWidth = (float) width;
            int outHeight = (int) (outWidth * ratioHeight);
            int collageWidth = this.collageView.getWidth();
            int collageHeight = this.collageView.getHeight();
            CollageConfig shadowConfig = CollageConfig.getInstance();
            // moves each layout rect into the padded and scaled collage area
            Matrix paddingMatrix = new Matrix();
            // postTranslate and then postScale: each rect is shifted by the padding first and then
            // shrunk.
            paddingMatrix.postTranslate(shadowPadding, shadowPadding);
            paddingMatrix.postScale(scaleX, scaleY);
            RectF layoutRect = new RectF();
            // Uses the shadow view's own puzzle, the one setPuzzle passed to it.
            for (ImageLayout layout : shadowBackground.puzzle.imageLayouts) {
                layout.getPaddingRect(layoutRect);
                paddingMatrix.mapRect(layoutRect);
                float collageWidthF = (float) collageWidth;
                // ratioX and ratioY convert collage-view pixels to output pixels. Example: output
                // 1080 wide over a 540 wide collage view gives 2.
                float ratioX = outWidth / collageWidthF;
                float outHeightF = (float) outHeight;
                float ratioY = outHeightF / (float) collageHeight;
                RectF shadowRect = new RectF(layoutRect.left * ratioX, layoutRect.top * ratioY, layoutRect.right * ratioX, layoutRect.bottom * ratioY);
                // The corner radius is maxRound times layoutRound, converted to pixels by
                // CollageConfig relative to the longer side of the output.
                shadowBackground.rectShadow.radius = shadowConfig.toPixels(shadowBackground.maxRound * shadowBackground.layoutRound, Math.max(canvas.getWidth(), canvas.getHeight()));
                // Circular layouts get an oval shadow and path-masked layouts get a path shadow;
                // all others get a rectangle.
                shadowBackground.setShape(layout.getLayoutDraw() instanceof CircularDrawExecutor
                        ? ShadowBackgroundView.ShadowMode.OVAL
                        : layout.getLayoutDraw() instanceof PathMaskDrawExecutor ? ShadowBackgroundView.ShadowMode.PATH
                        : ShadowBackgroundView.ShadowMode.RECT);
                shadowBackground.makeSquare(shadowRect);
                ZDepthParam param = new ZDepthParam();
                // Starts from the Depth3 preset; the next four lines rescale its offsets and blurs
                // by output height over shadow-view height.
                param.setZDepth(shadowBackground.getContext(), ZDepth.Depth3);
                // shadow sizes are scaled from the view height to the output height
                param.outerShadowOffset = outHeightF / shadowBackground.getHeight() * param.outerShadowOffset;
                param.innerShadowOffset = outHeightF / shadowBackground.getHeight() * param.innerShadowOffset;
                param.outerShadowBlur = outHeightF / shadowBackground.getHeight() * param.outerShadowBlur;
                param.innerShadowBlur = outHeightF / shadowBackground.getHeight() * param.innerShadowBlur;
                shadowBackground.shadow.setShadowParams(param, (int) shadowRect.left, (int) shadowRect.top, (int) shadowRect.right, (int) shadowRect.bottom);
                Shadow lineShadow = shadowBackground.shadow;
                Path path;
                // For a path shadow the bounds start at 0,0, because the path below already holds
                // absolute output coordinates.
                if (lineShadow instanceof ShadowPath && layout instanceof LinePathImageLayout) {
                    lineShadow.setShadowParams(param, 0, 0, (int) shadowRect.right, (int) shadowRect.bottom);
                    path = new Path();
                    LinePathImageLayout lineLayout = (LinePathImageLayout) layout;
                    if (lineLayout.getLayoutRound() != 0.0F) {
                        // rounded outline: every three points are a corner and a quadratic curve
                        List<PointF> bezierPointList = lineLayout.getBezierPointList();
                        boolean firstPoint = true;
                        // Steps three points at a time: corner, control point, end point. The list
                        // length must be a multiple of three, or index + 1 or index + 2 goes past
                        // the end.
                        for (int index = 0; index < bezierPointList.size(); index += 3) {
                            float offset = 2.0F * shadowPadding;
                            // Both coordinates use the horizontal ratio and scale, then add twice
                            // the padding.
                            float pointX = bezierPointList.get(index).x * ratioX * scaleX + offset;
                            float pointY = bezierPointList.get(index).y * ratioX * scaleX + offset;
                            if (firstPoint) {
                                path.moveTo(pointX, pointY);
                                firstPoint = false;
                            }
                            path.lineTo(pointX, pointY);
                            float controlX = bezierPointList.get(index + 1).x * ratioX * scaleX + offset;
                            float controlY = bezierPointList.get(index + 1).y * ratioX * scaleX + offset;
                            path.quadTo(controlX, controlY, bezierPointList.get(index + 2).x * ratioX * scaleX + offset,
                                    bezierPointList.get(index + 2).y * ratioX * scaleX + offset);
                        }
                    } else {
                        boolean firstPoint = true;
                        for (PointF vertex : lineLayout.getVertexPointList()) {
                            float offset = 2.0F * shadowPadding;
                            float pointX = vertex.x * ratioX * scaleX + offset;
                            float pointY = vertex.y * ratioX * scaleX + offset;
                            if (firstPoint) {
                                path.moveTo(pointX, pointY);
                                firstPoint = false;
                            }
                            // Logs each mapped vertex under the tag MyData.
                            Log.i("MyData",
                                    new StringBuilder("name ").append(lineLayout.getName()).append(" x ").append(pointX).append(" y ")
                                    .append(pointY).toString());
                            path.lineTo(pointX, pointY);
                        }
                    }
                    // Closing joins the last point back to the first, so the shadow outline is a
                    // closed shape.
                    path.close();
                    ((ShadowPath) shadowBackground.shadow).path = path;
                } else {
                    Shadow shapeShadow = shadowBackground.shadow;
                    // Shape layouts reuse a copy of their draw path. It is scaled evenly by
                    // outWidth * scaleX / collageWidth and moved to the inner rect's mapped
                    // top-left plus twice the padding.
                    if (shapeShadow instanceof ShadowPath && layout instanceof ShapePathImageLayout) {
                        shapeShadow.setShadowParams(param, 0, 0, (int) shadowRect.right, (int) shadowRect.bottom);
                        ShapePathImageLayout shapeLayout = (ShapePathImageLayout) layout;
                        Path drawPath = shapeLayout.getDrawPath();
                        path = new Path(drawPath);
                        RectF shapeRect = new RectF();
                        shapeRect.set(shapeLayout.innerRect);
                        float pathScale = outWidth * scaleX / collageWidthF;
                        Matrix pathMatrix = new Matrix();
                        pathMatrix.setScale(pathScale, pathScale);
                        float offset = 2.0F * shadowPadding;
                        pathMatrix.postTranslate(ratioX * shapeRect.left * scaleX + offset, ratioY * shapeRect.top * scaleY + offset);
                        path.transform(pathMatrix);
                        path.close();
                        ((ShadowPath) shadowBackground.shadow).path = path;
                    }
                }
                // Runs for every layout, even one whose path was not set in this pass.
                shadowBackground.shadow.draw(canvas);
            }
            bgMap.put("isShadow", "YES");
        } else {
            bgMap.put("isShadow", "NO");
        }

        canvas.save();
        // Scales about the output's center, so each layout shrinks evenly into the padded area.
        // Example: 1080 wide with scale 0.967 leaves about 18 px on each side.
        canvas.scale(scaleX, scaleY, (float) resultBitmap.getWidth() / 2.0F, (float) resultBitmap.getHeight() / 2.0F);
        // Recomputed from width, which the out-of-memory fallbacks may have halved.
        targetHeight = (int) ((float) width * ratioHeight);
        boolean isFilter = false;
        boolean isRound = false;
        boolean isIrregular = false;
        CollageView collageView = this.collageView;

        // The loop's update step restores the canvas after each layout, matching the save inside
        // the body. The three flags only ever turn on, so a single matching layout sets each.
        for (Iterator layoutIterator = collageView.layoutPuzzle.imageLayouts.iterator(); layoutIterator.hasNext(); canvas.restore()) {
            ImageLayout layout = (ImageLayout) layoutIterator.next();
            if (layout.getGpuFilterType() != GPUFilterType.NOFILTER) {
                isFilter = true;
            }

            if (layout.getLayoutDraw() instanceof CircularDrawExecutor || layout.getLayoutDraw() instanceof RoundRectDrawExecutor) {
                isRound = true;
            }

            if (layout.getLayoutDraw() instanceof PathMaskDrawExecutor) {
                isIrregular = true;
            }

            canvas.save();
            RectF paddingRect = new RectF();
            layout.getPaddingRect(paddingRect);
            CollageConfig.getInstance();
            // Maps the padding rect from collage-view pixels to output pixels, with separate x and
            // y ratios, and clips the cell so the image cannot spill into its neighbours.
            RectF rect = new RectF(paddingRect.left * ((float) width / (float) collageView.getWidth()), paddingRect.top * ((float) targetHeight / (float) collageView.getHeight()), paddingRect.right * ((float) width / (float) collageView.getWidth()), paddingRect.bottom * ((float) targetHeight / (float) collageView.getHeight()));
            canvas.clipRect(rect);
            if (layout.getLayoutDraw() != null) {
                // A layout with a draw executor renders itself at output size; otherwise its
                // bitmap is drawn with its view matrix.
                layout.getLayoutDraw().drawScaled(canvas, width, targetHeight, collageView.getWidth(), collageView.getHeight());
            } else {
                // The drawable must be a FastBitmapDrawable, or this cast throws.
                FastBitmapDrawable layoutDrawable = (FastBitmapDrawable) layout.getDrawable();
                if (layoutDrawable != null) {
                    Bitmap bitmap = (layoutDrawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Matrix drawableMatrix = layout.getImageViewMatrix();
                        Matrix newMatrix = new Matrix();
                        newMatrix.set(drawableMatrix);
                        // The view matrix is moved to the cell's top-left in view pixels, then
                        // scaled evenly by output width over view width. Example: 1080 / 540
                        // doubles both the offset and the image.
                        float notifyRatio = (float) width / (float) collageView.getWidth();
                        newMatrix.postTranslate(paddingRect.left, paddingRect.top);
                        newMatrix.postScale(notifyRatio, notifyRatio);
                        canvas.drawBitmap(bitmap, newMatrix, null);
                    }
                }
            }

            if (layout.isMaskColor) {
                // drawColor respects the clip, so the mask color fills only this cell.
                canvas.drawColor(layout.getMaskColor());
            }
        }

        // The do-while skips sticker layouts without a bitmap. Once the iterator is empty, the
        // block inside builds the stats, draws the top layers and returns.
        Iterator stickerLayoutIterator = collageView.layoutPuzzle.stickerLayouts.iterator();

        while (true) {
            StickerImageLayout stickerLayout;
            RectF stickerRect;
            do {
                if (!stickerLayoutIterator.hasNext()) {
                    HashMap<String, String> statsMap = new HashMap();
                    if (isFilter) {
                        statsMap.put("isFilter", "YES");
                    } else {
                        statsMap.put("isFilter", "NO");
                    }

                    // Padding counts as present whenever the collage view's paddingLayout is
                    // non-zero.
                    if (collageView.paddingLayout == 0.0F) {
                        statsMap.put("isPadding", "NO");
                    } else {
                        statsMap.put("isPadding", "YES");
                    }

                    if (isRound) {
                        statsMap.put("isRound", "YES");
                    } else {
                        statsMap.put("isRound", "NO");
                    }

                    if (isIrregular) {
                        statsMap.put("isIrregular", "YES");
                    } else {
                        statsMap.put("isIrregular", "NO");
                    }

                    String ratio;
                    // Any output that is not square is reported as 5:4.
                    if (width == targetHeight) {
                        ratio = "1:1";
                    } else {
                        ratio = "5:4";
                    }

                    statsMap.put("isScale", ratio);
                    if (collageView.flurryAgentListener != null) {
                        // Both events are logged only when the collage view has a listener.
                        collageView.flurryAgentListener.logEvent("share4", statsMap);
                    }

                    HashMap<String, String> templateMap = new HashMap();
                    templateMap.put("templateName", collageView.layoutPuzzle.puzzleName);
                    if (collageView.flurryAgentListener != null) {
                        collageView.flurryAgentListener.logEvent("template4", templateMap);
                    }

                    // Matches the save before the scale, so the mask and the sticker canvas draw
                    // unscaled across the full output.
                    canvas.restore();
                    Drawable drawable = this.maskImage.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap maskBitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (maskBitmap != null && !maskBitmap.isRecycled()) {
                            // The mask bitmap is stretched over the whole canvas, whatever its own
                            // size.
                            canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                        }

                        bgMap.put("isMagazine", "YES");
                    } else {
                        bgMap.put("isMagazine", "NO");
                    }

                    if (this.getStickerCount() != 0) {
                        final Bitmap stickerBitmap = this.stickerCanvas.getResultBitmap();
                        // The sticker canvas's bitmap is stretched to the output size. It is
                        // recycled in a posted task, after drawing has finished with it.
                        canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()), new Rect(0, 0, width, targetHeight), null);
                        this.handler.post(new Runnable() {
                            public void run() {
                                if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                                    stickerBitmap.recycle();
                                }

                            }
                        });
                        // Marks which kinds of sticker are on the canvas.
                        Iterator stickerIterator = this.stickerCanvas.getStickers().iterator();

                        while (stickerIterator.hasNext()) {
                            StickerRenderable renderable = (StickerRenderable) stickerIterator.next();
                            Object sticker = renderable.sticker;
                            if (sticker instanceof ImageSticker) {
                                bgMap.put("isSticker", "YES");
                            } else if (sticker instanceof SmallTextSticker) {
                                bgMap.put("isText", "YES");
                            }
                        }
                    } else {
                        bgMap.put("isSticker", "NO");
                        bgMap.put("isText", "NO");
                    }

                    return resultBitmap;
                }

                stickerLayout = (StickerImageLayout) stickerLayoutIterator.next();
                stickerRect = new RectF();
                stickerLayout.getLocationRect(stickerRect);
                CollageConfig.getInstance();
                // Sticker layouts are mapped the same way as the cells, and they draw while the
                // centered scale is still active.
                stickerRect = new RectF(stickerRect.left * ((float) width / (float) collageView.getWidth()), stickerRect.top * ((float) targetHeight / (float) collageView.getHeight()), stickerRect.right * ((float) width / (float) collageView.getWidth()), stickerRect.bottom * ((float) targetHeight / (float) collageView.getHeight()));
            } while (stickerLayout.getBitmap() == null);

            Bitmap stickerBitmap = stickerLayout.getBitmap();
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()), stickerRect, null);
            }
        }
    }

    public void setSelectedEditListener(CollageView.SelectedEditListener selectedEditListener) {
        this.collageView.setSelectedEditListener(selectedEditListener);
    }

    public void setSeletLayoutColor(int seletLayoutColor) {
        this.collageView.setSeletLayoutColor(seletLayoutColor);
    }

    /**
     * Hides the shadow and the collage until loadCropImages finishes. Children are resized only
     * once onSizeChanged has cleared sizeInitialized.
     */
    public void setPuzzle(LayoutPuzzle puzzle) {
        this.puzzle = puzzle;
        this.shadowView.setVisibility(GONE);
        this.collageView.setVisibility(View.INVISIBLE);
        this.collageView.setLayoutPuzzle(puzzle);
        this.puzzleExtras = puzzle.extras;
        if (!this.sizeInitialized) {
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) this.backgroundImage.getLayoutParams();
            // The first matching test wins. Example: 600 by 800 gives 600 * 4 == 800 * 3, so
            // isRatio34 is set; 800 by 1000 gives 4:5.
            if (imageLayoutParams.width == imageLayoutParams.height) {
                this.resetPuzzleFlags();
                this.isRatio11 = true;
            } else if (imageLayoutParams.width * 5 == imageLayoutParams.height * 4) {
                this.resetPuzzleFlags();
                this.isRatio45 = true;
            } else if (imageLayoutParams.width * 4 == imageLayoutParams.height * 5) {
                this.resetPuzzleFlags();
                this.isRatio54 = true;
            } else if (imageLayoutParams.width * 4 == imageLayoutParams.height * 3) {
                this.resetPuzzleFlags();
                this.isRatio34 = true;
            } else if (imageLayoutParams.width * 3 == imageLayoutParams.height * 4) {
                this.resetPuzzleFlags();
                this.isRatio43 = true;
            }

            // Resets the frame and both children to a collageSize square; the posted strategy for
            // the detected ratio then resizes them.
            CollageConfig cfg = CollageConfig.getInstance();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
            params.width = (int) cfg.collageSize;
            params.height = (int) cfg.layoutSize;
            imageLayoutParams = (RelativeLayout.LayoutParams) this.backgroundImage.getLayoutParams();
            imageLayoutParams.width = (int) cfg.collageSize;
            imageLayoutParams.height = (int) cfg.collageSize;
            RelativeLayout.LayoutParams collageLayoutParams = (RelativeLayout.LayoutParams) this.collageView.getLayoutParams();
            collageLayoutParams.width = (int) cfg.collageSize;
            collageLayoutParams.height = (int) cfg.collageSize;
            this.requestLayout();
            if (this.isRatio11) {
                // Posted so the resize runs after this method returns and after the new layout
                // params have been requested.
                this.handler.post(new Runnable() {
                    public void run() {
                        changeScale = new DoChangeScale(new ChangeScale11());
                        changeScale.changeScale.resize(backgroundImage, layoutSize, collageView, CollageOperationView.this);
                    }
                });
            }

            if (this.isRatio45) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeScale = new DoChangeScale(new ChangeScale45());
                        changeScale.changeScale.resize(backgroundImage, layoutSize, CollageOperationView.this.collageView, CollageOperationView.this);
                    }
                });
            }

            if (this.isRatio54) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeScale = new DoChangeScale(new ChangeScale54());
                        changeScale.changeScale.resize(backgroundImage, layoutSize, CollageOperationView.this.collageView, CollageOperationView.this);
                    }
                });
            }

            if (this.isRatio34) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeScale = new DoChangeScale(new ChangeScale34());
                        changeScale.changeScale.resize(backgroundImage, layoutSize, CollageOperationView.this.collageView, CollageOperationView.this);
                    }
                });
            }

            if (this.isRatio43) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeScale = new DoChangeScale(new ChangeScale43());
                        changeScale.changeScale.resize(backgroundImage, layoutSize, CollageOperationView.this.collageView, CollageOperationView.this);
                    }
                });
            }

            // setAllpadding reads the children's measured sizes, so it runs 200 ms later, after
            // the resize has had time to lay out.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    CollageOperationView.this.setAllpadding(CollageOperationView.this.padding);
                }
            }, 200L);
        }

        this.shadowView.setPuzzle(puzzle);
        // Applies the collage's round scale to both views so the shadows match rounded corners.
        if (this.collageView.getLayoutRoundScale() != 0.0F) {
            this.setLayoutRound(this.collageView.getLayoutRoundScale());
        }

    }

    /**
     * Returns 0 when there is no sticker canvas.
     */
    public int getStickerCount() {
        return this.stickerCanvas != null ? this.stickerCanvas.getStickersCount() : 0;
    }

    public BgImageRes getcurBackgroundRes() {
        return this.curBackgroundRes;
    }

    public void setTextStickerInterface(EditTextStickerInterface editTextStickerInterface) {
        this.textStickerInterface = editTextStickerInterface;
    }

    /**
     * Needs setPuzzle first, because puzzle is used without a check. The decode budget is spread
     * across layouts in proportion to each layout's longest side.
     */
    public void setImages(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
        if (this.imageLoadingListener != null) {
            this.imageLoadingListener.onLoadingStarted();
        }

        if (this.loadingListener != null) {
            this.loadingListener.onLoadingStart();
        }

        if (this.puzzleExtras != null && this.puzzleExtras.blurBackground) {
            // blurImageNumber counts from 1. Out-of-range values skip the blur, and this path
            // blurs with radius 16 with no overlay or loading callbacks.
            int index = this.puzzleExtras.blurImageNumber - 1;
            if (index >= 0 && index < imageUris.size()) {
                AsyncBitmapCrop backgroundCrop = new AsyncBitmapCrop();
                backgroundCrop.setParams(this.getContext(), imageUris.get(index), 400);
                backgroundCrop.listener = new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropped(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                                backgroundBitmap.recycle();
                                backgroundBitmap = null;
                            }

                            Bitmap currentBitmap = BitmapCrop.centerCrop(bitmap, 400, 400);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }

                            backgroundBitmap = FastBlurFilter.blur(currentBitmap, 16, true);
                            backgroundImage.setImageBitmap(backgroundBitmap);
                        }
                    }
                };
                backgroundCrop.start();
            }
        }

        float margin = 0.0F;
        RectF imageBounds = new RectF();

        // The update step adds the longest side of each location rect once it is set. Example: 300
        // by 200 and 150 by 400 give 300 + 400 = 700.
        for (Iterator layoutIterator = this.puzzle.imageLayouts.iterator(); layoutIterator.hasNext(); margin += Math.max(imageBounds.width(), imageBounds.height())) {
            ImageLayout imageLayout = (ImageLayout) layoutIterator.next();
            imageBounds.set(imageLayout.locationRect);
        }

        int requestedHeight;
        // The total pixel budget grows with the layout count and the memory tier. Example: width
        // 1080 with four layouts gives 918, or 1101 on mid memory.
        if (this.highLayoutSize) {
            if (this.puzzle.imageLayouts.size() <= 3) {
                requestedHeight = Math.round((float) SysConfig.getWidth() * 0.7F);
            } else if (this.puzzle.imageLayouts.size() == 4) {
                requestedHeight = Math.round((float) SysConfig.getWidth() * 0.85F);
            } else {
                requestedHeight = SysConfig.getWidth();
            }

            if (MyApplication.isMidMemory) {
                requestedHeight = (int) ((float) requestedHeight * 1.2F);
            } else if (MyApplication.isHighMemory) {
                requestedHeight = (int) ((float) requestedHeight * 1.6F);
            }
        } else {
            if (this.puzzle.imageLayouts.size() <= 3) {
                requestedHeight = Math.round((float) SysConfig.getWidth() * 0.55F);
            } else if (this.puzzle.imageLayouts.size() == 4) {
                requestedHeight = Math.round((float) SysConfig.getWidth() * 0.65F);
            } else {
                requestedHeight = Math.round((float) SysConfig.getWidth() * 0.75F);
            }

            if (MyApplication.isMidMemory) {
                requestedHeight = (int) ((float) requestedHeight * 1.0F);
            } else if (MyApplication.isHighMemory) {
                requestedHeight = (int) ((float) requestedHeight * 1.4F);
            }
        }

        // Example: a 756 budget over a 700 margin gives a scale of 1.08, so a layout whose longest
        // side is 300 decodes at 324.
        float scale = (float) requestedHeight / margin;
        ArrayList<Uri> images = new ArrayList<>();
        int point = 0;

        // a layout with its own image index uses that image; the others take the next image in order
        for (ImageLayout layout : this.puzzle.imageLayouts) {
            // extras.index counts from 1, and 0 or less means use the sequence. Trace for indexes
            // 0, 3, 0: image 0, then image 2 without moving the sequence, then image 1.
            int index = layout.getImageExtras().index - 1;
            int nextPoint;
            if (index < 0) {
                nextPoint = point + 1;
            } else {
                nextPoint = point;
                point = index;
            }

            // Positions past the end add nothing, so images can be shorter than the layout list.
            if (point < imageUris.size()) {
                images.add(imageUris.get(point));
            }

            imageBounds.set(layout.locationRect);
            layout.setImageSize((int) (Math.max(imageBounds.width(), imageBounds.height()) * scale));
            point = nextPoint;
        }

        // Starts the chain at the first layout and the first image; loadCropImages wraps the image
        // index itself.
        this.loadCropImages(0, 0, this.puzzle.imageLayouts, images);
    }

    /**
     * Passing the current bitmap only rebinds it. Any other bitmap replaces and recycles the old
     * one, and clearBackground will later recycle the new one too.
     */
    public void setBackground(Bitmap bitmap) {
        if (this.backgroundBitmap != bitmap) {
            this.clearBackground();
            this.backgroundBitmap = bitmap;
        }

        this.backgroundImage.setImageBitmap(this.backgroundBitmap);
    }

    public void setBackground(BgImageRes bgRes) {
        this.clearBackground();
        this.backgroundRes = bgRes;
        this.curBackgroundRes = bgRes;
        // The blur resource blurs the first image; other resources supply their own bitmap, which
        // this view then owns.
        if (bgRes.name == "bg_blur") {
            this.setBlurBackground(0);
        } else {
            this.backgroundBitmap = bgRes.getImageBitmap();
            this.backgroundImage.setImageBitmap(this.backgroundBitmap);
        }

    }

    public BgImageRes getBackgroundRes() {
        return this.backgroundRes;
    }

    /**
     * Same as setBackground(BgImageRes) but leaves backgroundRes and curBackgroundRes unchanged.
     */
    public void applyBackgroundRes(BgImageRes bgRes) {
        this.clearBackground();
        if (bgRes.name == "bg_blur") {
            this.setBlurBackground(0);
        } else {
            this.backgroundBitmap = bgRes.getImageBitmap();
            this.backgroundImage.setImageBitmap(this.backgroundBitmap);
        }

    }

    /**
     * Does nothing with no images. imgIndex must be inside imageUris, and loadingListener must be
     * set.
     */
    public void setBlurBackground(int imgIndex) {
        if (this.imageUris != null && this.imageUris.size() > 0) {
            this.loadingListener.onLoadingStart();
            AsyncBitmapCrop backgroundCrop = new AsyncBitmapCrop();
            backgroundCrop.setParams(this.getContext(), this.imageUris.get(imgIndex), 400);
            backgroundCrop.listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                            backgroundBitmap.recycle();
                            backgroundBitmap = null;
                        }

                        Bitmap currentBitmap = BitmapCrop.centerCrop(bitmap, 400, 400);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        try {
                            backgroundBitmap = FastBlurFilter.blur(currentBitmap, 18, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundBitmap = null;
                        }

                        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                            Canvas canvas = new Canvas(backgroundBitmap);
                            canvas.drawColor(Color.argb(51, 255, 255, 255));
                        }

                        backgroundImage.setImageBitmap(backgroundBitmap);
                        loadingListener.onLoadingFinished();
                    }
                }
            };
            backgroundCrop.start();
        }

    }

    public void setCollageLoadingListener(CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setCollageImageLoadingListener(CollageImageLoadingListener imageLoadingListener) {
        this.imageLoadingListener = imageLoadingListener;
    }

    /**
     * Crops one layout at a time: each callback starts the next crop, so images load in layout
     * order. loopY runs through the uris and wraps back to 0. imageUris must not be empty when
     * there are layouts, since get(loopY) runs first.
     */
    public void loadCropImages(final int loopX, final int loopY, final List<ImageLayout> imageLayouts, final List<Uri> imageUris) {
        if (loopX < imageLayouts.size()) {
            AsyncBitmapCrop imageCrop = new AsyncBitmapCrop();
            final ImageLayout layout = imageLayouts.get(loopX);
            imageCrop.setParams(this.getContext(), imageUris.get(loopY), layout.getImageSize());
            imageCrop.listener = new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    ImageExtras imageExtras = layout.getImageExtras();
                    // A failed crop leaves the layout without an image, but the chain still moves
                    // on.
                    if (bitmap != null && imageExtras != null && !bitmap.isRecycled()) {
                        if (imageExtras.flipHorizontal) {
                            bitmap = BitmapUtil.flipHorizontal(bitmap, true);
                        }

                        Bitmap currentBitmap;
                        if (imageExtras.flipVertical) {
                            currentBitmap = BitmapUtil.flipVertical(bitmap, true);
                        } else {
                            currentBitmap = bitmap;
                        }

                        // The source uri is stored with the bitmap so the layout knows which image
                        // it shows.
                        layout.setOriImageUri((Uri) imageUris.get(loopY));
                        layout.setImageBitmap(currentBitmap);
                        System.gc();
                    }

                    // images are reused from the start when there are fewer images than layouts
                    int nextY;
                    if (loopY < imageUris.size() - 1) {
                        nextY = loopY + 1;
                    } else {
                        nextY = 0;
                    }

                    CollageOperationView.this.loadCropImages(loopX + 1, nextY, imageLayouts, imageUris);
                }
            };
            imageCrop.start();
        } else {
            // The chain ends here, after the callback for the last layout.
            this.collageView.setVisibility(VISIBLE);
            if (this.shadowVisible) {
                this.shadowView.setVisibility(VISIBLE);
            }

            if (this.createPadding) {
                // The default padding is 10. Clearing curBackgroundRes here means no background
                // resource counts as chosen after the first load.
                this.setAllpadding(10.0F);
                this.createPadding = false;
                this.curBackgroundRes = null;
            }

            // The template's mask is loaded only after all cells have images.
            if (this.puzzleExtras != null && this.puzzleExtras.isMaskImage) {
                this.setMaskImage(this.puzzleExtras.maskImagePath);
            }

            if (this.imageLoadingListener != null) {
                this.imageLoadingListener.onLoadingFinished();
            }

            if (this.loadingListener != null) {
                this.loadingListener.onLoadingFinished();
            }
        }

    }

    public float getPaddingLayout() {
        return this.padding;
    }

    public StickerCanvasView getSurfaceView() {
        return this.stickerCanvas;
    }

    /**
     * Puts the bitmap on the sticker canvas as an image sticker with its top-left corner at (x, y),
     * then selects the canvas.
     */
    public void addSticker(Bitmap bitmap, float x, float y) {
        ImageSticker sticker = new ImageSticker(0);
        sticker.bitmap = bitmap;
        Matrix transformMatrix = new Matrix();
        transformMatrix.postTranslate(x, y);
        // Identity matrices for the other two transforms; only the translation places the sticker.
        this.stickerCanvas.addSticker(sticker, new Matrix(), transformMatrix, new Matrix());
        this.handler.post(new SelectStickerCanvasTask(this));
    }

    /**
     * Shows the sticker canvas again once the text editor that hid it is done.
     */
    public void stickerFinishDraw() {
        this.stickerCanvas.setVisibility(View.VISIBLE);
        this.stickerCanvas.invalidate();
        // Gives touch handling back to the sticker canvas now that it is visible.
        this.stickerCanvas.setTouchResult(true);
    }

    /**
     * Passes the same value to the shadow view and the collage view so shadows and cells round
     * alike.
     */
    public void setLayoutRound(float layoutRound) {
        this.shadowView.setLayoutRound(layoutRound);
        this.collageView.setLayoutRound(layoutRound);
        this.layoutRound = layoutRound;
    }

    public float getLayoutRound() {
        return this.layoutRound;
    }

    /**
     * Shrinks the collage so the padded background still holds it. Example: background 600 high,
     * config.scale 1.5 and padding 10 give (600 - 30) / 600 = 0.95, and the shadow view gets 15 px
     * of padding.
     */
    public void setAllpadding(float allpadding) {
        this.padding = allpadding;
        CollageConfig config = CollageConfig.getInstance();
        if (this.syncPaddingToCollage) {
            this.collageView.setAllpadding(allpadding);
        }

        // Both ratios use the collage view's current size, so calling this before layout divides
        // by zero.
        float heightRatio = ((float) this.backgroundImage.getHeight() - config.scale * allpadding * 2.0F) / (float) this.collageView.getHeight();
        float widthRatio = ((float) this.backgroundImage.getWidth() - config.scale * allpadding * 2.0F) / (float) this.collageView.getWidth();
        this.collageView.scaleHorizontally(widthRatio);
        this.collageView.scaleVertically(heightRatio);
        int p = (int) (config.scale * allpadding);
        this.shadowView.setPadding(p, p, p, p);
        this.requestLayout();
    }

    public void setShadow(boolean enable) {
        // shadowVisible is kept so a later loadCropImages can show the shadow view again.
        this.shadowView.setVisibility(enable ? VISIBLE : GONE);
        this.shadowVisible = enable;
    }

    /**
     * The decode follows the memory tier: full size, half with sample 2, or quarter with sample 4.
     * If no tier flag is set, bitmap stays null and the mask is cleared.
     */
    private void setMaskImage(String description) {
        if (this.maskImage.getVisibility() != VISIBLE) {
            this.maskImage.setVisibility(VISIBLE);
        }

        Bitmap bitmap = null;
        // Frees the previous mask bitmap before decoding the new one, so two are never held at
        // once.
        BitmapUtil.recycleImageView(this.maskImage);
        if (MyApplication.isHighMemory) {
            bitmap = BitmapUtil.decodeAsset(this.getResources(), description);
        } else if (MyApplication.isMidMemory) {
            bitmap = BitmapUtil.decodeAssetSampled(this.getResources(), description, 2);
        } else if (MyApplication.isLowMemory) {
            bitmap = BitmapUtil.decodeAssetSampled(this.getResources(), description, 4);
        }

        this.maskImage.setImageBitmap(bitmap);
    }

    /**
     * Only the five ratio flags change; layout params are left as they are.
     */
    public void resetPuzzleFlags() {
        this.isRatio11 = false;
        this.isRatio45 = false;
        this.isRatio54 = false;
        this.isRatio34 = false;
        this.isRatio43 = false;
    }

    /**
     * The image view drops the bitmap before it is recycled, so the view never draws a recycled
     * bitmap.
     */
    public final void clearBackground() {
        this.backgroundImage.setImageBitmap(null);
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

    }

    @Override
    public void onStickerEdit() {
        // Forwards only when the selected text sticker is the sticker the canvas is working on.
        if (this.textStickerInterface != null && this.selectedTextSticker != null && this.selectedTextSticker == this.stickerCanvas.getCurRemoveSticker()) {
            this.textStickerInterface.onTextDrawn(this.selectedTextSticker.textDrawer);
        }

    }

    @Override
    public void onStickerDeleted() {
        // An image sticker's bitmap is recycled here, so the caller must not reuse it. Afterwards
        // every image sticker is disabled.
        Sticker sticker = this.stickerCanvas.getCurRemoveSticker();
        if (sticker instanceof ImageSticker) {
            this.selectedImageSticker = (ImageSticker) sticker;
            if (this.selectedImageSticker.bitmap != null && !this.selectedImageSticker.bitmap.isRecycled()) {
                this.selectedImageSticker.bitmap.recycle();
            }

            this.stickerCanvas.clearSelection();
            this.selectedImageSticker = null;
            Iterator stickerIterator = this.stickerCanvas.getStickers().iterator();

            while (stickerIterator.hasNext()) {
                StickerRenderable stickerRenderable = (StickerRenderable) stickerIterator.next();
                if (stickerRenderable.sticker instanceof ImageSticker && ((ImageSticker) stickerRenderable.sticker).enabled) {
                    ((ImageSticker) stickerRenderable.sticker).enabled = false;
                }
            }
        } else if (sticker instanceof SmallTextSticker) {
            // release is called only on text stickers; selection is cleared for both kinds.
            if (sticker != null) {
                ((SmallTextSticker) sticker).release();
            }

            this.selectedTextSticker = null;
            this.stickerCanvas.clearSelection();
        }

        // Posted so the touch result changes after the canvas has finished handling this event.
        this.handler.post(new Runnable() {
            public void run() {
                CollageOperationView.this.stickerCanvas.setTouchResult(false);
                CollageOperationView.this.invalidate();
            }
        });
    }

    @Override
    public void onStickerChanged(Sticker sticker) {

    }

    @Override
    public void onNoStickerSelected() {
        // Disables every image sticker; touch handling is released 200 ms later.
        Iterator stickerIterator = this.stickerCanvas.getStickers().iterator();

        while (stickerIterator.hasNext()) {
            StickerRenderable stickerRenderable = (StickerRenderable) stickerIterator.next();
            if (stickerRenderable.sticker instanceof ImageSticker && ((ImageSticker) stickerRenderable.sticker).enabled) {
                ((ImageSticker) stickerRenderable.sticker).enabled = false;
            }
        }

        this.handler.postDelayed(new Runnable() {
            public void run() {
                CollageOperationView.this.stickerCanvas.setTouchResult(false);
            }
        }, 200L);
    }

    @Override
    public void onStickerTouched() {
        // Claims touch handling for the canvas after the current event.
        this.handler.post(new Runnable() {
            public void run() {
                CollageOperationView.this.stickerCanvas.setTouchResult(true);
            }
        });
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        // A tap toggles: every image sticker is disabled first, then the tapped one is enabled
        // only if it was off. Any sticker that is not an image sticker must be a SmallTextSticker,
        // or the cast in the else branch throws.
        if (sticker instanceof ImageSticker) {
            this.selectedImageSticker = (ImageSticker) sticker;
            boolean isEnable = this.selectedImageSticker.enabled;
            Iterator stickerIterator = this.stickerCanvas.getStickers().iterator();

            while (stickerIterator.hasNext()) {
                StickerRenderable stickerRenderable = (StickerRenderable) stickerIterator.next();
                if (stickerRenderable.sticker instanceof ImageSticker && ((ImageSticker) stickerRenderable.sticker).enabled) {
                    ((ImageSticker) stickerRenderable.sticker).enabled = false;
                }
            }

            // a second tap on an active image sticker deactivates it
            if (isEnable) {
                if (this.stickerCanvas.renderer.transformPanel != null) {
                    // Hides the renderer's transform panel, if there is one, while no sticker is
                    // active.
                    this.stickerCanvas.renderer.transformPanel.visible = false;
                }

                this.handler.post(new Runnable() {
                    public void run() {
                        CollageOperationView.this.stickerCanvas.setTouchResult(false);
                    }
                });
            } else {
                this.selectedImageSticker.enabled = true;
                this.handler.post(new Runnable() {
                    public void run() {
                        CollageOperationView.this.stickerCanvas.setTouchResult(true);
                    }
                });
            }
        } else {
            this.selectedTextSticker = (SmallTextSticker) sticker;
            this.handler.post(new Runnable() {
                public void run() {
                    CollageOperationView.this.stickerCanvas.setTouchResult(true);
                }
            });
        }

    }

    /**
     * setBlurBackground calls onLoadingStart and onLoadingFinished around the blur, and setImages
     * and loadCropImages call them around loading.
     */
    public interface CollageLoadingListener {
        void onLoadingStart();

        void onLoadingFinished();
    }
}

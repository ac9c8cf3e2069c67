/*
 * Builds a photo collage from the image URIs passed in the starting intent and lets the user
 * change template, spacing, corner rounding, background, filters, stickers, text and shadow, then
 * saves it as a JPEG and opens ShareActivity, showing an interstitial ad first when one has
 * loaded. onCreate reads the intent extras, looks up the views and wires their listeners, but only
 * when a "uris" extra is present. onStart builds small preview puzzles for the horizontal template
 * strip and fills them with downscaled bitmaps. The first onResume applies the chosen template to
 * the main collage view. Bars and panels are held in fields that are null while not on screen, and
 * each toggle checks and resets them.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.BgImageBlurListAdapter;
import com.telvivo.photocollage.cutmax.adps.IconListAdapter;
import com.telvivo.photocollage.cutmax.dialogs.AdsProgressDialog;
import com.telvivo.photocollage.cutmax.instafilter.GPUFilter;
import com.telvivo.photocollage.cutmax.instafilter.resource.GPUFilterRes;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.AsyncBitmapCropExecute;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapCrop;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.bitmap.OnBitmapCropListener;
import com.telvivo.photocollage.cutmax.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import com.telvivo.photocollage.cutmax.lib.collage.CircularDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.ImageExtras;
import com.telvivo.photocollage.cutmax.lib.collage.LayoutDrawInterface;
import com.telvivo.photocollage.cutmax.lib.collage.PathMaskDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.PuzzleExtras;
import com.telvivo.photocollage.cutmax.lib.collage.RoundRectDrawExecutor;
import com.telvivo.photocollage.cutmax.lib.collage.SelectedLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.LinePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.core.ShapePathImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.DefaultLayoutBuilder;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutFactory;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.collage.create.SampleLayoutBuilder;
import com.telvivo.photocollage.cutmax.lib.filter.cpu.normal.FastBlurFilter;
import com.telvivo.photocollage.cutmax.lib.filter.gpu.GPUFilterType;
import com.telvivo.photocollage.cutmax.lib.filter.listener.OnPostFilteredListener;
import com.telvivo.photocollage.cutmax.lib.instatextview.text.TextDrawer;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.AndroidBug5497Workaround;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.InstaTextView;
import com.telvivo.photocollage.cutmax.lib.instatextview.textview.ShowTextStickerView;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.sticker.view.StickerCanvasView;
import com.telvivo.photocollage.cutmax.lib.swap.SwapBitmap;
import com.telvivo.photocollage.cutmax.lib.sysutillib.PreferencesUtil;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;
import com.telvivo.photocollage.cutmax.wget.AdjustBarView;
import com.telvivo.photocollage.cutmax.wget.BackSuperiorMenuBar;
import com.telvivo.photocollage.cutmax.wget.BgImageListView;
import com.telvivo.photocollage.cutmax.wget.BgImageManager;
import com.telvivo.photocollage.cutmax.wget.BgImageRes;
import com.telvivo.photocollage.cutmax.wget.BottomBarView;
import com.telvivo.photocollage.cutmax.wget.CollageOperationView;
import com.telvivo.photocollage.cutmax.wget.CollageView;
import com.telvivo.photocollage.cutmax.wget.EditTextStickerInterface;
import com.telvivo.photocollage.cutmax.wget.FilterBarView;
import com.telvivo.photocollage.cutmax.wget.IconCollageView;
import com.telvivo.photocollage.cutmax.wget.LayoutPuzzleManage;
import com.telvivo.photocollage.cutmax.wget.PuzzleRes;
import com.telvivo.photocollage.cutmax.wget.SinglePicBarView;
import com.telvivo.photocollage.cutmax.wget.StickerHistory;
import com.telvivo.photocollage.cutmax.wget.StickerRes;
import com.telvivo.photocollage.cutmax.wget.StickerSwap;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;
import com.telvivo.photocollage.cutmax.wget.SysConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;

/**
 * The activity registers itself as the listener for template thumbnail taps, bottom bar buttons,
 * text sticker edits and media picker crops, so those views call back into it directly. The crop
 * and back-stack callbacks are empty here.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements FragmentManager.OnBackStackChangedListener, EditTextStickerInterface, BottomBarView.BottomBarListener, IconListAdapter.OnSelectPosition, CropListener {
    /**
     * Holds the adaptive banner. loadBannerAd clears it and adds a new AdView each time it runs.
     */
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Pixel height available to the collage, computed in onCreate. onCreate and onStart both copy
     * it into CollageConfig.maxShowHeight.
     */
    public int collageHeight;
    public CollageOperationView collageOperation;
    /**
     * When true, onStart highlights the thumbnail at templateNumber and scrolls the template strip
     * to it.
     */
    public boolean funnyTemplate;
    public FilterBarView filterBar;
    /**
     * The filter last applied to the whole collage. The all-images filter bar uses it to preselect
     * its entry when reopened.
     */
    public GPUFilterType filterType = GPUFilterType.NOFILTER;
    public IconListAdapter iconAdapter;
    public RecyclerView iconListView;
    /**
     * Chooses the template group as groups[imageNumber - 1], with 0 treated as 1. It defaults to 1
     * when the extra is missing.
     */
    public int imageNumber;
    public ArrayList<Uri> imageUris;
    /**
     * Null until the ad loads. It is cleared again when loading fails or once the ad has shown,
     * because a shown ad is not reused.
     */
    public InterstitialAd interstitialAd;
    public ArrayList<LayoutPuzzle> layoutPuzzles;
    public InstaTextView textEditView;
    /**
     * Size budget from SysConfig.getMaxImageSize(). onStart divides it among the images to get the
     * thumbnail decode size.
     */
    public int totalSize;
    public ArrayList<String> uris;
    /**
     * The default tool bar. It is removed and set to null while a single layout is selected, and
     * showBottomBar adds a new instance.
     */
    public BottomBarView bottomBar;
    public AdjustBarView adjustBar;
    /**
     * Stays true until the first onResume applies the template. onStart runs before that onResume,
     * so thumbnails are built once, on the first start only.
     */
    public boolean needsLayout = true;
    public FrameLayout rootLayout;
    /**
     * Non-null only while a single image layout is selected. onKeyDown checks it to treat back as
     * "deselect".
     */
    public SinglePicBarView singlePicBar;
    public RelativeLayout toolLayout;

    public RelativeLayout secondaryMenu;
    /**
     * True while a blurred image is the background and false once a background resource is picked.
     * When false, the background list preselects the current resource on open.
     */
    public boolean blurBackground = false;
    /**
     * Set when the user first picks a blur image and never cleared in this class. From then on
     * applyPuzzleLayout changes only the shadow when the template changes.
     */
    public boolean hasBlurBackground = false;
    public BgImageListView bgImageList;

    /**
     * Non-null while the back menu bar is on screen. toggleBackMenu adds or removes it and keeps
     * this field in step.
     */
    public BackSuperiorMenuBar backMenuBar;
    /**
     * Set once the user taps the shadow button. From then on applyPuzzleLayout uses
     * BottomBarView.shadowInvalid instead of each template's own shadow default.
     */
    public boolean shadowChanged = false;
    /**
     * Index of the template within the group chosen by imageNumber. Tapping a thumbnail updates
     * it.
     */
    public int templateNumber;
    public TextView appLogoText;
    public int screenWidth;
    /**
     * Tab index and sticker type are sent to the sticker menu and read back from its result, so
     * the menu reopens where the user left it.
     */
    public int stickerIndex;
    public StickerTypeEnum stickerType = StickerTypeEnum.SNAP;
    /**
     * Shown during the wait before the interstitial. openShareActivity dismisses it.
     */
    public AdsProgressDialog adsProgressDialog;

    /**
     * Sizes the banner to the container in density-independent pixels. The container width is
     * used, or the screen width if the container has not been measured yet (width 0). For example,
     * 1080 px at density 2.75 gives (int) 392.7 = 392 dp, which is passed to the adaptive banner
     * size lookup.
     */
    public static void loadBannerAd(TemplateCollageActivity activity) {
        activity.adView = new AdView(activity);

        activity.adView.setAdUnitId(activity.getResources()
                .getString(R.string.google_banner_id));
        // Clears the container first, so calling this again replaces the banner instead of
        // stacking a second one.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        activity.adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.adView.loadAd(adRequest);
    }

    /**
     * The JPEG written by the share button. The ad callbacks and the no-ad fallback both pass this
     * file to openShareActivity, so it must be set before the ad is shown.
     */
    public File shareFile;

    /**
     * Ends the editing flow by dismissing the ad wait dialog and passing the saved file's absolute
     * path to ShareActivity as "imagePath". It finishes this activity, so back from the share
     * screen does not return here.
     */
    public static void openShareActivity(TemplateCollageActivity activity, File selected) {
        if (activity == null) {
            throw null;
        }

        activity.adsProgressDialog.dismiss();
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("imagePath", selected.getAbsolutePath());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the picker for one replacement image. Request code 3 is handled in onActivityResult,
     * which loads the result into the selected layout.
     */
    public static void openGallery(TemplateCollageActivity activity) {
        if (activity == null) {
            throw null;
        }

        Intent i = new Intent(activity, GalleryActivity.class);
        i.putExtra("start_activity_key", 3);
        activity.startActivityForResult(i, 3);
    }

    /**
     * Filters every layout in turn as a chain. For layouts[idx] it decodes the original URI at the
     * layout's image size, applies the GPU filter, swaps in the result, then posts the call for
     * idx + 1 after 4 ms. Each step starts only after the previous bitmap is in place, so one
     * decode and filter runs at a time. Decoding from the original URI each time keeps filters
     * from stacking. When idx passes the end of the list, the progress dialog is dismissed.
     */
    public static void applyFilterToLayouts(final TemplateCollageActivity activity, final List<ImageLayout> layouts, final int idx, final GPUFilterRes res) {
        if (activity == null) {
            throw null;
        }

        if (layouts == null || idx >= layouts.size()) {
            activity.dismissProcessDialog();
            return;
        }
        final ImageLayout layout = layouts.get(idx);
        if (layout == null) {
            return;
        }
        AsyncBitmapCropExecute.execute(activity, layout.getOriImageUri(), layout.getImageSize(), new OnBitmapCropListener() {
            @Override
            public void onBitmapCropped(Bitmap bitmap) {
                GPUFilter.applyFilter(activity, bitmap, res.filterType, new OnPostFilteredListener() {
                    @Override
                    public void onPostFiltered(Bitmap bitmap) {
                        // The old bitmap is detached from the view before it is recycled, so the
                        // view never holds a recycled bitmap. The new one reuses the current
                        // display matrix, which keeps the user's pan and zoom, with zoom limited
                        // to 1x to 4x.
                        Bitmap mBitmap = layout.getmBitmap();
                        layout.setImageBitmap(null);
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            mBitmap.recycle();
                        }
                        layout.setImageBitmap(bitmap, layout.getDisplayMatrix(), 1.0f, 4.0f);
                        layout.setGpuFilterType(res.filterType);
                        // continue with the next layout once this one is done
                        activity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyFilterToLayouts(activity, layouts, idx + 1, res);
                            }
                        }, 4);
                    }
                });
            }
        });
    }

    /**
     * Created when the activity is constructed, on the main thread. Filter chain steps and
     * progress dialog calls are posted through it.
     */
    public Handler handler = new Handler();

    /**
     * Runs when a template thumbnail is tapped. It moves the highlight to that position and
     * rebuilds the main collage with the new template, keeping the current images.
     */
    @Override
    public void onPositionSelected(int position) {
        templateNumber = position;
        iconAdapter.selectedPosition = position;
        iconAdapter.notifyDataSetChanged();
        applyPuzzleLayout();
    }

    /**
     * Returns to the default editing state. The template strip is shown, the single-picture bar
     * and any filter bar are removed, the layout selection is cleared, stickers are shown again,
     * and a fresh bottom bar is added to toolLayout.
     */
    public final void showBottomBar() {
        if (iconListView != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            iconListView.clearAnimation();
            iconListView.setAnimation(animation);
            iconListView.setVisibility(View.VISIBLE);
        }
        if (singlePicBar != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_show_anim);
            singlePicBar.clearAnimation();
            singlePicBar.setAnimation(animation);
            toolLayout.removeView(singlePicBar);
            singlePicBar = null;
        }
        if (filterBar != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            filterBar.clearAnimation();
            filterBar.setAnimation(animation);
            secondaryMenu.removeView(filterBar);
            // The filter bar's own resources are released before the reference is dropped.
            filterBar.recycle();
            filterBar = null;
        }
        collageOperation.hideSelectedLayout();
        collageOperation.stickerCanvas.setVisibility(View.VISIBLE);
        bottomBar = new BottomBarView(this);
        bottomBar.setBottomBarListener(this);
        toolLayout.addView(bottomBar);
    }

    /**
     * Request code 1 is the sticker menu, whose chosen stickers arrive through the static
     * StickerSwap fields. Request code 3 is the gallery, whose single image replaces the selected
     * layout's image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 1) {
            stickerIndex = data.getIntExtra("stickerIndex", 0);
            stickerType = (StickerTypeEnum) data.getSerializableExtra("StickerTypeEnum");
            // The sticker menu leaves the chosen keys in static fields. They are cleared at the
            // end of this branch, so a later result does not add the same stickers again.
            List<String> historySticker = StickerSwap.selectedKeys;
            if (!(historySticker == null || historySticker.size() <= 0)) {
                Random rand = new Random();
                // Each sticker is placed at random, with x in [100dp, 100dp + screenWidth - 200dp)
                // and y in [minY, minY + maxHeight). For example, at width 1080 px and density 3,
                // maxWidth is 480, so x falls in 300..779. On a large screen minY is 95dp = 285
                // px, because 1080 is not above 590dp = 1770 px, and y falls in 285..884.
                float maxWidth = (float) (getResources().getDisplayMetrics().widthPixels - ScreenInfoUtil.dip2px(this, 200.0f));
                float minY;
                float maxHeight;

                if (SysConfig.isSmallScreen()) {
                    minY = (float) ScreenInfoUtil.dip2px(this, 86.0f);
                    maxHeight = ((float) ScreenInfoUtil.dip2px(this, 150.0f));
                } else {
                    minY = (float) ScreenInfoUtil.dip2px(this, getResources().getDisplayMetrics().widthPixels > ScreenInfoUtil.dip2px(this, 590.0f) ? 135.0f : 95.0f);
                    maxHeight = ((float) ScreenInfoUtil.dip2px(this, 200.0f));
                }

                for (String key : historySticker) {
                    StickerRes stickerRes;
                    int offsetX = rand.nextInt((int) maxWidth);
                    float x = (float) (ScreenInfoUtil.dip2px(this, 100.0f) + offsetX);
                    float y = (float) rand.nextInt((int) maxHeight) + minY;

                    stickerRes = StickerSwap.stickerMap.get(key);

                    collageOperation.addSticker(stickerRes.getImageBitmap(), x, y);

                    StickerHistory history = StickerHistory.getInstance(getApplication());
                    // Stickers whose names start with "history" already come from the history
                    // list, so they are placed but not counted again.
                    if ("history".equals(stickerRes.name.substring(0, 7))) {
                        continue;
                    }
                    // A history entry's key is the JSON text of its prefixed name, icon path,
                    // image path and location type. Its value is a use count stored as a string: a
                    // new key gets "1", and an existing "1" becomes "2". onPause persists the map.
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("name", "history_" + stickerRes.name);
                    attr.put("iconPath", stickerRes.iconFileName);
                    attr.put("imagePath", stickerRes.imageFileName);
                    attr.put("locationType", stickerRes.imageType.name());
                    JSONObject json = new JSONObject(attr);
                    String str = json.toString();
                    String count = (String) history.history.get(str);
                    if (count == null) {
                        history.history.put(str, "1");
                    } else {
                        history.history.put(str, "" + (Integer.parseInt(count) + 1));
                    }
                    history.isEmpty = false;
                }
                // The first time the history has any stickers, the preference "addSticker" in
                // "menu" is set to "1" and stickerIndex moves up one tab. Because the preference
                // persists, this happens only once.
                if (StickerHistory.getInstance(this).getStickers().size() > 0) {
                    boolean firstAdd;
                    if ("1".equals(getSharedPreferences("menu", 0).getString("addSticker", null))) {
                        firstAdd = false;
                    } else {
                        PreferencesUtil.putValue(this, "menu", "addSticker", "1");
                        firstAdd = true;
                    }
                    if (firstAdd) {
                        stickerIndex++;
                    }
                }
                StickerSwap.selectedKeys = null;
                StickerSwap.stickerMap = null;
            }
        } else if (data != null && requestCode == 3) {
            // The picker returns the chosen image as a URI string under
            // "select_single_result_key".
            final Uri uri = Uri.parse(data.getStringExtra("select_single_result_key"));
            AsyncBitmapCrop crop = new AsyncBitmapCrop();
            if (collageOperation != null && collageOperation.getSelectedLayout() != null
                    && collageOperation.getSelectedLayout().getSelectedImageLayout() != null) {
                ImageLayout selectedImageLayout = collageOperation.getSelectedLayout().getSelectedImageLayout();
                if (uri != null && selectedImageLayout != null) {
                    crop.context = this;
                    crop.uri = uri;
                    // The new image is decoded no larger than the slot it replaces.
                    crop.maxSize = selectedImageLayout.getImageSize();
                    crop.mode = 1;
                    crop.listener = new OnBitmapCropListener() {
                        @Override
                        public void onBitmapCropped(Bitmap bitmap) {
                            // The original URI is replaced along with the bitmap, because filters
                            // re-decode from that URI. The filter bar is then rebuilt with the new
                            // bitmap as its preview.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                SelectedLayout selectedLayout = collageOperation.collageView.getSelectedLayout();
                                if (selectedLayout != null) {
                                    ImageLayout layout = selectedLayout.getSelectedImageLayout();
                                    if (layout != null) {
                                        layout.setImageBitmap(bitmap);
                                        layout.setOriImageUri(uri);
                                    }
                                }
                                if (filterBar != null) {
                                    secondaryMenu.removeView(filterBar);
                                    filterBar.recycle();
                                }
                                filterBar = new FilterBarView(TemplateCollageActivity.this, bitmap);
                                filterBar.setListener(new OnFilterListener());
                                secondaryMenu.addView(filterBar);
                            }

                        }
                    };
                    crop.start();
                }
            }
        }
    }

    /**
     * Filters only the selected image layout. Like the all-layouts chain, it re-decodes from the
     * layout's original URI, so choosing a second filter replaces the first instead of adding to
     * it.
     */
    public class OnFilterListener implements FilterBarView.OnFilterBarViewListener {
        public OnFilterListener() {
        }

        @Override
        public void onFilterSelected(WBRes bes, String processParam, int type, int progress) {
            final GPUFilterRes res = (GPUFilterRes) bes;
            showDialogOnFilter(TemplateCollageActivity.this);
            final ImageLayout layout = collageOperation.getSelectedLayout().getSelectedImageLayout();
            if (layout == null) {
                return;
            }
            AsyncBitmapCropExecute.execute(TemplateCollageActivity.this, layout.getOriImageUri(), layout.getImageSize(), new OnBitmapCropListener() {
                @Override
                public void onBitmapCropped(Bitmap bitmap) {
                    GPUFilter.applyFilter(TemplateCollageActivity.this, bitmap, res.filterType, new OnPostFilteredListener() {
                        @Override
                        public void onPostFiltered(Bitmap bitmap) {
                            Bitmap mBitmap = layout.getmBitmap();
                            layout.setImageBitmap(null);
                            if (mBitmap != null && !mBitmap.isRecycled()) {
                                mBitmap.recycle();
                            }
                            layout.setImageBitmap(bitmap, layout.getDisplayMatrix(), 1.0f, 4.0f);
                            layout.setGpuFilterType(res.filterType);
                            dismissDialogOnFiltered(TemplateCollageActivity.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Filters the whole collage. It starts applyFilterToLayouts at index 0, and that chain
     * dismisses the progress dialog at its end. The chosen type is kept in filterType so that
     * reopening the bar preselects it.
     */
    public class OnFilterAllListener implements FilterBarView.OnFilterBarViewListener {
        public OnFilterAllListener() {
        }

        @Override
        public void onFilterSelected(WBRes bes, String processParam, int type, int progress) {
            List<ImageLayout> layouts = collageOperation.getPuzzle().imageLayouts;

            if (layouts != null && bes != null) {
                showProcessDialog();
                applyFilterToLayouts(TemplateCollageActivity.this, layouts, 0, (GPUFilterRes) bes);
            }

            if (bes instanceof GPUFilterRes) {
                filterType = ((GPUFilterRes) bes).filterType;
            }
        }
    }

    /**
     * Everything beyond full-screen mode, ad setup and the progress dialog depends on the "uris"
     * extra. Without it, no collage views are looked up, and onStart, onResume and onDestroy test
     * for those null fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);

        setContentView(R.layout.activity_template_collage);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });


        // Registers the listed device id as an ad test device for all later ad requests.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posted to the container, so the banner code runs after a layout pass and can read the
        // container's measured width.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd(TemplateCollageActivity.this);
            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial is requested when the screen opens so it can be ready when the user
        // shares. The callbacks only store or clear the ad and attach the full-screen listener.
        InterstitialAd.load(this,
                getResources().getString(R.string.google_int_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        FullScreenContentCallback fullScreenContentCallback
                                = new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // No ad screen opened, so the share screen opens here instead.
                                openShareActivity(TemplateCollageActivity.this, shareFile);
                            }

                            // Clearing the reference once the ad shows means a second share tap
                            // goes straight to the share screen.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }

                            // Closing the ad continues to the share screen with the file written
                            // by the share button.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                openShareActivity(TemplateCollageActivity.this, shareFile);
                            }
                        };
                        ad.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                });


        this.adsProgressDialog = new AdsProgressDialog(this);
        Intent intent = getIntent();
        this.uris = intent.getStringArrayListExtra("uris");
        if (this.uris != null) {
            this.imageUris = new ArrayList<>();
            // The non-empty check matters: with an empty list, none of the views below are looked
            // up and iconListView stays null, which onStart relies on.
            if (!(this.uris == null || this.uris.size() <= 0)) {
                for (int i = 0; i < this.uris.size(); i++) {
                    this.imageUris.add(Uri.parse((String) this.uris.get(i)));
                }
                this.imageNumber = intent.getIntExtra("image_Number", 1);
                this.templateNumber = intent.getIntExtra("templateNumber", 0);
                this.funnyTemplate = intent.getBooleanExtra("isFunnyTemplate", false);
                this.totalSize = SysConfig.getMaxImageSize();
                // 72dp at the top is kept for the ad strip. The collage gets screen height minus
                // 153dp on small screens or 190dp otherwise, minus that 72dp. For example, 2340 px
                // at density 3 on a large screen gives 2340 - 570 - 216 = 1554 px.
                int top = ScreenInfoUtil.dip2px(this, 72.0f);
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                if (SysConfig.isSmallScreen()) {
                    this.collageHeight = (ScreenInfoUtil.getScreenHeight(MyApplication.appContext) - ScreenInfoUtil.dip2px(MyApplication.appContext, 153.0f)) - top;
                } else {
                    this.collageHeight = (ScreenInfoUtil.getScreenHeight(MyApplication.appContext) - ScreenInfoUtil.dip2px(MyApplication.appContext, 190.0f)) - top;
                }
                // CollageConfig holds these limits in static fields that other collage code reads.
                // onStart sets them again.
                CollageConfig.maxShowWidth = screenWidth;
                CollageConfig.maxShowHeight = this.collageHeight;
                this.rootLayout = (FrameLayout) findViewById(R.id.root_layout);
                this.collageOperation = (CollageOperationView) findViewById(R.id.collage_operation);
                this.collageOperation.setTextStickerInterface(this);
                // On selection, the bottom bar is swapped for the single-picture bar, the other
                // panels are closed, a filter bar is built for the selected image, and stickers
                // are hidden. On deselection, showBottomBar restores the default bar.
                this.collageOperation.setSelectedEditListener(new CollageView.SelectedEditListener() {
                    @Override
                    public void onEditStateChanged(boolean selected) {
                        boolean animationNeeded = true;

                        if (selected) {
                            if (bottomBar != null) {
                                toolLayout.removeView(bottomBar);
                                bottomBar = null;
                            }
                            // Tapping another layout while one is selected replaces the bar
                            // without replaying the slide-in animations.
                            if (singlePicBar != null) {
                                animationNeeded = false;
                                toolLayout.removeView(singlePicBar);
                                singlePicBar = null;
                            }
                            hideSecondaryPanels();

                            singlePicBar = new SinglePicBarView(TemplateCollageActivity.this);
                            singlePicBar.setSinglePicListener(new SinglePicBarView.SinglePicListener() {
                                @Override
                                public void onButtonClick(SinglePicBarView.SinglePicBtns action) {
                                    if (action == SinglePicBarView.SinglePicBtns.BREAK) {
                                        collageOperation.hideSelectedLayout();
                                        showBottomBar();
                                    } else if (action == SinglePicBarView.SinglePicBtns.REPLACE) {
                                        openGallery(TemplateCollageActivity.this);
                                    } else if (action == SinglePicBarView.SinglePicBtns.FLIP) {
                                        SelectedLayout selectedLayout = collageOperation.collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageLayout mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                // A vertical flip is a post-scale of (1, -1) on the
                                                // base matrix. The image matrix is then recomputed
                                                // and the current zoom reapplied, so the flipped
                                                // image keeps its scale on screen.
                                                mImageLayout.getBaseMatrix().postScale(1.0f, -1.0f);

                                                mImageLayout.setImageMatrix(mImageLayout.getImageViewMatrix());
                                                mImageLayout.zoomTo(mImageLayout.getScale());
                                                mImageLayout.invalidate();
                                            }
                                        }

                                    } else if (action == SinglePicBarView.SinglePicBtns.MIRROR) {
                                        SelectedLayout selectedLayout = collageOperation.collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageLayout mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                // The same step as FLIP, with a scale of (-1, 1),
                                                // which mirrors the image left to right.
                                                mImageLayout.getBaseMatrix().postScale(-1.0f, 1.0f);

                                                mImageLayout.setImageMatrix(mImageLayout.getImageViewMatrix());
                                                mImageLayout.zoomTo(mImageLayout.getScale());
                                                mImageLayout.invalidate();
                                            }
                                        }

                                    } else if (action == SinglePicBarView.SinglePicBtns.ROTATE) {

                                        SelectedLayout selectedLayout = collageOperation.collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageLayout mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                Bitmap bitmap = mImageLayout.getmBitmap();
                                                if (bitmap != null && !bitmap.isRecycled()) {
                                                    // Rotates the pixels 90 degrees about the centre
                                                    // into a new, filtered bitmap. The old bitmap is
                                                    // detached and recycled only when createBitmap
                                                    // returned a different object. The display matrix is
                                                    // kept, so pan and zoom stay as they were.
                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                    if (bitmap != mImageLayout.getmBitmap() && !mImageLayout.getmBitmap().isRecycled()) {
                                                        Bitmap bm = mImageLayout.getmBitmap();
                                                        mImageLayout.setImageBitmap(null);
                                                        bm.recycle();
                                                    }
                                                    mImageLayout.setImageBitmap(bitmap, mImageLayout.getDisplayMatrix(), 1.0f, 4.0f);
                                                }
                                            }
                                        }
                                    } else if (action == SinglePicBarView.SinglePicBtns.CIRCULAR) {

                                        CollageView collageView = collageOperation.collageView;
                                        SelectedLayout selectedLayout = collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageLayout mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                LayoutDrawInterface draw = mImageLayout.getLayoutDraw();
                                                // Toggles circular drawing. A non-circular layout
                                                // becomes circular. A circular one reverts to its
                                                // path mask for line-path and shape layouts, to a rounded rect
                                                // when the collage has rounding, or otherwise to no
                                                // custom draw.
                                                if (!(draw instanceof CircularDrawExecutor)) {
                                                    draw = new CircularDrawExecutor(mImageLayout);
                                                } else if (mImageLayout instanceof LinePathImageLayout) {
                                                    draw = new PathMaskDrawExecutor(mImageLayout, ((LinePathImageLayout) mImageLayout).getPath());
                                                } else if (mImageLayout instanceof ShapePathImageLayout) {
                                                    draw = ((ShapePathImageLayout) mImageLayout).drawExecutor;
                                                } else if (collageView.layoutRound != 0f) {
                                                    RoundRectDrawExecutor roundRect = new RoundRectDrawExecutor(mImageLayout);
                                                    draw = roundRect;
                                                    roundRect.radiusRatio = collageView.layoutRound;
                                                    // The corner radius is layoutRound times the puzzle
                                                    // scale, which is the smallest rectangle side set in
                                                    // applyPuzzleLayout.
                                                    roundRect.maxRadius = collageView.layoutPuzzle.scale;
                                                } else {
                                                    draw = null;
                                                }
                                                mImageLayout.setLayoutDraw(draw);
                                                mImageLayout.invalidate();
                                            }
                                        }

                                    } else if (action == SinglePicBarView.SinglePicBtns.ZOOM_IN) {
                                        SelectedLayout selectedLayout = collageOperation.collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageViewTouchBase mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                // Each tap changes the current scale by 0.15 over
                                                // 100 ms. For example, 1.0 becomes 1.15 when zooming
                                                // in and 0.85 when zooming out.
                                                mImageLayout.zoomTo(mImageLayout.getScale() + 0.15f, 100);
                                            }
                                        }

                                    } else if (action == SinglePicBarView.SinglePicBtns.ZOOM_OUT) {
                                        SelectedLayout selectedLayout = collageOperation.collageView.selectedLayout;
                                        if (selectedLayout != null) {
                                            ImageViewTouchBase mImageLayout = selectedLayout.getSelectedImageLayout();
                                            if (mImageLayout != null) {
                                                mImageLayout.zoomTo(mImageLayout.getScale() - 0.15f, 100);

                                            }
                                        }
                                    }
                                }
                            });
                            if (animationNeeded) {
                                Animation animation = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.up_show_anim);
                                singlePicBar.clearAnimation();
                                singlePicBar.setAnimation(animation);
                            }
                            toolLayout.addView(singlePicBar);

                            if (filterBar != null) {
                                secondaryMenu.removeView(filterBar);
                                filterBar.recycle();
                                filterBar = null;
                            }
                            ImageLayout layout = collageOperation.getSelectedLayout().getSelectedImageLayout();

                            if (layout != null && layout.getOriImageUri() != null) {

                                // Decodes a small copy, at size 300, from the original URI to give
                                // the bar its previews. The bar then highlights the filter
                                // currently applied to this layout.
                                Bitmap bitmap = BitmapCrop.decodeFromUri(TemplateCollageActivity.this, layout.getOriImageUri(), 300);
                                filterBar = new FilterBarView(TemplateCollageActivity.this, bitmap);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                filterBar.setListener(new OnFilterListener());
                                secondaryMenu.addView(filterBar);
                                if (animationNeeded) {
                                    Animation animation = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.gallery_anim);
                                    filterBar.clearAnimation();
                                    filterBar.setAnimation(animation);
                                }
                                filterBar.selectFilter(layout.getGpuFilterType());
                            }
                            if (animationNeeded) {
                                CollageOperationView operationView = collageOperation;
                                // Stickers are hidden only on a fresh selection, and only if there
                                // are any, so they do not cover the selected image.
                                if (operationView.getStickerCount() > 0) {
                                    Animation animation = AnimationUtils.loadAnimation(operationView.getContext(), R.anim.hide_bar_anim);
                                    operationView.stickerCanvas.clearAnimation();
                                    operationView.stickerCanvas.setAnimation(animation);
                                    operationView.stickerCanvas.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Returns so that the deselect path below runs only when selected is
                            // false.
                            return;
                        }
                        showBottomBarOnDeselect(TemplateCollageActivity.this);
                    }
                });
                // The start callback shows the progress dialog and the finish callback dismisses
                // it. Both are posted through the handler so the dialog calls run on the main
                // looper.
                this.collageOperation.setCollageLoadingListener(new CollageOperationView.CollageLoadingListener() {
                    @Override
                    public void onLoadingStart() {
                        // Loading may be reported off the main thread, so the dialog calls are
                        // posted to the handler.
                        handler.post(new Runnable() {
                            public void run() {
                                showDialogOnCollageLoad(TemplateCollageActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onLoadingFinished() {
                        handler.post(new Runnable() {
                            public void run() {
                                dismissDialogOnCollageLoaded(TemplateCollageActivity.this);
                            }
                        });
                    }
                });


                this.toolLayout = (RelativeLayout) findViewById(R.id.toor_layout);
                this.secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
                // The default bar starts in toolLayout. The bar fields above track what later
                // replaces it.
                this.bottomBar = new BottomBarView(this);
                this.bottomBar.setBottomBarListener(this);
                this.toolLayout.addView(this.bottomBar);
                findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Renders the collage, keeps the result in the static SwapBitmap field,
                        // and writes it as a quality-100 JPEG named IMG_ plus a yyyyMMdd_HHmmss
                        // timestamp in the app's save directory.
                        SwapBitmap.bitmap = collageOperation.getResultBitmap();
                        shareFile = new File(CommonUtils.getSaveDirectory(TemplateCollageActivity.this),
                                "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                        // A file saved within the same second has the same name and is replaced.
                        if (shareFile.exists()) {
                            shareFile.delete();
                        }
                        try (FileOutputStream stream = new FileOutputStream(shareFile)) {
                            SwapBitmap.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file that was not written is not scanned or shared.
                            return;
                        }
                        File file = shareFile;
                        // On API 19 and above, the file is announced with a media scan broadcast,
                        // and otherwise through MediaScannerConnection. Either way, gallery apps
                        // can list the image.
                        if (Build.VERSION.SDK_INT >= 19) {
                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scanIntent.setData(Uri.fromFile(file));
                            sendBroadcast(scanIntent);
                        } else {
                            MediaScannerConnection.scanFile(TemplateCollageActivity.this, new String[]{file.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });
                        }

                        // After the wait dialog has shown for 4000 ms, a loaded interstitial is
                        // shown and its callbacks open the share screen. If no ad is loaded, the
                        // share screen opens directly.
                        adsProgressDialog.show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd != null) {
                                    interstitialAd.show(TemplateCollageActivity.this);
                                    Log.d("RRR ADS", "Loaded");
                                } else {
                                    openShareActivity(TemplateCollageActivity.this, shareFile);
                                    Log.d("RRR ADS", "Not Loaded");

                                }
                            }
                        }, 4000);
                    }
                });
                this.appLogoText = findViewById(R.id.app_logo_txt);
                this.appLogoText.setTypeface(MyApplication.font);
                this.iconListView = (RecyclerView) findViewById(R.id.icon_list_view);
                // Small screens shrink the logo text, the secondary menu (86dp), the top bar and
                // tool bar (38dp), the back and share buttons (50 x 38dp) and the ad strip (72dp).
                // The collage container fills its parent.
                if (SysConfig.isSmallScreen()) {
                    this.appLogoText.setTextSize(14);
                    // On small screens the bars are shrunk to fixed dp heights. -1 is
                    // MATCH_PARENT.
                    RelativeLayout.LayoutParams sLayoutParams = new RelativeLayout.LayoutParams(-1, ScreenInfoUtil.dip2px(this, 86.0f));
                    this.secondaryMenu.setLayoutParams(sLayoutParams);
                    View topBar = findViewById(R.id.square_top_bar);
                    topBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenInfoUtil.dip2px(this, 38.0f)));
                    RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams(-1, ScreenInfoUtil.dip2px(this, 38.0f));
                    aLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    this.toolLayout.setLayoutParams(aLayoutParams);
                    View backBtn = findViewById(R.id.btn_back);
                    backBtn.setLayoutParams(new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(this, 50.0f), ScreenInfoUtil.dip2px(this, 38.0f)));
                    View sahreBtn = findViewById(R.id.btn_share);
                    FrameLayout.LayoutParams shareBtnLayoutParams = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(this, 50.0f), ScreenInfoUtil.dip2px(this, 38.0f));
                    shareBtnLayoutParams.gravity = Gravity.RIGHT;
                    sahreBtn.setLayoutParams(shareBtnLayoutParams);
                    View addContainer = findViewById(R.id.collage_ad);
                    addContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenInfoUtil.dip2px(this, 72.0f)));
                    View collageContainer = findViewById(R.id.collage_layout);
                    collageContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                }
                // The sticker menu opens at tab 1 when there is sticker history and at tab 0
                // otherwise.
                if (StickerHistory.getInstance(this).getStickers().size() > 0) {
                    this.stickerIndex = 1;
                } else {
                    this.stickerIndex = 0;
                }
                // Attaches the keyboard-resize helper to this full-screen activity, which the text
                // editor added to rootLayout uses.
                new AndroidBug5497Workaround(this);
            }
        }
    }

    /**
     * Releases the bitmaps this screen owns before the activity goes away. Each one is detached
     * from its view before it is recycled, so no view keeps a recycled bitmap. The static shadow
     * flag is reset so the next editor starts from the template default.
     */
    @Override
    public void onDestroy() {
        CollageOperationView operationView = this.collageOperation;
        // Started without "uris", the collage view was never looked up.
        if (operationView != null) {
            LayoutPuzzle puzzle = operationView.puzzle;
            if (puzzle != null) {
                for (ImageLayout layout : puzzle.imageLayouts) {
                    Bitmap bitmap = layout.getmBitmap();
                    layout.setImageBitmap(null);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            // The background view is cleared first, then the bitmap it showed is recycled and the
            // reference dropped.
            operationView.backgroundImage.setImageBitmap(null);
            Bitmap backgroundBitmap = operationView.backgroundBitmap;
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                operationView.backgroundBitmap.recycle();
                operationView.backgroundBitmap = null;
            }
            BitmapUtil.recycleImageView(operationView.maskImage);
        }

        // The thumbnail strip's shared placeholder and each thumbnail's background view are
        // released. The thumbnail layouts only lose their bitmaps here.
        if (this.iconAdapter != null) {
            Bitmap placeholder = this.iconAdapter.placeholder;
            if (placeholder != null && !placeholder.isRecycled()) {
                this.iconAdapter.placeholder.recycle();
                this.iconAdapter.placeholder = null;
            }
            for (IconCollageView view : this.iconAdapter.collageViews) {
                view.removeAllViews();
                BitmapUtil.recycleImageView(view.bgImage);
                view.bgImage = null;
            }
            this.iconAdapter.collageViews.clear();
            for (LayoutPuzzle layoutPuzzle : this.iconAdapter.puzzles) {
                for (ImageLayout layout : layoutPuzzle.imageLayouts) {
                    layout.setImageBitmap(null);
                }
            }
        }
        if (this.filterBar != null) {
            this.filterBar.recycle();
        }


        if (this.bgImageList != null) {
            this.bgImageList.releaseResources();
        }
        // Clears the text editor's views and sticker list and detaches its drawing surface.
        if (this.textEditView != null) {
            this.textEditView.rootContainer.removeAllViews();
            ShowTextStickerView showTextView = this.textEditView.showTextStickerView;
            if (showTextView != null) {
                showTextView.currentSticker = null;
                StickerCanvasView canvasView = showTextView.stickerCanvasView;
                if (canvasView != null) {
                    canvasView.renderer.stickers.clear();
                    showTextView.stickerCanvasView.destroyDrawingCache();
                    showTextView.stickerCanvasView = null;
                }
            }
        }
        // shadowInvalid is static, so resetting it here keeps its value from carrying over to the
        // next editor.
        BottomBarView.shadowInvalid = false;
        BitmapUtil.recycleImageView(null);


        super.onDestroy();
    }

    /**
     * Applies the template on the first resume only. A null imageUris means the activity started
     * without images, so there is nothing to lay out.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (this.needsLayout && this.imageUris != null) {
            applyPuzzleLayout();
            this.needsLayout = false;
        }


    }

    /**
     * Pauses the banner and saves the sticker use counts that onActivityResult updated.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }


        StickerHistory.getInstance(this).save();
    }

    /**
     * Builds the main collage for the current template. The template is groups[imageNumber -
     * 1][templateNumber], with imageNumber 0 treated as 1; for example, 3 images and template 5
     * give groups[2][5]. It parses that JSON into a puzzle, sets its scale to the smallest
     * rectangle side, loads the images, then sets background and shadow. It is called on the first
     * resume and on every thumbnail tap.
     */
    public final void applyPuzzleLayout() {
        LayoutFactory layoutFactory = new LayoutFactory();

        Application app = getApplication();
        if (LayoutPuzzleManage.instance == null) {
            LayoutPuzzleManage.instance = new LayoutPuzzleManage(app);
        }
        PuzzleRes puzzleRes = LayoutPuzzleManage.instance.groups.get((this.imageNumber == 0 ? 1 : this.imageNumber) - 1).get(this.templateNumber);
        DefaultLayoutBuilder defaultLayoutBuilder = new DefaultLayoutBuilder(getApplication());
        layoutFactory.parseLayout(puzzleRes.json, defaultLayoutBuilder);
        LayoutPuzzle layoutPuzzle = defaultLayoutBuilder.puzzle;
        layoutPuzzle.scale = defaultLayoutBuilder.minRectSide;

        this.collageOperation.setPuzzle(layoutPuzzle);
        layoutPuzzle.puzzleName = puzzleRes.name;

        PuzzleExtras extras = layoutPuzzle.extras;
        BgImageManager bm = BgImageManager.getInstance(getApplicationContext());

        // The puzzle must be set first, so its layouts exist when the images are loaded into them.
        this.collageOperation.setImages(this.imageUris);
        // After a blur background has been chosen, every branch below only sets the shadow. No
        // background resource is applied, so a template change does not overwrite the user's blur
        // choice.
        if (this.hasBlurBackground) {
            if (this.collageOperation == null || this.bottomBar == null) {
                return;
            }
            // With no background chosen yet, templates without an image background get the
            // first background resource. The others get the resource named by extras.imageName.
            // Otherwise the current background is reapplied to the new puzzle.
            if (this.collageOperation.getcurBackgroundRes() == null) {
                if (extras == null || !extras.isImageBackground) {
                    // Once the user has toggled the shadow, that choice
                    // (BottomBarView.shadowInvalid) wins over the template default. Until then,
                    // extras.shadowSelected drives both the shadow and the button image.
                    if (this.shadowChanged) {
                        this.collageOperation.setShadow(BottomBarView.shadowInvalid);
                    } else {
                        this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);
                        if (layoutPuzzle.extras.shadowSelected) {
                            this.bottomBar.setShadowImage(true);
                        } else {
                            this.bottomBar.setShadowImage(false);
                        }
                    }
                } else if (this.shadowChanged) {
                    this.collageOperation.setShadow(BottomBarView.shadowInvalid);
                } else {
                    this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);
                    if (layoutPuzzle.extras.shadowSelected) {
                        this.bottomBar.setShadowImage(true);
                    } else {
                        this.bottomBar.setShadowImage(false);
                    }
                }
            } else if (this.shadowChanged) {
                this.collageOperation.setShadow(BottomBarView.shadowInvalid);
            } else {
                this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);
                if (layoutPuzzle.extras.shadowSelected) {
                    this.bottomBar.setShadowImage(true);
                } else {
                    this.bottomBar.setShadowImage(false);
                }
            }

        } else if (this.collageOperation != null && this.bottomBar != null) {
            // Without a blur background, the first template gets a background: resource 0 for
            // plain templates, or the one named by extras.imageName for image-background
            // templates. Later template changes reapply the current background to the new puzzle.
            if (this.collageOperation.getcurBackgroundRes() == null) {
                if (extras == null || !extras.isImageBackground) {
                    this.collageOperation.applyBackgroundRes((BgImageRes) bm.getRes(0));

                    if (this.shadowChanged) {
                        this.collageOperation.setShadow(BottomBarView.shadowInvalid);
                    } else {
                        this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);

                        if (layoutPuzzle.extras.shadowSelected) {
                            this.bottomBar.setShadowImage(true);
                        } else {
                            this.bottomBar.setShadowImage(false);
                        }
                    }
                } else {
                    this.collageOperation.applyBackgroundRes((BgImageRes) bm.findByName(extras.imageName));

                    if (this.shadowChanged) {
                        this.collageOperation.setShadow(BottomBarView.shadowInvalid);
                    } else {
                        this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);

                        if (layoutPuzzle.extras.shadowSelected) {
                            this.bottomBar.setShadowImage(true);
                        } else {
                            this.bottomBar.setShadowImage(false);
                        }
                    }
                }
            } else {
                this.collageOperation.setBackground(this.collageOperation.getcurBackgroundRes());
                if (this.shadowChanged) {
                    this.collageOperation.setShadow(BottomBarView.shadowInvalid);
                } else {

                    this.collageOperation.setShadow(layoutPuzzle.extras.shadowSelected);


                    if (layoutPuzzle.extras.shadowSelected) {
                        this.bottomBar.setShadowImage(true);
                    } else {
                        this.bottomBar.setShadowImage(false);
                    }
                }
            }

        }

    }

    /**
     * Back is handled from the innermost state out: it first deselects a layout, then closes the
     * text editor's open panels, then closes the back menu bar, and otherwise finishes. Every
     * branch returns false, including non-back keys, which are still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return false;
        } else if (this.singlePicBar != null) {
            this.collageOperation.hideSelectedLayout();
            showBottomBar();
            return false;
        } else if (this.textEditView != null) {
            // If any text sub-panel was open, back only closes it and drops the editor reference.
            // If none was open, back leaves the screen.
            boolean isFinish = false;
            if (this.textEditView.editLayout != null && this.textEditView.editLayout.getVisibility() == View.VISIBLE) {
                this.textEditView.editLayout.setVisibility(View.INVISIBLE);
                isFinish = true;
            }
            if (this.textEditView.styleLayout != null && this.textEditView.styleLayout.getVisibility() == View.VISIBLE) {
                this.textEditView.styleLayout.setVisibility(View.INVISIBLE);
                isFinish = true;
            }
            if (this.textEditView.listLayout != null && this.textEditView.listLayout.getVisibility() == View.VISIBLE) {
                this.textEditView.listLayout.setVisibility(View.INVISIBLE);
                isFinish = true;
            }
            this.textEditView.hideEditLayouts();
            this.textEditView.hideInputMethod();
            if (isFinish && this.textEditView.showTextStickerView != null) {
                this.textEditView.showTextStickerView.setSurfaceVisibility(0);
            }
            if (isFinish) {
                this.textEditView = null;
                return false;
            }
            finish();
            return false;
        } else if (this.backMenuBar == null) {
            finish();
            return false;
        } else {
            if (this.bgImageList != null) {
                this.bgImageList.showTypeSelector();
            }
            // With the back menu showing, back resets the background list to its type selector and
            // removes the menu bar.
            toggleBackMenu();
            return false;
        }
    }

    /**
     * Restores the static collage limits on each start. On the first start it builds one small
     * preview puzzle per template in the group, at size 55 on small screens or 90 otherwise, and
     * starts an async decode of all images to fill them.
     */
    @Override
    public void onStart() {
        CollageConfig.maxShowWidth = screenWidth;
        CollageConfig.maxShowHeight = this.collageHeight;


        if (this.needsLayout) {
            Application app = getApplication();
            if (LayoutPuzzleManage.instance == null) {
                LayoutPuzzleManage.instance = new LayoutPuzzleManage(app);
            }

            List<PuzzleRes> puzzles = LayoutPuzzleManage.instance.groups.get((this.imageNumber == 0 ? 1 : this.imageNumber) - 1);
            this.layoutPuzzles = new ArrayList<>();
            LayoutFactory layoutFactory = new LayoutFactory();
            for (PuzzleRes puzzleRes : puzzles) {
                SampleLayoutBuilder sLayoutBuilder = new SampleLayoutBuilder(getApplication(), SysConfig.isSmallScreen() ? 55 : 90);
                layoutFactory.parseLayout(puzzleRes.json, sLayoutBuilder);
                this.layoutPuzzles.add(sLayoutBuilder.puzzle);
            }
            this.iconAdapter = new IconListAdapter(this, this.layoutPuzzles);
            // iconListView is looked up only when the intent carried a non-empty "uris" list.
            // Without it, setup stops here, after the adapter is created.
            if (this.iconListView == null) {
                super.onStart();
                return;
            }
            this.iconListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.iconAdapter.selectListener = this;
            this.iconListView.setAdapter(this.iconAdapter);
            if (this.funnyTemplate) {
                this.iconAdapter.selectedPosition = this.templateNumber;
                this.iconAdapter.notifyDataSetChanged();
                this.iconListView.scrollToPosition(this.templateNumber);
            }
            List<Uri> uris = this.imageUris;
            int maxSize = this.totalSize;

            int size = uris.size();
            // The decode size is the budget shared by the images, then divided by 3 for four or
            // more images or by 5 for fewer. For example, a budget of 1200 gives 600 / 5 = 120 for
            // two images and 200 / 3 = 66 for six. imageUris is non-empty here, because the return
            // above covers the empty case.
            int quality = (maxSize / size);
            if (size >= 4) {
                quality /= 3;
            } else {
                quality /= 5;
            }
            AsyncMultiBitmapsCrop task = new AsyncMultiBitmapsCrop(this, uris, quality);
            task.listener = new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete(List<Bitmap> bitmaps) {
                    if (iconAdapter != null) {
                        CollageConfig config = CollageConfig.getInstance();
                        IconCollageView collageView;
                        // idx pairs each puzzle with the adapter's preview view at the same
                        // position.
                        int idx = 0;
                        for (LayoutPuzzle puzzle : iconAdapter.puzzles) {
                            PuzzleExtras extras = puzzle.extras;
                            // Blur-background puzzles share one blurred thumbnail background, held in the
                            // adapter placeholder. It is built only once: from the bitmap at
                            // extras.blurImageNumber - 1, centre-cropped to 256 x 256 and blurred with
                            // radius 10. Later blur-background puzzles reuse it.
                            if (extras != null && extras.blurBackground) {
                                Bitmap bg = iconAdapter.placeholder;
                                if (bg == null || bg.isRecycled()) {
                                    int id = extras.blurImageNumber - 1;
                                    if (bitmaps.size() > id && id >= 0) {
                                        bg = bitmaps.get(id);
                                        if (bg != null && !bg.isRecycled()) {
                                            // The placeholder is built only when it is missing or
                                            // recycled. Its source index must fall within the
                                            // decoded list, and a non-positive blurImageNumber
                                            // gives an index below 0, which is skipped.
                                            bg = BitmapCrop.centerCrop(bg, 256, 256);
                                            if (bg != null && !bg.isRecycled()) {
                                                iconAdapter.placeholder = FastBlurFilter.blur(bg, 10, true);
                                                iconAdapter.collageViews.get(idx).setBgBitmap(iconAdapter.placeholder);
                                            }
                                        }
                                    }
                                }
                                iconAdapter.collageViews.get(idx).setBgBitmap(iconAdapter.placeholder);
                            }
                            // Image-background puzzles use the named background resource, and this also
                            // replaces the shared placeholder that later blur-background puzzles pick up.
                            if (extras != null && extras.isImageBackground) {
                                // The index check keeps this from reading past the adapter's list
                                // of preview views.
                                if (idx < iconAdapter.collageViews.size()) {
                                    BgImageManager bm = BgImageManager.getInstance(iconAdapter.context);
                                    iconAdapter.placeholder = ((BgImageRes) bm.findByName(extras.imageName)).getImageBitmap();
                                    collageView = iconAdapter.collageViews.get(idx);
                                    collageView.setBgBitmap(iconAdapter.placeholder);
                                    float spacingDefault = config.scale;
                                    int i = View.VISIBLE;
                                    collageView.setShadowVisibility(i);
                                }
                            }
                            int curIndex = 0;
                            for (ImageLayout layout : puzzle.imageLayouts) {
                                ImageExtras imgExtras = layout.getImageExtras();
                                // ImageExtras.index is one-based. A layout with index 0 or less
                                // takes the next bitmap in order. For example, layouts with
                                // indexes 0, 0 and 2 get bitmaps 0, 1 and 1.
                                int bmIndex = imgExtras.index - 1;
                                if (bmIndex < 0) {
                                    bmIndex = curIndex;
                                    curIndex++;
                                }
                                Bitmap bitmap = bitmaps.get(bmIndex);
                                // Both flips may apply to the same bitmap.
                                if (imgExtras.flipVertical) {
                                    bitmap = BitmapUtil.flipVertical(bitmap, false);
                                }
                                if (imgExtras.flipHorizontal) {
                                    bitmap = BitmapUtil.flipHorizontal(bitmap, false);
                                }


                                // Thumbnails get no display matrix and a fixed scale of 1 to 1, so
                                // they cannot be zoomed.
                                layout.setImageBitmap(bitmap, null, 1.0f, 1.0f);


                                // Padding is three collage scale units.
                                layout.setPaddingLayout(config.scale * ((float) 3));
                            }
                            idx++;
                        }
                    }
                }

            };
            task.start();
        }

        super.onStart();
    }

    @Override
    public void onCropped(MediaItem item) {
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Opens the text editor for an existing text sticker, posted so it runs after the current
     * event. The editor draws into the collage's sticker surface, which is hidden while editing.
     * When editing finishes, the editor is removed and the collage is told the sticker is done.
     */
    @Override
    public void onTextDrawn(final TextDrawer textDrawer) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                textEditView = new InstaTextView(getApplicationContext());
                textEditView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void onEditStart() {

                    }

                    @Override
                    public void onEditFinish() {
                        rootLayout.removeView(textEditView);
                        collageOperation.stickerFinishDraw();

                        textEditView = null;
                    }
                });
                rootLayout.addView(textEditView);
                textEditView.editText(textDrawer);
                textEditView.getShowTextView().setStickerCanvasView(collageOperation.getSurfaceView());
                collageOperation.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Closes every panel that shares secondaryMenu: the adjust bar, the filter bar and the
     * background list, releasing each one's resources and nulling its field. The template strip is
     * set to GONE. Callers run this before adding a panel, so at most one panel is shown.
     */
    public final void hideSecondaryPanels() {
        if (this.iconListView.getVisibility() == View.VISIBLE) {
            this.iconListView.setVisibility(View.GONE);
        }
        if (this.adjustBar != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            this.adjustBar.clearAnimation();
            this.adjustBar.setAnimation(animation);
            this.secondaryMenu.removeView(this.adjustBar);
            this.adjustBar = null;
        }
        if (this.filterBar != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            this.filterBar.clearAnimation();
            this.filterBar.setAnimation(animation);
            this.secondaryMenu.removeView(this.filterBar);
            this.filterBar.recycle();
            this.filterBar = null;
        }
        if (this.bgImageList != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            this.bgImageList.clearAnimation();
            this.bgImageList.setAnimation(animation);
            this.secondaryMenu.removeView(this.bgImageList);
            this.bgImageList.releaseResources();
            this.bgImageList = null;
        }
    }

    /**
     * Adds the back menu bar if it is absent and removes it otherwise. Its own back button resets
     * the background list to the type selector and toggles it off again.
     */
    public final void toggleBackMenu() {
        if (this.backMenuBar == null) {
            this.backMenuBar = new BackSuperiorMenuBar(this);
            this.backMenuBar.setOnBackMenuBarListener(new BackSuperiorMenuBar.OnBackMenuBarListener() {
                @Override
                public void onBackClicked() {
                    if (bgImageList != null) {
                        bgImageList.showTypeSelector();
                    }
                    toggleBackMenu();
                }
            });
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.up_show_anim);
            this.backMenuBar.clearAnimation();
            this.backMenuBar.startAnimation(animation);
            this.toolLayout.addView(this.backMenuBar);
            return;
        }
        Animation animationGone = AnimationUtils.loadAnimation(this, R.anim.down_show_anim);
        this.backMenuBar.clearAnimation();
        this.backMenuBar.startAnimation(animationGone);
        this.toolLayout.removeView(this.backMenuBar);
        this.backMenuBar = null;
    }

    /**
     * Each panel button opens its panel only when it is not already showing, after closing the
     * others through hideSecondaryPanels. SCALE does nothing here. STICKER and FONT open other
     * editors, and SHADOW toggles the shadow in place.
     */
    @Override
    public void onBottomBarItemClick(BottomBarView.BottomBarBtns action) {
        if (action == BottomBarView.BottomBarBtns.TEMPLATE) {
            if (this.iconListView.getVisibility() == View.GONE) {
                hideSecondaryPanels();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                this.iconListView.clearAnimation();
                this.iconListView.setAnimation(animation);
                this.iconListView.setVisibility(View.VISIBLE);
            }
        } else if (action == BottomBarView.BottomBarBtns.ADJUST) {
            if (this.adjustBar == null) {
                hideSecondaryPanels();
                this.adjustBar = new AdjustBarView(this);
                this.adjustBar.setAdjustBarProgressListener(new AdjustBarView.AdjustBarInProgressListener() {
                    @Override
                    public void onInProgressChanged(int progress) {
                        // Padding is half the seek bar progress and rounding is progress / 200.
                        // For example, progress 40 gives padding 20 and rounding 0.2. The initial
                        // positions below use the inverse of these formulas.
                        collageOperation.setAllpadding(((float) progress) * 0.5f);
                    }

                    @Override
                    public void onPaddingModelChanged(boolean selected) {
                        // When padding sync is on, the collage view gets the same padding as the
                        // layouts, so the outer border matches the gaps between images. When it is
                        // off, that outer padding is 0. Both views are re-laid out.
                        if (selected) {
                            collageOperation.syncPaddingToCollage = true;
                            collageOperation.collageView.setAllpadding(collageOperation.padding);
                            collageOperation.requestLayout();
                            collageOperation.collageView.requestLayout();
                            return;
                        }
                        collageOperation.syncPaddingToCollage = false;
                        collageOperation.collageView.setAllpadding(0.0f);
                        collageOperation.requestLayout();
                        collageOperation.collageView.requestLayout();
                    }

                    @Override
                    public void onRoundProgressChanged(int progress) {
                        collageOperation.setLayoutRound(((float) progress) / 200.0f);
                    }

                });
                this.adjustBar.setSeekBarInProgress((int) (this.collageOperation.getPaddingLayout() / 0.5f));
                this.adjustBar.setSeekRoundBarProgress((int) (this.collageOperation.getLayoutRound() * 200.0f));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                this.adjustBar.clearAnimation();
                this.adjustBar.setAnimation(animation);
                this.adjustBar.setSelectPaddingModel(this.collageOperation.syncPaddingToCollage);
                this.secondaryMenu.addView(this.adjustBar);
            }
        } else if (action == BottomBarView.BottomBarBtns.BLUR) {
            if (this.bgImageList == null) {
                hideSecondaryPanels();
                this.bgImageList = new BgImageListView(getApplicationContext(), this.collageOperation.getPuzzle());
                this.bgImageList.setClickBlurListener(new BgImageBlurListAdapter.ClickBlurListener() {

                    @Override
                    public void onImageSelected(Uri path) {
                        // Choosing a blur image marks the background as blurred. applyPuzzleLayout
                        // then keeps it across template changes, and the list stops preselecting a
                        // resource.
                        collageOperation.setBlurBackground(path);
                        hasBlurBackground = true;
                        blurBackground = true;
                    }

                });
                this.bgImageList.setLoadingListener(new CollageOperationView.CollageLoadingListener() {
                    @Override
                    public void onLoadingStart() {
                        handler.post(new Runnable() {
                            public void run() {
                                showDialogOnBackgroundLoad(TemplateCollageActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onLoadingFinished() {
                        handler.post(new Runnable() {
                            public void run() {
                                dismissDialogOnBackgroundLoaded(TemplateCollageActivity.this);
                            }
                        });
                    }
                });
                this.bgImageList.setBgItemClickListener(new BgImageListView.BgItemClickListener() {
                    @Override
                    public void onItemSelected(BgImageRes bgImageRes) {
                        // Choosing a background resource replaces the blur, so the list preselects
                        // the current resource next time.
                        collageOperation.setBackground(bgImageRes);
                        blurBackground = false;
                    }
                });
                this.bgImageList.setOnShowListListener(new BgImageListView.OnShowListListener() {
                    @Override
                    public void onShowList() {

                        toggleBackMenuOnShow(TemplateCollageActivity.this);
                    }
                });
                if (!this.blurBackground) {
                    this.bgImageList.setSelectRes(this.collageOperation.getBackgroundRes());
                }
                this.secondaryMenu.addView(this.bgImageList);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                this.bgImageList.clearAnimation();
                this.bgImageList.startAnimation(animation);
            }
        } else if (action != BottomBarView.BottomBarBtns.SCALE) {
            if (action == BottomBarView.BottomBarBtns.STICKER) {
                // Request code 1. onActivityResult reads back the type and tab index and adds the
                // chosen stickers.
                Intent intent = new Intent(this, StickerMenuActivity.class);
                intent.putExtra("StickerTypeEnum", this.stickerType);
                intent.putExtra("stickerIndex", this.stickerIndex);
                intent.putExtra("remove", false);
                startActivityForResult(intent, 1);
            } else if (action == BottomBarView.BottomBarBtns.FLITER) {
                if (this.filterBar == null) {
                    hideSecondaryPanels();
                    // The filter previews use a bundled icon image, because this bar filters all
                    // layouts at once. The bar preselects the last collage-wide filter.
                    Bitmap iconBitmap = BitmapUtil.decodeRawResource(getResources(), R.drawable.img_filter_icon);
                    this.filterBar = new FilterBarView(this, iconBitmap);
                    if (iconBitmap != null && !iconBitmap.isRecycled()) {
                        iconBitmap.recycle();
                    }
                    this.filterBar.setListener(new OnFilterAllListener());
                    this.secondaryMenu.addView(this.filterBar);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                    this.filterBar.clearAnimation();
                    this.filterBar.setAnimation(animation);
                    this.filterBar.selectFilter(this.filterType);
                }
            } else if (action == BottomBarView.BottomBarBtns.FONT) {
                // Opens the text editor to add new text over the collage's sticker surface, which
                // is hidden until editing finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        textEditView = new InstaTextView(getApplicationContext());
                        textEditView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                            @Override
                            public void onEditFinish() {
                                rootLayout.removeView(textEditView);
                                textEditView = null;
                            }

                            @Override
                            public void onEditStart() {

                            }
                        });
                        rootLayout.addView(textEditView);
                        textEditView.addText();
                        textEditView.getShowTextView().setStickerCanvasView(collageOperation.getSurfaceView());
                        textEditView.getShowTextView().setIsTouchResult(true);
                        collageOperation.getSurfaceView().setVisibility(View.INVISIBLE);
                    }
                });
            } else if (action == BottomBarView.BottomBarBtns.SHADOW) {
                // Toggles the current shadow. shadowChanged makes later template changes follow
                // the user's choice instead of the template default.
                this.collageOperation.setShadow(!this.collageOperation.shadowVisible);
                this.shadowChanged = true;
            }
        }
    }

    /**
     * These helpers only show or dismiss the progress dialog.
     */
    public static void dismissDialogOnBackgroundLoaded(TemplateCollageActivity activity) {
        activity.dismissProcessDialog();
    }

    public static void dismissDialogOnCollageLoaded(TemplateCollageActivity activity) {
        activity.dismissProcessDialog();
    }

    public static void dismissDialogOnFiltered(TemplateCollageActivity activity) {
        activity.dismissProcessDialog();
    }


    public static void showDialogOnBackgroundLoad(TemplateCollageActivity activity) {
        activity.showProcessDialog();
    }

    public static void showDialogOnCollageLoad(TemplateCollageActivity activity) {
        activity.showProcessDialog();
    }

    public static void showDialogOnFilter(TemplateCollageActivity activity) {
        activity.showProcessDialog();
    }


    /**
     * Static entry points like this one let inner listeners call instance methods by passing the
     * activity explicitly.
     */
    public static void toggleBackMenuOnShow(TemplateCollageActivity activity) {
        activity.toggleBackMenu();
    }

    /**
     * Called when the collage reports that no layout is selected any more.
     */
    public static void showBottomBarOnDeselect(TemplateCollageActivity activity) {
        activity.showBottomBar();
    }
}

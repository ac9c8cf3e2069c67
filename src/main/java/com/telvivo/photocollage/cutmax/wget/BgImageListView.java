/*
 * A bottom panel for choosing a collage background, showing a row of nine category icons that each
 * open a horizontal list for that category. Clicking an icon builds that category's adapter on
 * first use and notifies showListListener. It then marks the current selection in that list,
 * attaches the adapter to the one shared RecyclerView and swaps the icon row for the list with a
 * slide-in animation; showTypeSelector swaps back. Picking a list item stores it in selectedRes
 * and passes it to itemClickListener, while picking a blurred image clears selectedRes and passes
 * its Uri to blurClickListener. releaseResources recycles adapter bitmaps, deletes the blur cache
 * files and releases the icons. Because the blur adapter copies loadingListener when it is built,
 * setLoadingListener must run before the first blur click for that listener to be used.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.BgImageBlurListAdapter;
import com.telvivo.photocollage.cutmax.adps.BgImageListAdapter;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.instatextview.utils.SelectorImageView;
import com.telvivo.photocollage.cutmax.lib.io.BitmapIoCache;
import com.telvivo.photocollage.cutmax.lib.resource.WBRes;
import com.telvivo.photocollage.cutmax.lib.sysutillib.ScreenInfoUtil;

import java.io.File;

public class BgImageListView extends FrameLayout {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view; onSizeChanged uses it to delay icon resizing and the scroll hint.
     */
    public Handler handler = new Handler();

    /**
     * Receives the resource at the clicked position; selectedRes is already updated when this is
     * called.
     */
    public interface BgItemClickListener {
        void onItemSelected(BgImageRes resource);
    }

    /**
     * Each category adapter stays null until its icon is first clicked and is set back to null by
     * releaseResources, so the next click builds a fresh one.
     */
    public BgImageListAdapter textureAdapter;
    public BgImageListAdapter triangleAdapter;
    public BgImageListAdapter mouthAdapter;
    public BgImageListAdapter rushAdapter;
    public BgImageListAdapter kimoAdapter;
    public BgImageListAdapter loveAdapter;
    public BgImageListAdapter watercolorAdapter;
    public BgImageListAdapter colorAdapter;
    /**
     * The blur list uses its own adapter type and reports a Uri rather than a BgImageRes.
     */
    public BgImageBlurListAdapter blurAdapter;

    public BgImageListAdapter extraAdapter;
    public BgItemClickListener itemClickListener;
    public BgImageBlurListAdapter.ClickBlurListener blurClickListener;
    public OnShowListListener showListListener;
    public CollageOperationView.CollageLoadingListener loadingListener;

    /**
     * One RecyclerView serves every category; each icon click replaces its adapter.
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Assigned at the end of the constructor; the click handlers read it only when a click
     * happens, which is after construction.
     */
    public BgImageManager resManager;

    public SelectorImageView textureButton;
    public SelectorImageView triangleButton;
    public SelectorImageView mouthButton;
    public SelectorImageView rushButton;
    public SelectorImageView kimoButton;
    public SelectorImageView loveButton;
    public SelectorImageView watercolorButton;
    public SelectorImageView colorButton;
    public SelectorImageView blurButton;

    public TextView textureText;
    public TextView triangleText;
    public TextView mouthText;
    public TextView rushText;
    public TextView kimoText;
    public TextView loveText;
    public TextView watercolorText;
    public TextView colorText;
    public TextView blurText;

    /**
     * May be null; when present, its imageLayouts are passed to the blur adapter.
     */
    public LayoutPuzzle puzzle;

    /**
     * The icon row and the item list take turns: showBgList and showTypeSelector each make one
     * visible and hide the other.
     */
    public View typeLayout;
    public View listLayout;

    /**
     * The last picked resource across all categories; each category click compares its resType to
     * decide whether to highlight it, a blur pick clears it, and setSelectRes sets it from
     * outside.
     */
    public BgImageRes selectedRes;
    /**
     * Stays null on screens wider than 820 dp, which turns off the scroll hint in onSizeChanged.
     */
    public HorizontalScrollView bottomScroll;
    /**
     * Static, so it is shared by every instance in the process: the scroll hint plays once per
     * process, not once per view.
     */
    public static boolean firstLayout = true;

    /**
     * Called on every icon click, before the list is shown.
     */
    public interface OnShowListListener {
        void onShowList();
    }

    public BgImageListView(Context context, LayoutPuzzle p) {
        super(context);
        this.puzzle = p;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.view_bg_image_list, this, true);

        typeLayout = this.findViewById(R.id.bg_select_type_ll);
        listLayout = this.findViewById(R.id.bg_select_layout);

        // bg icons
        colorButton = (SelectorImageView) findViewById(R.id.btn_color_bg);
        blurButton = (SelectorImageView) findViewById(R.id.btn_blur_bg);
        textureButton = (SelectorImageView) findViewById(R.id.btn_texture_bg);
        watercolorButton = (SelectorImageView) findViewById(R.id.btn_watercolor_bg);
        loveButton = (SelectorImageView) findViewById(R.id.btn_love_bg);
        kimoButton = (SelectorImageView) findViewById(R.id.btn_kimo_bg);
        rushButton = (SelectorImageView) findViewById(R.id.btn_rush_bg);
        triangleButton = (SelectorImageView) findViewById(R.id.btn_triangle_bg);
        mouthButton = (SelectorImageView) findViewById(R.id.btn_mouth_bg);
        // set images
        colorButton.setImgPath("bg_icons/img_color.png");
        // The pressed path is the same as the normal path for every icon, so an icon looks the
        // same when pressed.
        colorButton.setImgPressedPath( "bg_icons/img_color.png");
        blurButton.setImgPath("bg_icons/img_blur.png");
        blurButton.setImgPressedPath("bg_icons/img_blur.png");
        textureButton.setImgPath("bg_icons/img_texture.png");
        textureButton.setImgPressedPath("bg_icons/img_texture.png");
        watercolorButton.setImgPath("bg_icons/img_watercolor.png");
        watercolorButton.setImgPressedPath("bg_icons/img_watercolor.png");
        loveButton.setImgPath("bg_icons/img_love.png");
        loveButton.setImgPressedPath("bg_icons/img_love.png");
        kimoButton.setImgPath("bg_icons/img_kimo.png");
        kimoButton.setImgPressedPath("bg_icons/img_kimo.png");
        rushButton.setImgPath("bg_icons/img_rush.png");
        rushButton.setImgPressedPath("bg_icons/img_rush.png");
        triangleButton.setImgPath("bg_icons/img_triangle.png");
        triangleButton.setImgPressedPath("bg_icons/img_triangle.png");
        mouthButton.setImgPath("bg_icons/img_mouth.png");
        mouthButton.setImgPressedPath("bg_icons/img_mouth.png");

        // Only the constructor calls loadImage. Icons recycled in releaseResources therefore stay
        // released.
        colorButton.loadImage();
        blurButton.loadImage();
        textureButton.loadImage();
        watercolorButton.loadImage();
        loveButton.loadImage();
        kimoButton.loadImage();
        rushButton.loadImage();
        triangleButton.loadImage();
        mouthButton.loadImage();

        colorText = (TextView) findViewById(R.id.btn_color_text);
        blurText = (TextView) findViewById(R.id.btn_blur_text);
        textureText = (TextView) findViewById(R.id.btn_texture_text);
        watercolorText = (TextView) findViewById(R.id.btn_watercolor_text);
        loveText = (TextView) findViewById(R.id.btn_love_text);
        kimoText = (TextView) findViewById(R.id.btn_kimo_text);
        rushText = (TextView) findViewById(R.id.btn_rush_text);
        triangleText = (TextView) findViewById(R.id.btn_triangle_text);
        mouthText = (TextView) findViewById(R.id.btn_mouth_text);

        // All nine labels share the one application-wide typeface.
        colorText.setTypeface(MyApplication.font);
        blurText.setTypeface(MyApplication.font);
        textureText.setTypeface(MyApplication.font);
        watercolorText.setTypeface(MyApplication.font);
        loveText.setTypeface(MyApplication.font);
        kimoText.setTypeface(MyApplication.font);
        rushText.setTypeface(MyApplication.font);
        triangleText.setTypeface(MyApplication.font);
        mouthText.setTypeface(MyApplication.font);

        // set listeners

        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (colorAdapter == null) {
                    // Built on the first color click and reused on later clicks until
                    // releaseResources drops it.
                    colorAdapter = new BgImageListAdapter(getContext(), BgResType.COLOR);
                    colorAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The list position is turned into a resource by its index among COLOR
                            // resources.
                            BgImageManager bgImageManager = BgImageManager.getInstance(getContext());
                            WBRes res = bgImageManager.getResByType(position,  BgResType.COLOR);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                // -1 means nothing is highlighted. This is used when nothing is selected or the
                // selection belongs to another category: for example, a selected TEXTURE item
                // gives -1 here but its own index when the texture icon is clicked.
                int pos = -1;
                if (selected != null && selected.resType == BgResType.COLOR) {
                    pos = resManager.indexOfByType(selected, BgResType.COLOR);
                }
               // Set before setAdapter so that items bound for this showing use the new highlight
               // position.
               colorAdapter.selectedPosition = pos;
                recyclerView.setAdapter(colorAdapter);
                showBgList();
            }
        });

        blurButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (blurAdapter == null) {

                    // Without a puzzle the blur adapter gets null in place of the image layouts.
                    if (puzzle != null) {
                        // loadingListener is passed by value at creation; a later
                        // setLoadingListener reaches the blur list only after releaseResources
                        // drops this adapter and a click rebuilds it.
                        blurAdapter = new BgImageBlurListAdapter(getContext(), puzzle.imageLayouts, loadingListener);
                    }
                    else {
                        blurAdapter = new BgImageBlurListAdapter(getContext(), null, loadingListener);
                    }
                    blurAdapter.clickListener = new BgImageBlurListAdapter.ClickBlurListener() {
                        // click listener
                        @Override
                        public void onImageSelected(Uri uri) {

                            // Cleared so that no category list highlights an item once a blurred
                            // image is the background.
                            selectedRes = null;
                            if (blurClickListener != null) blurClickListener.onImageSelected(uri);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // No selectedPosition is set for the blur list, so the earlier pick is not marked
                // in it.
                recyclerView.setAdapter(blurAdapter);

                showBgList();
            }
        });

        textureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (textureAdapter == null) {
                    textureAdapter = new BgImageListAdapter(getContext(), BgResType.TEXTURE);
                    textureAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow as the color handler, but the lookup and highlight use
                            // TEXTURE resources through the shared resManager.
                            WBRes res = resManager.getResByType(position, BgResType.TEXTURE);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.TEXTURE) {
                    pos = resManager.indexOfByType(selected, BgResType.TEXTURE);
                }
                // An old pick from another category leaves pos at -1, which clears a highlight
                // left from an earlier showing of this list.
                textureAdapter.selectedPosition = pos;
                recyclerView.setAdapter(textureAdapter);
                showBgList();
            }
        });

        watercolorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (watercolorAdapter == null) {
                    watercolorAdapter = new BgImageListAdapter(getContext(), BgResType.WATERCOLOR);
                    watercolorAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow as the texture handler, for WATERCOLOR resources.
                            WBRes res = resManager.getResByType(position, BgResType.WATERCOLOR);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.WATERCOLOR) {
                    pos = resManager.indexOfByType(selected, BgResType.WATERCOLOR);
                }
               watercolorAdapter.selectedPosition = pos;
                recyclerView.setAdapter(watercolorAdapter);
                showBgList();
            }
        });

        loveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (loveAdapter == null) {
                    loveAdapter = new BgImageListAdapter(getContext(), BgResType.LOVE);
                    loveAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow, for LOVE resources.
                            WBRes res = resManager.getResByType(position, BgResType.LOVE);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.LOVE) {
                    pos = resManager.indexOfByType(selected, BgResType.LOVE);
                }
                loveAdapter.selectedPosition = pos;
                recyclerView.setAdapter(loveAdapter);
                showBgList();
            }
        });

        kimoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (kimoAdapter == null) {
                    kimoAdapter = new BgImageListAdapter(getContext(), BgResType.KIMO);
                    kimoAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow, for KIMO resources.
                            WBRes res = resManager.getResByType(position, BgResType.KIMO);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.KIMO) {
                    pos = resManager.indexOfByType(selected, BgResType.KIMO);
                }
                kimoAdapter.selectedPosition = pos;
                recyclerView.setAdapter(kimoAdapter);
                showBgList();
            }
        });

        rushButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (rushAdapter == null) {
                    rushAdapter = new BgImageListAdapter(getContext(), BgResType.RUSH);
                    rushAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow, for RUSH resources.
                            WBRes res = resManager.getResByType(position, BgResType.RUSH);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.RUSH) {
                    pos = resManager.indexOfByType(selected, BgResType.RUSH);
                }
                rushAdapter.selectedPosition = pos;
                recyclerView.setAdapter(rushAdapter);
                showBgList();
            }
        });

        triangleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (triangleAdapter == null) {
                    triangleAdapter = new BgImageListAdapter(getContext(), BgResType.TRIANGLE);
                    triangleAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same flow, for TRIANGLE resources.
                            WBRes res = resManager.getResByType(position, BgResType.TRIANGLE);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.TRIANGLE) {
                    pos = resManager.indexOfByType(selected, BgResType.TRIANGLE);
                }
                triangleAdapter.selectedPosition = pos;
                recyclerView.setAdapter(triangleAdapter);
                showBgList();
            }
        });

        mouthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // create adapter lazy
                if (mouthAdapter == null) {
                    mouthAdapter = new BgImageListAdapter(getContext(), BgResType.MOUTH);
                    mouthAdapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Like the color handler, this looks up the manager on each click
                            // instead of reading resManager.
                            BgImageManager bgImageManager = BgImageManager.getInstance(getContext());
                            WBRes res = bgImageManager.getResByType(position, BgResType.MOUTH);
                            if (itemClickListener != null)
                                itemClickListener.onItemSelected(selectedRes = (BgImageRes) res);
                        }
                    };
                }

                if (showListListener != null) showListListener.onShowList();

                // show the image selected status
                BgImageRes selected = selectedRes;
                int pos = -1;
                if (selected != null && selected.resType == BgResType.MOUTH) {
                    pos = resManager.indexOfByType(selected, BgResType.MOUTH);
                }
                mouthAdapter.selectedPosition = pos;
                recyclerView.setAdapter(mouthAdapter);

                showBgList();
            }
        });

        // Found after the listeners are installed, which works because the handlers read
        // recyclerView only when clicked.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        // A horizontal layout lets the list scroll sideways within the bottom panel.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        resManager = BgImageManager.getInstance(getContext());

        // Above 820 dp wide, the icon row is stretched to the full screen width in pixels rather
        // than scrolled; bottomScroll is never looked up, so it stays null.
        if (ScreenInfoUtil.getScreenWidthDp(getContext()) > 820) {
            // The unqualified LayoutParams is FrameLayout.LayoutParams, inherited because this
            // class extends FrameLayout.
            LayoutParams layoutParams = new LayoutParams(ScreenInfoUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT);
            View bottomBar = findViewById(R.id.bg_select_type_ll);
            bottomBar.setMinimumWidth(ScreenInfoUtil.getScreenWidth(getContext()));
            bottomBar.setLayoutParams(layoutParams);
        }
        else {
            // moved automatically if needed
            bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_bar_scroll);
        }
    }

    // use this method manually release resources.
    public void releaseResources() {

        if (blurAdapter != null) {

            // recycle images
            for(BgImageBlurListAdapter.BgListHolder holder : blurAdapter.holders) {
                ImageView imageView = holder.iconImage;
                BitmapUtil.recycleImageView(imageView);
            }

            // delete cache
            String cacheDir = BitmapIoCache.getCacheDirPath();
            for (String filename : blurAdapter.cacheNames) {
                File f = new File(cacheDir +"/" + filename);
                if (f.exists()) {
                    f.delete();
                }
            }
            // Dropped so that the next blur click builds a new adapter with the current puzzle and
            // loadingListener.
            blurAdapter = null;
        }

        if (extraAdapter != null) {
            extraAdapter.recycleImages();
            extraAdapter = null;
        }
        // Each category adapter recycles its own images and is nulled, so clicking that icon again
        // builds a new adapter.
        if (colorAdapter != null) {
            colorAdapter.recycleImages();
            colorAdapter = null;
        }

        if (textureAdapter != null) {
            textureAdapter.recycleImages();
            textureAdapter = null;
        }

        if (watercolorAdapter != null) {
            watercolorAdapter.recycleImages();
            watercolorAdapter = null;
        }

        if (loveAdapter != null) {
            loveAdapter.recycleImages();
            loveAdapter = null;
        }

        if (kimoAdapter != null) {
            kimoAdapter.recycleImages();
            kimoAdapter = null;
        }

        if (rushAdapter != null) {
            rushAdapter.recycleImages();
            rushAdapter = null;
        }

        if (triangleAdapter != null) {
            triangleAdapter.recycleImages();
            triangleAdapter = null;
        }

        if (mouthAdapter != null) {
            mouthAdapter.recycleImages();
            mouthAdapter = null;
        }

        // recycle
        blurButton.releaseImage();
        colorButton.releaseImage();
        textureButton.releaseImage();
        watercolorButton.releaseImage();
        loveButton.releaseImage();
        kimoButton.releaseImage();
        rushButton.releaseImage();
        triangleButton.releaseImage();
        mouthButton.releaseImage();
    }

    /**
     * Reverses showBgList; a new animation is loaded on each call.
     */
    public void showTypeSelector() {

        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.gallery_anim);
        // Clearing both views stops any slide still running from the previous switch before the
        // new one is attached.
        listLayout.clearAnimation();
        typeLayout.clearAnimation();
        // setAnimation only attaches the animation; it plays when typeLayout is next drawn, which
        // the visibility change below causes.
        typeLayout.setAnimation(slideIn);

        listLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.VISIBLE);
    }

    public final void showBgList() {

        // The list slides in while the icon row is hidden without animation.
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.gallery_anim);
        listLayout.clearAnimation();
        listLayout.setAnimation(slideIn);

        typeLayout.clearAnimation();

        listLayout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // On small screens every icon is resized to a 50 dp square each time the size changes.
        if (SysConfig.isSmallScreen()) {

            // Posted so the new layout params are applied after the current layout pass instead of
            // during it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 50 dp in pixels, for example 100 px if dip2px multiplies by a density of
                    // 2.0.
                    int dim = ScreenInfoUtil.dip2px(getContext(), 50);

                    // The cast requires each icon's parent to be a LinearLayout; any other parent
                    // would throw ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorButton.getLayoutParams();
                    params.width =dim;
                    params.height = dim;
                    colorButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) blurButton.getLayoutParams();
                    params.width = dim;
                    params.height = dim;
                    blurButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) textureButton.getLayoutParams();
                    params.width = dim;
                    params.height = dim;
                    textureButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) watercolorButton.getLayoutParams();
                    params.width = dim;
                    params.height = dim;
                    watercolorButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) loveButton.getLayoutParams();
                    params.width = dim;
                    params.height = dim;
                    loveButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) kimoButton.getLayoutParams();
                    params.width =dim;
                    params.height = dim;
                    kimoButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) rushButton.getLayoutParams();
                    params.width =dim;
                    params.height = dim;
                    rushButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) triangleButton.getLayoutParams();
                    params.width =dim;
                    params.height = dim;
                    triangleButton.setLayoutParams(params);

                    params = (LinearLayout.LayoutParams) mouthButton.getLayoutParams();
                    params.width =dim;
                    params.height = dim;
                    mouthButton.setLayoutParams(params);
                }
            });
        }

        // scroll the bottom bar forth and back once as a hint
        if (firstLayout && bottomScroll != null) {
            firstLayout = false;
            // After 1 s the row scrolls 820 dp to the right; smoothScrollBy stops at the end of
            // the content, so a shorter row simply reaches its end.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), 820), 0);
                }
            }, 1000);

            // At 2.3 s, which is 1.3 s after the first scroll, the row scrolls back by the same
            // amount so the user is left at the start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), 820), 0);
                }
            }, 2300);
        }

    }
    /**
     * The item handlers read this field when a click happens, so it can be set or replaced at any
     * time.
     */
    public void setBgItemClickListener(BgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnShowListListener(OnShowListListener l) {
        this.showListListener = l;
    }

    /**
     * Read when a blur item is clicked, so it also takes effect on an existing blur adapter.
     */
    public void setClickBlurListener(BgImageBlurListAdapter.ClickBlurListener clickBlurListener) {
        this.blurClickListener = clickBlurListener;
    }
    /**
     * Takes effect on the next icon click, which computes the highlight position; the list already
     * on screen is not refreshed.
     */
    public void setSelectRes(BgImageRes res) {
        this.selectedRes = res;
    }
    /**
     * Only blur adapters created after this call receive the listener.
     */
    public void setLoadingListener(CollageOperationView.CollageLoadingListener listener) {
        this.loadingListener = listener;
    }
}

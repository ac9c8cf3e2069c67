/*
 * Lets the user pick photos from the device's image store, grouped by folder into ViewPager tabs,
 * or take a new one with the camera, and gathers the chosen content URIs in a horizontal strip
 * before handing them on. The start mode read from the launching intent decides the outcome: mode
 * 3 returns the first picked image as a result, mode 1 opens TemplateCollageActivity with every
 * picked URI, and mode 5 opens it only once exactly maxSelect images are picked. Folder fragments
 * report picks through onMediaSelected. The strip's adapter is built over selectedUris, so each
 * add or remove on that list is followed by a matching notify call and a refresh of the count
 * text. onSelectionChanged hides the next button once the list is empty.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.MyApplication;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.utls.IconBitmapPool;
import com.telvivo.photocollage.cutmax.wget.GallerySelectedListAdapter;
import com.telvivo.photocollage.cutmax.wget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.MediaSelectedListener;

/**
 * Acts as the listener for its own folder fragments and for the camera, and holds the whole
 * selection, so every path that changes the picked list runs through this activity.
 */
public class GalleryActivity extends FragmentActivityTemplate implements FragmentManager.OnBackStackChangedListener, CropListener, MediaSelectedListener {

    /**
     * Horizontal strip that shows selectedUris in pick order; tapping an item removes it.
     */
    public RecyclerView recyclerView;
    public GallerySelectedListAdapter adapter;
    public View nextButton;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Holds only the latest batch delivered by a fragment; it is cleared on each accepted call, so
     * it never accumulates across picks.
     */
    public List<MediaItem> mediaItems;
    /**
     * The running selection shared with the strip adapter. onMediaSelected and the camera button
     * both compare its size to maxSelect before adding.
     */
    public List<Uri> selectedUris;

    /**
     * The constructor default of 10 is replaced in onCreate by the intent extra, which falls back
     * to 15, and is forced to 1 in mode 3.
     */
    public int maxSelect;
    public int startMode;
    public View bottomBar;

    /**
     * MediaStore row created just before the camera starts; onActivityResult adds it on success or
     * deletes it on cancel. Only the latest capture is kept.
     */
    public Uri cameraUri;
    public ViewPager viewPager;
    public TextView selectedCountText;
    public List<String> folderNames;
    /**
     * Collects each fragment the pager adapter creates so onDestroy can release their bitmaps.
     */
    public List<GalleryFragment> fragments;
    /**
     * Read only in mode 5 and forwarded to the collage screen.
     */
    public int templateNumber;

    /**
     * Created while the activity is constructed on the main thread, so toasts posted here show on
     * the UI thread.
     */
    public Handler handler = new Handler();

    public GalleryActivity() {
        this.mediaItems = new ArrayList<MediaItem>();
        this.selectedUris = new ArrayList<Uri>();

        this.maxSelect = 10;
        this.startMode = 1;
    }

    /**
     * Takes the media chosen in a fragment. Items are accepted only while selectedUris holds fewer
     * than maxSelect. Otherwise a toast shows the limit and nothing is added. Items past the limit
     * in one delivery are dropped.
     */
    @Override
    public void onMediaSelected(List<MediaItem> mediaItems) {
        // The bottom bar is shown before the limit check, so it appears even when the pick is
        // refused.
        bottomBar.setVisibility(View.VISIBLE);
        if (selectedUris.size() < maxSelect) {
            // Replaces rather than appends: the fragment hands over its own current batch.
            this.mediaItems.clear();
            for (MediaItem current : mediaItems) {
                this.mediaItems.add(current);
            }
            if (this.mediaItems.size() > 0) {
                // mode 3: pick a single image and return it to the caller
                if (startMode == 3) {
                    Intent intent = new Intent();
                    MediaItem item = this.mediaItems.get(0);
                    if (item != null && item.uri != null) {
                        intent.putExtra("select_single_result_key"
                                , item.uri.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    nextButton.setOnClickListener(nextClickListener);
                    nextButton.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        // The old size marks where new rows begin, so only the added rows are
                        // announced. Example: 8 selected, maxSelect 10, 3 delivered gives 2 added
                        // and a range of (8, 2).
                        int start = selectedUris.size();
                        for (MediaItem item : this.mediaItems) {
                            // Re-checked per item so one batch cannot push the list past
                            // maxSelect.
                            if (selectedUris.size() < maxSelect) {
                                selectedUris.add(item.uri);
                            }
                        }
                        adapter.notifyItemRangeInserted(start, selectedUris.size() - start);
                        recyclerView.scrollToPosition(selectedUris.size() - 1);
                        selectedCountText.setText(String.valueOf(adapter.getItemCount()));
                    }
                }
            }

            // Marks the current tab so the strip shows which folder the picks came from.
            tabStrip.setDotsPosition(viewPager.getCurrentItem());
            tabStrip.invalidate();

            return;
        }
        // Reached only when the list is already full; nothing is added.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.appContext, getResources().getString(R.string.selected_left) + "\t" + maxSelect + "\t" + getResources().getString(R.string.selected_right), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onCropped(MediaItem mediaItem) {
    }

    /**
     * Nothing registers this activity with addOnBackStackChangedListener, so this is never called.
     */
    @Override
    public void onBackStackChanged() {
    }

    /**
     * Called after each removal; when the list is empty it hides the next button and passes -1 to
     * clear the tab dot.
     */
    @Override
    public void onSelectionChanged() {
        if (this.selectedUris.size() == 0) {
            nextButton.setOnClickListener(null);
            nextButton.setVisibility(View.GONE);
            tabStrip.setDotsPosition(-1);
            tabStrip.invalidate();
        }
    }

    /**
     * Runs from onCreate and again after the camera permission is granted; each run builds a new
     * strip adapter, pager adapter and fragments list.
     */
    public final void initViews() {
        this.findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.nextButton = this.findViewById(R.id.gallery_next);
        this.bottomBar = this.findViewById(R.id.gallery_bottom_bar);

        this.findViewById(R.id.btn_gallery_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean granted;
                // Without the permission a request is made and this tap ends, so the camera opens
                // only on a later tap; the answer goes to onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(GalleryActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(GalleryActivity.this, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(GalleryActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
                    } else {
                        ActivityCompat.requestPermissions(GalleryActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
                    }
                }
                if (!granted) {
                    return;
                }

                // Checked before creating the MediaStore row, so no empty row is made when the
                // list is already full.
                if (selectedUris.size() < maxSelect) {
                    ContentValues image = new ContentValues(1);
                    image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));

                    // Creates an image row for the camera to write into; if insert returns null
                    // the intent is sent without EXTRA_OUTPUT.
                    cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (cameraUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    }
                    // Request code 6 is the value onActivityResult matches for the camera.
                    startActivityForResult(intent, 6);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.appContext, getResources().getString(R.string.selected_left) + "\t" + maxSelect + "\t" + getResources().getString(R.string.selected_right), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

        TextView logo = (TextView) this.findViewById(R.id.app_logo_txt);
        this.selectedCountText = (TextView) this.findViewById(R.id.gallery_num);
        TextView selectedText = (TextView) this.findViewById(R.id.tv_selected);

        AssetManager assets = getAssets();
        Typeface mTypeface = Typeface.createFromAsset(assets, "text_fonts/Gotham-Book.otf");
        logo.setTypeface(mTypeface);
        selectedCountText.setTypeface(MyApplication.font);
        selectedText.setTypeface(MyApplication.font);

        // Clears the whole selection and binds a new adapter over the same list, so the strip and
        // count reset to zero.
        this.findViewById(R.id.gallery_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedUris.size() > 0) {
                    selectedUris.clear();
                    adapter = null;
                    adapter = new GallerySelectedListAdapter(MyApplication.appContext, selectedUris);
                    adapter.itemClickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            // Guards against a tap on a row whose index is gone after earlier
                            // removals.
                            if (selectedUris.size() <= position) {
                                return;
                            }
                            selectedUris.remove(position);


                            adapter.notifyItemRemoved(position);
                            // Rebinds the rows after the removed one so their stored positions
                            // shift down by one.
                            adapter.notifyItemRangeChanged(position, adapter.uris.size());
                            adapter.itemClickListener = this;
                            // Keeps the row before the removed one in view; for position 0 this
                            // passes -1.
                            recyclerView.scrollToPosition(position - 1);


                            selectedCountText.setText(String.valueOf(adapter.getItemCount()));
                            onSelectionChanged();
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    selectedCountText.setText(String.valueOf(adapter.getItemCount()));
                    onSelectionChanged();
                }
            }
        });


        this.tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.indicator);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "appfont.ttf");
        tabStrip.setTypeface(typeface);


        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        // Must be filled before the pager adapter is set, since getCount and getItem read it.
        this.folderNames = getImageFolderNames();
        viewPager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);

        // Starts empty on each initViews run; getItem adds to it as pages are created.
        this.fragments = new ArrayList<GalleryFragment>();
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        };
        // The listener reacts to no page events; tab dots are set from onMediaSelected instead.
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        recyclerView = (RecyclerView) this.findViewById(R.id.gallery_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.appContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // First adapter; its click handler removes the tapped URI the same way as the one built by
        // the delete button.
        adapter = new GallerySelectedListAdapter(MyApplication.appContext, selectedUris);
        adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (selectedUris.size() <= position) {
                    return;
                }
                selectedUris.remove(position);

                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.uris.size());
                adapter.itemClickListener = this;
                recyclerView.scrollToPosition(position - 1);

                selectedCountText.setText(String.valueOf(adapter.getItemCount()));
                onSelectionChanged();

            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * FLAG_FULLSCREEN hides the status bar; onCreate calls this before setContentView.
     */
    private void hideTitleBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * One page per entry in folderNames, where entry 0 is "all" and the rest are folder paths.
     */
    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {


        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return folderNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A page lists photos only; columns 0 lets the grid size its columns to its width.
            GalleryFragment fragment = GalleryFragment.newInstance(new MediaOptions(), folderNames.get(position), 0, null);
            // FragmentPagerAdapter calls getItem only when no fragment exists for that position,
            // so each page is recorded once per adapter.
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab shows the last path segment, e.g. "/storage/emulated/0/DCIM/Camera" gives
            // "Camera"; "all" has no slash, so lastIndexOf gives -1 and the whole string is shown.
            String name = folderNames.get(position);
            return name.substring(name.lastIndexOf("/") + 1, name.length());
        }
    }

    /**
     * Lists the distinct parent folders of images larger than 100000 bytes, in first-seen order of
     * a newest-first query, so folders with the newest photos come first. Any error is printed and
     * skipped; the list still gets "all" at the front.
     */
    private List<String> getImageFolderNames() {

        List<String> result = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    MediaStore.Images.ImageColumns.SIZE + ">?", new String[]{"100000"}, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    String path = cursor.getString(dataColumnIndex);
                    // Needs a slash at index 1 or later, so the folder part is never empty.
                    if (null != path && path.lastIndexOf("/") >= 1) {
                        String folderName = path.substring(0, path.lastIndexOf("/"));
                        // Keeps each folder once while keeping the order from the date-sorted
                        // query.
                        if (!result.contains(folderName)) {
                            result.add(folderName);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // make DCIM folder to first
        int index = -1;
        // The first folder whose path contains "DCIM" is moved to the front; "all" is then put
        // ahead of it, giving all, that folder, then the rest.
        for (String folder : result) {
            if (folder.contains("DCIM")) {// 把DCIM设置成默认目录
                index = result.indexOf(folder);
                break;
            }
        }
        if (index != -1) {
            String tmp = result.remove(index);
            result.add(0, tmp);
        }

        result.add(0, "all");
        return result;
    }

    /**
     * Turns the selected URIs into strings for the intent extras. Mode 1 accepts any count; mode 5
     * needs exactly maxSelect; other modes do nothing here.
     */
    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ArrayList<String> uris = new ArrayList<String>();
            for (Uri uri : selectedUris) {
                uris.add(uri.toString());
            }
            if (startMode == 1) {

                Intent intent = new Intent(GalleryActivity.this, TemplateCollageActivity.class);
                intent.putStringArrayListExtra("uris", uris);
                intent.putExtra("image_Number", uris.size());
                startActivity(intent);

            } else if (startMode == 5) {
                // template mode: exactly maxSelect images are required
                if (selectedUris.size() == maxSelect) {
                    Intent intent = new Intent(GalleryActivity.this, TemplateCollageActivity.class);
                    intent.putStringArrayListExtra("uris", uris);
                    intent.putExtra("image_Number", maxSelect);
                    intent.putExtra("templateNumber", templateNumber);
                    intent.putExtra("isFunnyTemplate", true);
                    startActivity(intent);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.appContext, getResources().getString(R.string.selected_left) + maxSelect + getResources().getString(R.string.selected_right), Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        }
    };

    /**
     * initViews runs before the intent is read, so views exist when mode 3 adjusts them, while
     * maxSelect and startMode are only final after these lines.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hide the status bar.
        hideTitleBar();
        this.setContentView(R.layout.activity_gallery);
        this.initViews();

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults of mode 1 and 15 images apply when the extras are absent.
            this.startMode = intent.getIntExtra("start_activity_key", 1);
            this.maxSelect = intent.getIntExtra("max_select_pic_key", 15);
            if (startMode == 2) {
                intent.getIntExtra("select_id_key", 0);
            } else if (startMode == 3) {
                this.maxSelect = 1;
            } else if (startMode == 5) {
                this.maxSelect = intent.getIntExtra("max_select_pic_key", 15);
                this.templateNumber = intent.getIntExtra("template_number_key", 0);
            }
        }

        // Mode 3 returns on the first pick, so the bottom bar is hidden and the pager's bottom
        // margin removed to fill the space.
        if (startMode == 3) {
            bottomBar.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = 0;
            viewPager.setLayoutParams(params);
        }

    }


    /**
     * For request 6, success adds the captured image to the selection and the strip; cancel
     * deletes the MediaStore row made before the camera started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (adapter != null && cameraUri != null) {
                        nextButton.setVisibility(View.VISIBLE);
                        nextButton.setOnClickListener(nextClickListener);
                        // No limit check here; the camera button already checked it before the
                        // launch.
                        selectedUris.add(cameraUri);
                        adapter.notifyItemInserted(selectedUris.size() - 1);
                        recyclerView.scrollToPosition(selectedUris.size() - 1);

                        selectedCountText.setText(String.valueOf(adapter.getItemCount()));
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 6:
                    if (cameraUri != null) {
                        getContentResolver().delete(cameraUri, null, null);
                    }
                    break;
            }
        }
    }

    /**
     * Refreshes the strip on return from another screen in case images behind the URIs changed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (selectedUris.size() > 0) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the shared icon cache and asks each recorded fragment to free its bitmaps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        IconBitmapPool.getInstance().clearCache();

        for (GalleryFragment fragment : fragments) {
            if (fragment != null) {
                fragment.releaseBitmaps();
            }
        }

        BitmapUtil.recycleImageView(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
        }
        return false;
    }

    /**
     * Request code that onRequestPermissionsResult matches for the camera request.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 10;

    /**
     * A grant reruns initViews on the next loop pass; a denial or an empty result closes the
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initViews();
                        }
                    });

                } else {
                    finish();
                }
                return;
            }
        }
    }


}

/*
 * Home screen that routes to the gallery, the creations list and a template picker, and fills a
 * slider of other apps from a network answer. The free-collage button and a picked template both
 * go through openGallery, which starts the gallery at once when storage reading is granted and
 * otherwise parks the Intent in pendingGallery until onRequestPermissionsResult. The template
 * panel rebuilds its whole list from LayoutPuzzleManage whenever the photo count changes. The
 * slider is filled by showMoreApps when GetAppData answers.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.AdsSliderAdapter;
import com.telvivo.photocollage.cutmax.adps.IconListAdapter;
import com.telvivo.photocollage.cutmax.lib.collage.CollageConfig;
import com.telvivo.photocollage.cutmax.lib.collage.core.ImageLayout;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutFactory;
import com.telvivo.photocollage.cutmax.lib.collage.create.LayoutPuzzle;
import com.telvivo.photocollage.cutmax.lib.collage.create.SampleLayoutBuilder;
import com.telvivo.photocollage.cutmax.mods.DataEntities;
import com.telvivo.photocollage.cutmax.utls.GetAppData;
import com.telvivo.photocollage.cutmax.utls.Interfaces;
import com.telvivo.photocollage.cutmax.wget.LayoutPuzzleManage;
import com.telvivo.photocollage.cutmax.wget.PuzzleRes;
import com.telvivo.photocollage.cutmax.wget.SysConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: free collage, template collage, my creations and the more-apps slider.
 */
public class MainActivity extends Activity implements IconListAdapter.OnSelectPosition {
    /**
     * Request code that ties the permission answer back to the request made in openGallery.
     */
    public static final int PERMISSION_REQUEST_STORAGE = 11;

    /**
     * Where the more-apps list is asked for; null reads R.string.more_apps_url. Empty: no request
     * and no slider.
     */
    public static String moreAppsUrl;
    public ViewPager moreAppsSlider;
    public View templatePanel;
    public NumberPicker photoCountPicker;
    public RecyclerView templateListView;
    /** The gallery start that waits for the storage permission. */
    public Intent pendingGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_free_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery tells its callers apart by start_activity_key; this path sends 1 and
                // the template path sends 5.
                openGallery(new Intent(MainActivity.this, GalleryActivity.class).putExtra("start_activity_key", 1));
            }
        });

        this.templatePanel = findViewById(R.id.template_panel);
        this.templateListView = (RecyclerView) findViewById(R.id.template_list_view);
        this.templateListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.photoCountPicker = (NumberPicker) findViewById(R.id.photo_count_picker);
        // The range 1 to 15 keeps showTemplates' index photoCount - 1 between 0 and 14; the
        // default of 2 is what the panel shows first.
        this.photoCountPicker.setMinValue(1);
        this.photoCountPicker.setMaxValue(15);
        this.photoCountPicker.setValue(2);
        this.photoCountPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each change rebuilds every thumbnail and replaces the adapter.
                showTemplates(newVal);
            }
        });
        findViewById(R.id.btn_template_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templatePanel.setVisibility(View.VISIBLE);
                // Opening the panel always rebuilds the list for the picker's current value.
                showTemplates(photoCountPicker.getValue());
            }
        });

        findViewById(R.id.btn_my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ArtCreationActivity.class));
            }
        });

        this.moreAppsSlider = (ViewPager) findViewById(R.id.more_apps_slider);
        // moreAppsUrl is static, so it only takes effect if it is set before this activity is
        // created.
        String url = moreAppsUrl != null ? moreAppsUrl : getString(R.string.more_apps_url);
        if (!TextUtils.isEmpty(url)) {
            // GetAppData hands back the answer string, which showMoreApps expects to be non-null.
            new GetAppData(this, url, new Interfaces.OnGetAllAppDataResonse() {
                @Override
                public void onAppDataReceived(String str) {
                    showMoreApps(str);
                }
            }).execute();
        }
    }

    /**
     * The answer is an object whose "data" array holds one object per app, keyed by the
     * DataEntities field names. "" (a failed request) or an empty list hides the slider.
     */
    public void showMoreApps(String json) {
        List<DataEntities> apps = new ArrayList<>();
        // An empty answer skips parsing and leaves the list empty, which hides the slider below.
        if (!json.isEmpty()) {
            try {
                // A missing "data" array or an item that is not an object throws JSONException and
                // lands in the catch.
                JSONArray array = new JSONObject(json).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DataEntities app = new DataEntities();
                    // The opt getters give 0 or "" for absent fields, so an item with missing
                    // fields still becomes an entry.
                    app.setApp_id(item.optInt("app_id"));
                    app.setApp_name(item.optString("app_name"));
                    app.setApp_logo(item.optString("app_logo"));
                    app.setApp_banner(item.optString("app_banner"));
                    app.setApp_link(item.optString("app_link"));
                    app.setApp_acc(item.optString("app_acc"));
                    apps.add(app);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // All or nothing: with three items where the third is not an object, the first two
                // are dropped as well and the slider is hidden.
                apps.clear();
            }
        }
        // The adapter is set even for an empty list, replacing any earlier one.
        this.moreAppsSlider.setAdapter(new AdsSliderAdapter(this, apps));
        this.moreAppsSlider.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Lists the templates for the given number of photos, as thumbnails built the way the editor
     * builds its template strip.
     */
    public void showTemplates(int photoCount) {
        // Created on first use and kept for later calls.
        if (LayoutPuzzleManage.instance == null) {
            LayoutPuzzleManage.instance = new LayoutPuzzleManage(getApplication());
        }
        // The thumbnail builders size themselves within the collage limits, as in the editor.
        CollageConfig.maxShowWidth = getResources().getDisplayMetrics().widthPixels;
        // These statics are shared, so every later reader of CollageConfig sees the screen size
        // set here.
        CollageConfig.maxShowHeight = getResources().getDisplayMetrics().heightPixels;
        List<LayoutPuzzle> puzzles = new ArrayList<>();
        LayoutFactory layoutFactory = new LayoutFactory();
        // No photos are picked yet: each cell shows a plain tile, spaced as in the editor's strip.
        Bitmap cellTile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cellTile.eraseColor(getResources().getColor(R.color.button_bg));
        // Groups are indexed by photo count minus one, so 2 photos read groups.get(1).
        for (PuzzleRes puzzleRes : LayoutPuzzleManage.instance.groups.get(photoCount - 1)) {
            // A fresh builder for each template; small screens pass 55 instead of 90.
            SampleLayoutBuilder builder = new SampleLayoutBuilder(getApplication(), SysConfig.isSmallScreen() ? 55 : 90);
            // parseLayout fills builder.puzzle from the template's JSON.
            layoutFactory.parseLayout(puzzleRes.json, builder);
            for (ImageLayout layout : builder.puzzle.imageLayouts) {
                layout.setImageBitmap(cellTile, null, 1.0f, 1.0f);
                // Padding is three times the config's scale, read after maxShowWidth and
                // maxShowHeight are set above.
                layout.setPaddingLayout(CollageConfig.getInstance().scale * 3);
            }
            puzzles.add(builder.puzzle);
        }
        IconListAdapter adapter = new IconListAdapter(this, puzzles);
        // No list position is -1, so no thumbnail starts out selected.
        adapter.selectedPosition = -1;
        // Picks come back through onPositionSelected.
        adapter.selectListener = this;
        this.templateListView.setAdapter(adapter);
    }

    /**
     * A template was picked: the gallery then asks for exactly that many photos.
     */
    @Override
    public void onPositionSelected(int position) {
        // position indexes the list for the picker's current count, and that count is sent as the
        // photo limit; since every picker change rebuilds the list, both refer to the same group.
        openGallery(new Intent(this, GalleryActivity.class)
                .putExtra("start_activity_key", 5)
                .putExtra("max_select_pic_key", this.photoCountPicker.getValue())
                .putExtra("template_number_key", position));
    }

    /**
     * The gallery reads the photos at once, so it opens only with the storage permission.
     */
    public void openGallery(Intent intent) {
        // Already granted: start now and leave pendingGallery untouched.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
            return;
        }
        // Only one start can wait; a second call before the answer replaces the first.
        this.pendingGallery = intent;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested.
        if (requestCode == PERMISSION_REQUEST_STORAGE && this.pendingGallery != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(this.pendingGallery);
        }
        // Cleared on every answer, so a denied or unrelated request never starts a stale gallery
        // later.
        this.pendingGallery = null;
    }

    @Override
    public void onBackPressed() {
        // Back always ends this screen, even while the template panel is open.
        finish();
    }
}

package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.AdsSliderAdapter;
import com.telvivo.photocollage.cutmax.mods.DataEntities;
import com.telvivo.photocollage.cutmax.utls.GetAppData;
import com.telvivo.photocollage.cutmax.utls.Interfaces;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: free collage, template collage, my creations and the more-apps slider.
 */
public class MainActivity extends Activity {

    /**
     * Where the more-apps list is asked for; null reads R.string.more_apps_url. Empty: no request
     * and no slider.
     */
    public static String moreAppsUrl;
    public ViewPager moreAppsSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_my_creations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ArtCreationActivity.class));
            }
        });

        this.moreAppsSlider = (ViewPager) findViewById(R.id.more_apps_slider);
        String url = moreAppsUrl != null ? moreAppsUrl : getString(R.string.more_apps_url);
        if (!TextUtils.isEmpty(url)) {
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
        if (!json.isEmpty()) {
            try {
                JSONArray array = new JSONObject(json).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DataEntities app = new DataEntities();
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
                apps.clear();
            }
        }
        this.moreAppsSlider.setAdapter(new AdsSliderAdapter(this, apps));
        this.moreAppsSlider.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

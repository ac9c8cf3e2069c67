package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.telvivo.photocollage.cutmax.R;

/**
 * The home screen: free collage, template collage, my creations and the more-apps slider.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}

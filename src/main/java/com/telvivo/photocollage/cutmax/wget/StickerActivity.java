/*
 * Shows a grid of stickers of one StickerTypeEnum, lets the user pick up to 20, and hands the
 * picks back to the caller. Item clicks keep selectedPaths and selectedStickers in step with the
 * adapter's highlight state, and the confirm button copies both into StickerSwap's static fields
 * before finishing with result code 4097. The type read from the intent also sets the column count
 * and colours, and decides whether a flag is written to the STICKER preferences. On destroy the
 * shared sticker history is saved and the adapter's icons are released.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.StickerAdapter;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerActivity extends FragmentActivityTemplate {
    public StickerAdapter adapter;
    /**
     * Picked stickers keyed by name; together with selectedPaths it holds the current selection.
     */
    public Map<String, StickerRes> selectedStickers = new ArrayMap<>();
    /**
     * Picked names in click order; its size is both the count shown on screen and the value
     * checked against the cap.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public int stickerIndex;
    public StickerTypeEnum stickerType = StickerTypeEnum.SNAP;
    public TextView txtSelectedNumber;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sicker);
        // Without the extra the type stays SNAP.
        if (getIntent().hasExtra("StickerTypeEnum")) {
            this.stickerType = (StickerTypeEnum) getIntent().getSerializableExtra("StickerTypeEnum");
        }
        // For every type other than HALLOWEEN and WEDDING the type's key is set to true in the
        // STICKER preferences; commit writes synchronously before onCreate continues.
        if (!(this.stickerType == StickerTypeEnum.HALLOWEEN || this.stickerType == StickerTypeEnum.WEDDING)) {
            String key = this.stickerType.key;
            SharedPreferences.Editor edit = getSharedPreferences("STICKER", MODE_PRIVATE).edit();
            edit.putBoolean(key, true);
            edit.commit();
        }
        // Passed to toggleSelection with each grid position; defaults to 0 when the intent lacks
        // it.
        this.stickerIndex = getIntent().getIntExtra("stickerIndex", 0);
        GridView gridView = (GridView) findViewById(R.id.sticker_grid);
        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_back_menu);
        final FrameLayout selectedButton = (FrameLayout) findViewById(R.id.btn_selected);
        this.txtSelectedNumber = (TextView) findViewById(R.id.txt_selected_number);
        this.adapter = new StickerAdapter(this, this.stickerType);
        if (this.stickerType == StickerTypeEnum.WEDDING) {
            gridView.setBackgroundColor(Color.parseColor("#d195ff"));
        }
        gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position indexes the adapter's sticker list directly, so grid order and
                // list order must match.
                StickerRes res = adapter.assetsManager.stickers.get(position);
                // A successful remove means the name was already picked, so this click deselects
                // it; otherwise the click is a new pick.
                if (!selectedPaths.remove(res.name)) {
                    // Selection is capped at 20. Over the cap, a long toast is shown
                    // and the grid is not toggled.
                    if (selectedPaths.size() >= 20) {
                        Toast.makeText(StickerActivity.this, StickerActivity.this.getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                    } else {
                        selectedPaths.add(res.name);
                        selectedStickers.put(res.name, res);
                        adapter.toggleSelection(stickerIndex, position);
                    }
                } else {
                    // Deselecting only updates the highlight here, since the name already left
                    // selectedPaths in the remove above.
                    adapter.toggleSelection(stickerIndex, position);
                }
                // Refreshed after every click, rejected ones included, so the label follows
                // selectedPaths.size().
                txtSelectedNumber.setText(String.valueOf(selectedPaths.size()));
            }
        });
        selectedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // Fresh copies are handed over so later edits in this activity do not reach the
                // receiver; the result intent itself carries no extras.
                StickerSwap.selectedKeys = new ArrayList<>(selectedPaths);
                StickerSwap.stickerMap = new HashMap<>(selectedStickers);
                StickerActivity.this.setResult(4097, intent);
                StickerActivity.this.finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StickerActivity.this.finish();
            }
        });
        // WINTER uses 2 columns and WINTER_EN 3, WEDDING keeps the layout's column count and only
        // recolours the panel, and all other types get 4 columns; each case returns, ending
        // onCreate.
        if (this.stickerType != null) {
            switch (this.stickerType) {
                case WINTER:
                    gridView.setNumColumns(2);
                    findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#ff6779"));
                    return;
                case WINTER_EN:
                    gridView.setNumColumns(3);
                    findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#4ae8ba"));
                    return;
                case WEDDING:
                    findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#c7c7c7"));
                    return;
                default:
                    gridView.setNumColumns(4);
                    findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the history singleton, which writes its whole map back to preferences.
        StickerHistory.getInstance(getApplicationContext()).save();
        if (this.adapter != null) {
            // Icons are recycled before the adapter reference is dropped.
            this.adapter.recycleIcons();
            this.adapter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

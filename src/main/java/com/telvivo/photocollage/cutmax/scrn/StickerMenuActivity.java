/*
 * Lets the user pick a sticker group and passes the chosen stickers back to the caller. A click
 * stores the group's index and type in fields, then starts StickerActivity directly as request 1,
 * or starts the gallery as request 3 and sends the picked photo on to CutoutActivity, also as
 * request 1. Both paths therefore end in one onActivityResult branch, which adds the stored group
 * to the result and finishes.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.StickerMenuAdapter;
import com.telvivo.photocollage.cutmax.lib.activity.FragmentActivityTemplate;
import com.telvivo.photocollage.cutmax.wget.BannerRes;
import com.telvivo.photocollage.cutmax.wget.CutoutActivity;
import com.telvivo.photocollage.cutmax.wget.StickerActivity;
import com.telvivo.photocollage.cutmax.wget.StickerTypeEnum;

/**
 * The sticker groups (history, DIY, the asset groups). A group opens StickerActivity, and DIY
 * opens CutoutActivity with a photo picked in the gallery; when either
 * answers 4097 the stickers are in StickerSwap, and this screen answers its caller with the
 * group's "stickerIndex" and "StickerTypeEnum".
 */
public class StickerMenuActivity extends FragmentActivityTemplate {
    public StickerMenuAdapter adapter;
    public int stickerIndex;
    public StickerTypeEnum stickerType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker_menu);
        this.adapter = new StickerMenuAdapter(this, true);
        // Without the extra, the adapter's own selection is kept as the index.
        this.stickerIndex = getIntent().getIntExtra("stickerIndex", this.adapter.selectedPosition);
        // Null when the caller sends no type.
        this.stickerType = (StickerTypeEnum) getIntent().getSerializableExtra("StickerTypeEnum");
        // An index at or past the list size leaves the adapter's selection unchanged.
        if (this.stickerIndex < this.adapter.getItemCount()) {
            this.adapter.selectedPosition = this.stickerIndex;
        }
        this.adapter.clickListener = new StickerMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Stored before the next screen starts, because onActivityResult reads these
                // fields to label the result.
                stickerIndex = position;
                // Each item's view carries its BannerRes as its tag.
                stickerType = ((BannerRes) v.getTag()).stickerType;
                if (stickerType == StickerTypeEnum.DIY) {
                    // A DIY sticker is cut out of a photo: pick one, then cut it out.
                    Intent gallery = new Intent(StickerMenuActivity.this, GalleryActivity.class);
                    gallery.putExtra("start_activity_key", 3);
                    startActivityForResult(gallery, 3);
                    return;
                }
                Intent intent = new Intent(StickerMenuActivity.this, StickerActivity.class);
                intent.putExtra("StickerTypeEnum", stickerType);
                intent.putExtra("stickerIndex", stickerIndex);
                startActivityForResult(intent, 1);
            }
        };
        RecyclerView list = (RecyclerView) findViewById(R.id.sticker_menu_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(this.adapter);
        findViewById(R.id.btn_menu_back).setOnClickListener(new BtnBackOnClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery matches neither branch and leaves this menu open.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            Intent cutout = new Intent(this, CutoutActivity.class);
            // The picked photo arrives as a string under select_single_result_key and is passed on
            // as "uri".
            cutout.putExtra("uri", data.getStringExtra("select_single_result_key"));
            startActivityForResult(cutout, 1);
            return;
        }
        if (requestCode == 1 && resultCode == 4097) {
            // The answering screen's own Intent is forwarded, with the group added to it.
            data.putExtra("stickerIndex", this.stickerIndex);
            data.putExtra("StickerTypeEnum", this.stickerType);
            setResult(4097, data);
            finish();
        }
    }
}

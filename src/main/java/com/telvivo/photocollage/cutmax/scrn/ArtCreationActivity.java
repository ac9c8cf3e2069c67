/*
 * Shows the files in the app's save directory as a two-column grid. Tapping an item opens
 * ShareActivity with that file's absolute path and closes this screen. onCreate reads the
 * directory once into filePathList before building the adapter with that list. onResume only asks
 * the adapter to redraw and does not read the directory again. When the directory is missing or
 * holds no files, a note takes the place of the grid.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.photocollage.cutmax.CommonUtils;
import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.adps.ArtCreationQuotusAdapter;
import com.telvivo.photocollage.cutmax.utls.ArtCustomItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class ArtCreationActivity extends Activity {
    public FrameLayout backButton;
    public ArtCreationQuotusAdapter adapter;
    public File folder;
    public ArrayList<String> fileNameList;
    public String[] fileNames;
    /**
     * Starts empty so the adapter still gets a list when the directory is missing or empty.
     */
    public ArrayList<String> filePathList = new ArrayList<>();
    public String[] filePaths;
    public File[] files;
    public TextView emptyNoteText;
    public RecyclerView recyclerView;

    @Override
    public void onResume() {
        super.onResume();
        // onCreate always runs before this, so the adapter exists here; files added after onCreate
        // still do not show, because the list is not rebuilt.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quotus_maker_art);

        setTitle("My Videos");
        emptyNoteText = (TextView) findViewById(R.id.vid_note_Tv_art);
        backButton = (FrameLayout) findViewById(R.id.btn_back);
        this.recyclerView = (RecyclerView) findViewById(R.id.video_list_art);
        // Two items per row, with vertical scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(gridLayoutManager);

        this.folder = CommonUtils.getSaveDirectory(this);
        if (this.folder.isDirectory()) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyNoteText.setVisibility(View.GONE);
            // listFiles gives no promise of order, so the grid order can differ from one device or
            // run to the next.
            this.files = this.folder.listFiles();
            if (this.files.length != 0) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyNoteText.setVisibility(View.GONE);
                this.filePaths = new String[this.files.length];
                this.fileNames = new String[this.files.length];
                this.fileNameList = new ArrayList<>();
                // A new list replaces the initial empty one; it is filled before the adapter below
                // is built, so the adapter receives this filled list.
                this.filePathList = new ArrayList<>();
                for (int i = 0; i < this.files.length; i++) {
                    this.filePaths[i] = this.files[i].getAbsolutePath();
                    this.fileNames[i] = this.files[i].getName();
                    this.fileNameList.add(this.files[i].getName());
                    // filePathList is filled in the same order as files, so grid position i maps
                    // to files[i].
                    this.filePathList.add(this.files[i].getAbsolutePath());
                }
            } else {
                this.emptyNoteText.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } else {
            this.emptyNoteText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }

        // The click handler looks up the tapped path by adapter position in filePathList, so that
        // list and the adapter's positions must stay in step.
        this.adapter = new ArtCreationQuotusAdapter(this, this.filePathList, new ArtCustomItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(ArtCreationActivity.this, ShareActivity.class);
                intent.putExtra("imagePath", ArtCreationActivity.this.filePathList.get(i));
                ArtCreationActivity.this.startActivity(intent);
                // Closing this screen means leaving ShareActivity does not return to this grid.
                ArtCreationActivity.this.finish();
            }
        });

        recyclerView.setAdapter(adapter);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same path as the system back button.
                ArtCreationActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar home/up item is handled as a back press.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

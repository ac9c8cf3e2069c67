package com.telvivo.photocollage.cutmax.scrn;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvivo.photocollage.cutmax.adps.GalleryMediaAdapter;
import com.telvivo.photocollage.cutmax.lib.bitmap.BitmapUtil;
import com.telvivo.photocollage.cutmax.utls.IconBitmapPool;
import com.telvivo.photocollage.cutmax.wget.SuppressExceptionCursorLoader;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.MediaSelectedListener;
import vn.tungdx.mediapicker.utils.MediaUtils;

/**
 * Fragment to display gallery media item.
 */

  public class GalleryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    // Pixel of the space between photos
    public int spacing;
    // Pixel size of photo image
    public int photoSize;
    // Adapter to binding data
    public GalleryMediaAdapter adapter;
    // State Bundle to restore the grid state.
    public Bundle savedState = new Bundle();

    public GridView gridView;
    public Context context;
    public MediaOptions mediaOptions;
    public int columns;
    public int mediaType;
    public String folderName;
    public List<MediaItem> selectedItems;
    public MediaSelectedListener selectedListener;
    /* Static id for create each LoaderCallbacks */
    public static int instanceCount = 0;
    public int loaderId;
    public boolean firstLoad = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      context = getContext();
    }

    @Override
    public void onAttach(Activity activity) {
      super.onAttach(activity);
      selectedListener = (MediaSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Pre-increment gives each instance a distinct id starting at 1, so id 0 stays free for the
      // unfiltered query in onStart.
      loaderId = ++instanceCount; // Generate unique loaderId
      if (savedInstanceState != null) {
        mediaOptions = savedInstanceState.getParcelable("extra_media_options");
        mediaType = savedInstanceState.getInt("media_type");
        selectedItems = savedInstanceState.getParcelableArrayList("media_selected_list");
        savedState = savedInstanceState;
      } else {
        mediaOptions = getArguments().getParcelable("extra_media_options");
        if (mediaOptions != null) {
          // This reduces to 1 whenever photos are allowed and 2 otherwise; videosAllowed does not
          // change the result.
          mediaType = mediaOptions.photosAllowed && mediaOptions.videosAllowed
            ? 1
            : mediaOptions.photosAllowed ? 1 : 2;
          selectedItems = mediaOptions.selectedItems;
        }

        // The type of the first already-selected item overrides the type taken from the options.
        if (selectedItems != null && selectedItems.size() > 0) {
          mediaType = selectedItems.get(0).type;
        }
      }
      // Read from the arguments even on restore; it is null when newInstance got "all", which
      // selects the unfiltered query.
      folderName = getArguments().getString("bundle_select_folder");
      photoSize = getResources().getDimensionPixelSize(com.telvivo.photocollage.cutmax.R.dimen.picker_photo_size);
      // With zero spacing the column width is simply the grid width divided by the column count.
      spacing = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(com.telvivo.photocollage.cutmax.R.layout.fragment_gallery, container, false);
      gridView = ((GridView) view.findViewById(com.telvivo.photocollage.cutmax.R.id.grid));
      gridView.setOnItemClickListener(this);
      gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // fix column width.
          if (gridView != null && adapter != null && adapter.maxCount == 0) {
            GridView view = gridView;
            // Integer division, so the floor is already applied. Example: width 1080, photoSize
            // 300, spacing 0 gives 3 columns.
            int columnSpace = (int) Math.floor(view.getWidth() / (photoSize
              + spacing)); // calculator column count.
            if (columnSpace > 0) {
              // Size each item so the columns fill the grid width.
              int fixedColumnWidth = (view.getWidth() / columnSpace) - spacing;
              // A non-zero maxCount stops this listener from resizing again for this adapter.
              adapter.maxCount = columnSpace;
              // Notifying only on a real change keeps the layout pass it triggers from looping
              // back here. Example: 1080 / 3 - 0 = 360 px per cell.
              if (fixedColumnWidth != adapter.itemSize) {
                adapter.itemSize = fixedColumnWidth;
                adapter.gridLayoutParams.height = fixedColumnWidth;
                adapter.gridLayoutParams.width = fixedColumnWidth;
                adapter.notifyDataSetChanged();
              }
            }
          }
        }
      });
      return view;
    }

    @Override
    public void onDestroy() {
      // Destroy the loader created for this fragment.
      // destroyLoader checks the guards a loader destroy needs: it must not run during loader
      // creation and must run on the main thread.
      // Only the loader under loaderId is looked up and removed here; the id-0 query used when no
      // folder is set is not touched.
      LoaderManager.getInstance(this).destroyLoader(loaderId);
      super.onDestroy();
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
      if (gridView != null) {
        // The grid's cursor may already be stale here.
        try {
          savedState.putParcelable("grid_state", gridView.onSaveInstanceState());
        } catch (StaleDataException ex) {
          ex.printStackTrace();
        }
      }
      gridView = null;
    }

    @Override
    public void onStart() {
      // The first start calls initLoader and later starts call restartLoader, so every return to
      // the fragment issues the query again.
      boolean reload = !firstLoad;
      if (folderName != null) {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] project = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        // Quotes in the folder path are doubled so they stay inside the SQL literal, and LIKE's
        // wildcards (and the escape character) are escaped so they match only themselves.
        String escapedFolder = folderName.replace("'", "''").replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // Keeps files directly inside the folder and drops deeper ones. For folder /a/b,
        // /a/b/x.jpg matches and /a/b/c/y.jpg is excluded.
        String where = MediaStore.Images.Media.DATA + " LIKE '" + escapedFolder + "/%' ESCAPE '\\' AND " + MediaStore.Images.Media.DATA
          + " NOT LIKE '" + escapedFolder + "/%/%' ESCAPE '\\'";
        Bundle data = new Bundle();
        data.putStringArray("loader_extra_project", project);
        data.putString("loader_extra_uri", contentUri.toString());
        data.putString("loader_extra_loader_where", where);
        if (reload) {
          LoaderManager.getInstance(this).restartLoader(loaderId, data, this);
        } else {
          LoaderManager.getInstance(this).initLoader(loaderId, data, this);
        }
      } else {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = MediaUtils.IMAGE_PROJECTION;
        Bundle data = new Bundle();
        data.putStringArray("loader_extra_project", projection);
        data.putString("loader_extra_uri", queryUri.toString());
        if (reload) {
          // Id 0 is never handed out by instanceCount, so it cannot clash with a folder loader.
          LoaderManager.getInstance(this).restartLoader(0, data, this);
        } else {
          LoaderManager.getInstance(this).initLoader(0, data, this);
        }
      }
      firstLoad = false;
      super.onStart();
    }

    public interface TransferListener {
      void onItemSelected();
    }
    // Set by newInstance(); may be null.
    public TransferListener transferListener;
    public static GalleryFragment newInstance(MediaOptions options, String folderName, int columns, TransferListener listener) {
      Bundle args = new Bundle();
      args.putParcelable("extra_media_options", options);
      // "all" leaves the folder argument out, so folderName reads back as null.
      if (!"all".equals(folderName)) {
        args.putString("bundle_select_folder", folderName);
      }
      GalleryFragment mediaGridFragment = new GalleryFragment();
      mediaGridFragment.transferListener = listener;
      mediaGridFragment.setArguments(args);
      // columns lives only in this field, not in the arguments or saved state, so a recreated
      // fragment starts with 0.
      mediaGridFragment.columns = columns;
      return mediaGridFragment;
    }
    public void showCursor(Cursor cursor) {
      // check data
      if (cursor != null && cursor.getCount() > 0) {
        gridView.setVisibility(View.VISIBLE);
        // The first cursor builds the adapter; later cursors are swapped in through swapCursor, and the
        // media type is refreshed first.
        if (adapter == null) {
          adapter = new GalleryMediaAdapter(context, cursor, 0, mediaType, columns, mediaOptions);
        } else {
          adapter.mediaType = mediaType;
          adapter.swapCursor(cursor);
        }
        // The adapter and recycler listener are attached once; later cursors reuse them.
        if (gridView.getAdapter() == null) {
          gridView.setAdapter(adapter);
          gridView.setRecyclerListener(adapter);
        }
        if (selectedItems != null) {
          adapter.notifyDataSetChanged();
        }

        // The saved scroll state is reapplied each time data arrives, so a reload keeps the
        // position.
        Parcelable gridState = savedState.getParcelable("grid_state");
        if (gridState != null) {
          gridView.onRestoreInstanceState(gridState);
        }
        adapter.notifyDataSetChanged();
      } else {
        gridView.setVisibility(View.GONE);
      }
    }

    /**
     * Empties selectedViews, passes each recorded holder's bitmap to BitmapUtil.recycleImageView
     * and then clears the holder list; does nothing before an adapter exists.
     */
    public void releaseBitmaps() {
      if (this.adapter == null) {
        return;
      }
      this.adapter.selectedViews.clear();
      for (GalleryMediaAdapter.ViewHolder holder : adapter.holders) {
        BitmapUtil.recycleImageView(holder.thumbnail);
      }
      this.adapter.holders.clear();
    }

    @Override
    public void onStop() {
      IconBitmapPool pool = IconBitmapPool.getInstance();
      // The adapter's bitmaps are released only when the pool's cacheEnabled flag is false.
      if (!pool.cacheEnabled) {
        releaseBitmaps();
      }
      super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Only cursor rows produce a selection; other items are ignored.
      Object item = parent.getAdapter().getItem(position);
      if (item instanceof Cursor) {
        Cursor cursor = (Cursor) item;
        Uri contentUri = mediaType == 1
          ? MediaUtils.getImageUri(cursor)
          : MediaUtils.getVideoUri(cursor);
        MediaItem mediaItem = new MediaItem(mediaType, contentUri);
        ArrayList<MediaItem> selectedList = new ArrayList<>();
        selectedList.add(mediaItem);

        // The list is cleared right after this call, so a listener that keeps the reference will
        // later see it empty.
        selectedListener.onMediaSelected(selectedList);
        selectedList.clear();
        if (transferListener != null ) {
          transferListener.onItemSelected();
        }
      }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
      String where = bundle.getString("loader_extra_loader_where");
      // The where value is null for the unfiltered query; values are written inline, so no
      // selection arguments are passed. Newest images come first.
      SuppressExceptionCursorLoader cursorLoader = new SuppressExceptionCursorLoader(context,
        Uri.parse(bundle.getString("loader_extra_uri")), bundle.getStringArray("loader_extra_project"),
        where, null, "date_added DESC");
      return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      showCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
      if (adapter != null) {
        // Drops the cursor from the adapter once the loader resets.
        adapter.swapCursor(null);
      }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if (gridView != null) {
        // outState receives everything in savedState, including the grid position saved in onDestroyView when
        // the view is already gone.
        savedState.putParcelable("grid_state", gridView.onSaveInstanceState());
      }
      savedState.putParcelable("extra_media_options", mediaOptions);
      savedState.putInt("media_type", mediaType);
      savedState.putParcelableArrayList("media_selected_list", (ArrayList<MediaItem>) selectedItems);
      outState.putAll(savedState);
    }
  }

/*
 * Cursor loader that changes only how a failed query ends.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * A CursorLoader whose query failures (no read permission, a bad selection, a vanished provider)
 * give a null cursor instead of an exception on the loader thread.
 */
public class SuppressExceptionCursorLoader extends CursorLoader {

    public SuppressExceptionCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        try {
            // Any Exception from the query is caught; Errors still propagate.
            return super.loadInBackground();
        } catch (Exception e) {
            // Loader callbacks get null here, so they must handle a missing cursor as well as an
            // empty one.
            return null;
        }
    }
}

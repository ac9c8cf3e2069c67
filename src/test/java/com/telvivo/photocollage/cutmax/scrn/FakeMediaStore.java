/*
 * Stands in for the system media provider. install registers it under MediaStore's authority, so
 * the tests' MediaStore queries, inserts, deletes and updates all reach one in-memory SQLite
 * table. openFile reads the file named by a row's _data column. addImage is how tests seed rows,
 * and the denied flag makes later queries throw as a missing read permission would.
 */
package com.telvivo.photocollage.cutmax.scrn;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The media provider for tests: Robolectric serves none (its resolver answers queries with null),
 * so this one keeps image rows in SQLite under the "media" authority and opens their files.
 */
public class FakeMediaStore extends ContentProvider {
    /** When set, every query fails as it does without the read permission. */
    public boolean denied;
    /**
     * Created in onCreate, which install triggers, so every other method relies on install having
     * run first.
     */
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds an image row for the file at path; a larger date_added is newer. */
    public static Uri addImage(ContentResolver resolver, String path, long dateAdded, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Images.Media.SIZE, size);
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each install starts empty and nothing
        // outlives the test.
        db = SQLiteDatabase.create(null);
        // Column names match MediaStore's image columns, so projections and selections written for
        // MediaStore run unchanged; addImage never sets mime_type or datetaken.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER,"
                + " _size INTEGER, mime_type TEXT, datetaken INTEGER)");
        return true;
    }

    private static String where(Uri uri, String selection) {
        // A collection URI such as the external images one has three path segments (external,
        // images, media). A fourth segment is a single row's id, which is ANDed onto the
        // selection.
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        // The parentheses keep an OR inside the caller's selection from escaping the id test: "a
        // OR b" with id 7 becomes "(a OR b) AND _id = 7".
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (denied) {
            throw new SecurityException("Permission Denial: reading " + uri);
        }
        // Every images URI reads the same table, whatever volume it names.
        return db.query("images", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given URI, so the result addresses just that row
        // through where.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a JPEG, whatever row it names.
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The cursor is closed on return, but the descriptor handed back stays open for the caller
        // and is always read-only, whatever mode asks for.
        try (Cursor c = db.query("images", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (!c.moveToFirst()) {
                // An id with no row ends here, so the caller sees a missing file.
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}

/*
 * Gives full read and write access to the favourites database. Each call names its table by the
 * URI's last segment and passes the selection and values straight to SQLiteDatabase. Reads open
 * the readable database and writes the writable one, both through the single DbHelper made in
 * onCreate.
 */
package com.norriro.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.data.DbHelper;

/**
 * Provider over the user's favourites, the database that DbHelper creates and migrates in mode 1.
 * The last path segment names the table: route, node, routenode or train.
 */
public class ProviderUser extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.norriro.util.ProviderUser");

    public DbHelper helper;

    @Override
    public boolean onCreate() {
        // Version 4 is the layout DbHelper.onUpgrade brings older files to.
        this.helper = new DbHelper(getContext(), "norriro_user.sqlite", null, 4);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return this.helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and the returned URI then ends in -1.
        // Otherwise it ends in the new row id, e.g. .../node/12.
        long id = this.helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed; a null selection affects every row of the table.
        return this.helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return this.helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }
}

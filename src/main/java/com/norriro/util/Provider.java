package com.norriro.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.data.DbHelper;

/**
 * Read-only provider over the bundled transit database that DbHelper's one-argument constructor
 * opens. The last path segment names the table: route, node, nodelist, routeinfo, train,
 * traintime, busreg or info. The selection goes in as "WHERE (" + selection + ")", so a caller may
 * close the bracket itself and go on, as in "node_id = '11010') GROUP BY (_ID".
 */
public class Provider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.norriro.util.Provider");

    public DbHelper helper;

    @Override
    public boolean onCreate() {
        this.helper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(uri.getLastPathSegment());
        return builder.query(this.helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Answers read queries on the bundled transit database through a content URI. The first path
 * segment decides between a search-suggestion union query and a plain table query built by
 * SQLiteQueryBuilder. Writes are accepted but change nothing: insert gives null, and update or
 * delete give 0. The DbHelper is created once in onCreate, and each query opens the readable
 * database from it.
 */
package com.norriro.util;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.data.DbHelper;

import com.norriro.R;

/**
 * Read-only provider over the bundled transit database that DbHelper's one-argument constructor
 * opens. The last path segment names the table: route, node, nodelist, routeinfo, train,
 * traintime, busreg or info. The selection goes in as "WHERE (" + selection + ")", so a caller may
 * close the bracket itself and go on, as in "node_id = '11010') GROUP BY (_ID".
 * It also gives the search suggestions: search_suggest_query/TEXT lists the routes whose number and
 * the stops whose name or id contains TEXT, each with its id as the suggestion's intent data id.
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
        // The suggestion path is recognised by its first segment and the typed text by its last,
        // e.g. search_suggest_query/12 searches for 12.
        if (SearchManager.SUGGEST_URI_PATH_QUERY.equals(uri.getPathSegments().get(0))) {
            // Numbered parameters let ?1 serve all three LIKE tests, and ?2 is the arrow text
            // joining a route's start and end stop names. The node half reuses _ID as its second
            // text column, and UNION ALL takes its column names from the route half.
            return this.helper.getReadableDatabase().rawQuery("SELECT _ID AS _id, route_number AS " + SearchManager.SUGGEST_COLUMN_TEXT_1
                    + ", start_node_name || ?2 || end_node_name AS " + SearchManager.SUGGEST_COLUMN_TEXT_2 + ", _ID AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
                    + " FROM route WHERE route_number LIKE ?1 UNION ALL SELECT _ID, node_name, _ID, _ID FROM node WHERE node_name LIKE ?1 OR _ID LIKE ?1",
                    new String[]{"%" + uri.getLastPathSegment() + "%", getContext().getString(R.string.str_arrow)});
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // No projection map or strict mode is set, so the caller's projection, selection and order
        // are used as written.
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

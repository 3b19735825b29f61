package com.norriro.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.norriro.DownloadDB;
import com.norriro.MainActivity;

import app.data.NodeListUri;
import app.data.NodeUri;
import app.data.UserNodeUri;

import static org.junit.Assert.*;

/** The providers as the screens query them. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    static List<String> column(Cursor c) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) values.add(c.getString(0));
        c.close();
        return values;
    }

    @Test
    public void selectionsThatCloseTheWhereBracket() {
        Robolectric.buildActivity(DownloadDB.class).setup();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // ArrivalManager: each route serving the stop once
        assertEquals(Arrays.asList("30300001", "30300002", "30300128"), column(resolver.query(NodeListUri.CONTENT_URI,
                new String[]{"_ID"}, "node_id = '11010') GROUP BY (_ID", null, "_ID")));
        // NodeSearchFragment: stops by name or id, one row per name
        assertEquals(Arrays.asList("대전역"), column(resolver.query(NodeUri.CONTENT_URI,
                new String[]{"node_name"}, "node_name LIKE ? OR _ID = ? ) GROUP BY (node_name", new String[]{"%대전역%", "대전역"}, null)));
        assertEquals(Arrays.asList("판암역"), column(resolver.query(NodeUri.CONTENT_URI,
                new String[]{"node_name"}, "node_name LIKE ? OR _ID = ? ) GROUP BY (node_name", new String[]{"%10510%", "10510"}, null)));
    }

    @Test
    public void favouritesSurviveARestart() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("node_id", "11010");
        values.put("node_name", "대전역");
        resolver.insert(UserNodeUri.CONTENT_URI, values);
        values.put("node_id", "10510");
        values.put("node_name", "판암역");
        Uri second = resolver.insert(UserNodeUri.CONTENT_URI, values);
        assertNotNull(second.getLastPathSegment());
        values.clear();
        values.put("node_name", "집 앞");
        assertEquals(1, resolver.update(UserNodeUri.CONTENT_URI, values, "node_id = ?", new String[]{"11010"}));
        assertEquals(1, resolver.delete(UserNodeUri.CONTENT_URI, "node_id = ?", new String[]{"10510"}));

        // a new provider over the same file, read by a new activity
        Robolectric.setupContentProvider(ProviderUser.class, "com.norriro.util.ProviderUser");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(Arrays.asList("집 앞"), column(main.getContentResolver().query(UserNodeUri.CONTENT_URI,
                new String[]{"node_name"}, "node_id = ?", new String[]{"11010"}, null)));
        assertEquals(1, main.getContentResolver().query(UserNodeUri.CONTENT_URI, null, null, null, null).getCount());
    }
}

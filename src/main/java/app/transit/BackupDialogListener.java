/*
 * Handles a click in one of the backup screen's dialogs, and the mode given at construction picks
 * the action. Mode 0 closes the activity. Mode 1 either asks again for storage write permission or
 * opens the app's settings page. Any other mode treats the tapped item index as the choice. Item 0
 * writes four user tables, plus a date stamp, to text files in the activity's backupDir. Item 1
 * wipes those tables, reloads them from the same files, and then deletes restored rows that the
 * reference tables no longer contain. Backup and restore both end by finishing the activity and
 * showing a toast.
 */
package app.transit;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import app.data.BusRepository;
import app.data.NodeListUri;
import app.data.NodeUri;
import app.data.RouteUri;
import app.data.UserNodeUri;
import app.data.UserRouteNodeUri;
import app.data.UserRouteUri;
import app.data.UserTrainUri;
import androidx.core.app.ActivityCompat;

import com.norriro.BackupActivity;
import com.norriro.MainApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each listener serves one dialog: mode fixes its behaviour, and every branch acts on the same
 * BackupActivity.
 */
public final class BackupDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the backup and restore item
     * list.
     */
    public final int mode;
    public final BackupActivity activity;

    public BackupDialogListener(BackupActivity backupActivity, int mode) {
        this.mode = mode;
        activity = backupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(mode){
            case 0:{
                // Calling overridePendingTransition(0, 0) right after finish closes the screen
                // without an exit animation, and every finish in this class is paired with it.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }break;
            case 1:{
                // When rationaleShown is true, the system permission request is shown again, and
                // its answer reaches the activity's permission callback under request code 1002.
                // Otherwise the app details screen in the system settings is opened instead.
                if (activity.rationaleShown) {
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    ActivityCompat.requestPermissions(activity, permissions, 1002);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The package: URI built from this app's own package name picks this app's
                    // page in the settings.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // NEW_TASK together with EXCLUDE_FROM_RECENTS and NO_HISTORY keeps the
                    // settings screen out of the recent-apps list and drops it once the user
                    // leaves it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    // The backup activity closes right after launching settings, so leaving
                    // settings does not return to it.
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }break;
            default:{
                // which is the index of the tapped item: 0 backs up, 1 restores, and anything else
                // does nothing.
                switch (which) {
                    // Backup writes five text files into backupDir, each replacing any earlier
                    // copy. A failure in one file is logged, the remaining files are still
                    // written, and the closing toast then says that the backup failed.
                    case 0: {
                        //backup
                        boolean failed = false;
                        // These three locals are shared by every file block below, and each block
                        // reassigns them before use.
                        File tempFile;
                        BufferedWriter out;
                        FileWriter fstream;

                        //date file
                        try {
                            // Calendar.MONTH counts from zero, hence the +1: a MONTH value of 0 is
                            // written as 1. The stamp is year, month and day separated by ". "
                            // with no zero padding.
                            final Calendar c = Calendar.getInstance();

                            String date = c.get(Calendar.YEAR)
                                    +". "+(c.get(Calendar.MONTH)+1)
                                    +". "+c.get(Calendar.DAY_OF_MONTH);

                            tempFile = new File(activity.backupDir,"backup_date.txt");
                            // createNewFile changes nothing and returns false when the file
                            // already exists. It is still needed because canWrite returns false
                            // for a path that does not exist yet.
                            tempFile.createNewFile();

                            if(tempFile.canWrite()){

                                fstream = new FileWriter(tempFile);
                                out = new BufferedWriter(fstream);
                                out.write(date);
                                // close flushes the BufferedWriter. Without it the text could stay
                                // in the buffer and never reach the file.
                                out.close();

                            } else {
                                // When the date file is not writable, the date only appears in a
                                // toast and failed is left unchanged. This case alone does not
                                // turn the closing message into a failure.
                                Toast.makeText(activity,"백업 "+c.get(Calendar.YEAR)
                                                +". "+(c.get(Calendar.MONTH)+1)
                                                +". "+c.get(Calendar.DAY_OF_MONTH)
                                        , Toast.LENGTH_SHORT).show();
                            }
                        } catch (FileNotFoundException e) {
                            // An exception while writing one file is logged and sets failed, and
                            // the next block still runs.
                            failed = true;
                            e.printStackTrace();
                        } catch (IOException e) {
                            failed = true;
                            e.printStackTrace();
                        }

                        //route file
                        {
                            // Each user route becomes one line with route_id and route_name joined
                            // by "//&&". For example, id 5 named A gives "5//&&A" followed by a
                            // newline. An empty table still produces a written, empty file.
                            StringBuilder writeStr = new StringBuilder();
                            String[] strProjection = {"route_id", "route_name"};

                            Cursor cursor =activity.getContentResolver().query(UserRouteUri.CONTENT_URI, strProjection,null,null,null);

                            // moveToFirst is false for an empty result, which skips the do-while.
                            // Otherwise the loop would read a row that is not there.
                            if(cursor.moveToFirst()){
                                do{
                                    writeStr.append(cursor.getInt(0)).append("//&&");
                                    writeStr.append(cursor.getString(1)).append("\n");
                                }while(cursor.moveToNext());
                            }
                            cursor.close();

                            try {
                                tempFile = new File(activity.backupDir,"backup_route.txt");
                                tempFile.createNewFile();

                                // Unlike the date file, a route file that is not writable counts
                                // as a failure.
                                if(tempFile.canWrite()){

                                    fstream = new FileWriter(tempFile);
                                    out = new BufferedWriter(fstream);
                                    out.write(writeStr.toString());
                                    out.close();

                                } else failed = true;
                            } catch (FileNotFoundException e) {
                                failed = true;
                                e.printStackTrace();
                            } catch (IOException e) {
                                failed = true;
                                e.printStackTrace();
                            }
                        }

                        //node file
                        {
                            // node_id is read as a string, so a leading zero in the stored id is
                            // kept in the file.
                            StringBuilder writeStr = new StringBuilder();
                            String[] strProjection = {"node_id", "node_name"};

                            Cursor cursor =activity.getContentResolver().query(UserNodeUri.CONTENT_URI, strProjection,null,null,null);

                            if(cursor.moveToFirst()){
                                do{
                                    writeStr.append(cursor.getString(0)).append("//&&");
                                    writeStr.append(cursor.getString(1)).append("\n");
                                }while(cursor.moveToNext());
                            }
                            cursor.close();

                            try {
                                tempFile = new File(activity.backupDir,"backup_node.txt");
                                tempFile.createNewFile();

                                if(tempFile.canWrite()){

                                    fstream = new FileWriter(tempFile);
                                    out = new BufferedWriter(fstream);
                                    out.write(writeStr.toString());
                                    out.close();

                                } else failed = true;
                            } catch (FileNotFoundException e) {
                                failed = true;
                                e.printStackTrace();
                            } catch (IOException e) {
                                failed = true;
                                e.printStackTrace();
                            }
                        }

                        //route node file
                        {
                            StringBuilder writeStr = new StringBuilder();
                            // Each line holds four fields in the order node_id, route_id,
                            // node_name, route_name. Restore reads them back by these positions,
                            // so the order here and in the restore block must match.
                            String[] strProjection = {"node_id", "route_id", "node_name", "route_name"};

                            Cursor cursor =activity.getContentResolver().query(UserRouteNodeUri.CONTENT_URI, strProjection,null,null,null);

                            if(cursor.moveToFirst()){
                                do{
                                    writeStr.append(cursor.getString(0)).append("//&&");
                                    writeStr.append(cursor.getInt(1)).append("//&&");
                                    writeStr.append(cursor.getString(2)).append("//&&");
                                    writeStr.append(cursor.getString(3)).append("\n");
                                }while(cursor.moveToNext());
                            }
                            cursor.close();

                            try {
                                tempFile = new File(activity.backupDir,"backup_routenode.txt");
                                tempFile.createNewFile();

                                if(tempFile.canWrite()){

                                    fstream = new FileWriter(tempFile);
                                    out = new BufferedWriter(fstream);
                                    out.write(writeStr.toString());
                                    out.close();

                                } else failed = true;
                            } catch (FileNotFoundException e) {
                                failed = true;
                                e.printStackTrace();
                            } catch (IOException e) {
                                failed = true;
                                e.printStackTrace();
                            }
                        }

                        //train file
                        {
                            StringBuilder writeStr = new StringBuilder();
                            String[] strProjection = {"node_id", "node_name"};

                            // Train rows use the node_id and node_name columns, but the id is read
                            // with getInt and written as a plain number.
                            Cursor cursor =activity.getContentResolver().query(UserTrainUri.CONTENT_URI, strProjection,null,null,null);

                            if(cursor.moveToFirst()){
                                do{
                                    writeStr.append(cursor.getInt(0)).append("//&&");
                                    writeStr.append(cursor.getString(1)).append("\n");
                                }while(cursor.moveToNext());
                            }
                            cursor.close();

                            try {
                                tempFile = new File(activity.backupDir,"backup_train.txt");
                                tempFile.createNewFile();

                                if(tempFile.canWrite()){

                                    fstream = new FileWriter(tempFile);
                                    out = new BufferedWriter(fstream);
                                    out.write(writeStr.toString());
                                    out.close();

                                } else failed = true;
                            } catch (FileNotFoundException e) {
                                failed = true;
                                e.printStackTrace();
                            } catch (IOException e) {
                                failed = true;
                                e.printStackTrace();
                            }
                        }

                        // finish runs after all five files have been attempted, whatever the value
                        // of failed.
                        activity.finish();
                        activity.overridePendingTransition(0, 0);

                        // The toast uses the application context, which stays valid after the
                        // activity finishes. failed picks which of the two messages is shown.
                        Toast.makeText(activity.getApplicationContext(), failed ? "백업 실패" : "백업 완료", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    // Restore first deletes every row in the four user tables. A file that is
                    // missing or unreadable below therefore leaves its table empty instead of
                    // keeping old rows. The date file written by backup is not read here.
                    case 1: {
                        //restore
                        activity.getContentResolver().delete(UserRouteUri.CONTENT_URI, null, null);
                        activity.getContentResolver().delete(UserRouteNodeUri.CONTENT_URI, null, null);
                        activity.getContentResolver().delete(UserNodeUri.CONTENT_URI, null, null);
                        activity.getContentResolver().delete(UserTrainUri.CONTENT_URI, null, null);

                        int currentMode = BackupActivity.defaultValue;

                        File tempRestoreFile;
                        FileReader restoreStream;
                        BufferedReader in;
                        String restoreStr;

                        //route file
                        try {
                            tempRestoreFile = new File(activity.backupDir, "backup_route.txt");
                            // canRead is false for an absent file, so a missing backup file is
                            // skipped without an exception.
                            if (tempRestoreFile.canRead()) {
                                restoreStream = new FileReader(tempRestoreFile);
                                in = new BufferedReader(restoreStream);
                                while ((restoreStr = in.readLine()) != null) {
                                    // split takes a regex, but "//&&" has no special characters,
                                    // so it splits literally. The -1 limit keeps an empty last
                                    // field, such as an empty name. Parsing a non-numeric id
                                    // throws an unchecked exception that the IOException handlers
                                    // do not catch.
                                    final String[] sqlData = restoreStr.split("//&&", -1);
                                    final ContentValues cv = new ContentValues();
                                    // route_id goes back in as an int, matching how the backup
                                    // read it.
                                    cv.put("route_id", Integer.parseInt(sqlData[0]));
                                    cv.put("route_name", sqlData[1]);
                                    activity.getContentResolver().insert(UserRouteUri.CONTENT_URI, cv);
                                }
                                in.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //node file
                        try {
                            tempRestoreFile = new File(activity.backupDir, "backup_node.txt");
                            if (tempRestoreFile.canRead()) {
                                restoreStream = new FileReader(tempRestoreFile);
                                in = new BufferedReader(restoreStream);
                                while ((restoreStr = in.readLine()) != null) {
                                    final String[] sqlData = restoreStr.split("//&&", -1);
                                    final ContentValues cv = new ContentValues();
                                    // Ids below 10000 get one leading zero: "9876" and "09876"
                                    // become "09876", while "12010" is kept as is.
                                    cv.put("node_id", ((Integer.valueOf(sqlData[0])) < 10000)
                                            ? "0" + (Integer.valueOf(sqlData[0])) : (sqlData[0]));
                                    cv.put("node_name", sqlData[1]);
                                    activity.getContentResolver().insert(UserNodeUri.CONTENT_URI, cv);
                                }
                                in.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //route node file
                        try {
                            tempRestoreFile = new File(activity.backupDir, "backup_routenode.txt");
                            if (tempRestoreFile.canRead()) {
                                restoreStream = new FileReader(tempRestoreFile);
                                in = new BufferedReader(restoreStream);
                                while ((restoreStr = in.readLine()) != null) {
                                    final String[] sqlData = restoreStr.split("//&&", -1);
                                    final ContentValues cv = new ContentValues();
                                    // Uses the same one-zero padding as the node file, so route
                                    // node ids line up with the restored node ids.
                                    cv.put("node_id", ((Integer.parseInt(sqlData[0])) < 10000)
                                            ? "0" + (Integer.parseInt(sqlData[0])) : (sqlData[0]));
                                    // Each line needs all four fields. With fewer, reading
                                    // sqlData[3] throws an index exception that these handlers do
                                    // not catch.
                                    cv.put("route_id", Integer.parseInt(sqlData[1]));
                                    cv.put("node_name", sqlData[2]);
                                    cv.put("route_name", sqlData[3]);
                                    activity.getContentResolver().insert(UserRouteNodeUri.CONTENT_URI, cv);
                                }
                                in.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //train file
                        try {
                            tempRestoreFile = new File(activity.backupDir, "backup_train.txt");
                            if (tempRestoreFile.canRead()) {
                                restoreStream = new FileReader(tempRestoreFile);
                                in = new BufferedReader(restoreStream);
                                while ((restoreStr = in.readLine()) != null) {
                                    final String[] sqlData = restoreStr.split("//&&", -1);
                                    final ContentValues cv = new ContentValues();
                                    // Train ids get no padding and are stored as ints.
                                    cv.put("node_id", Integer.parseInt(sqlData[0]));
                                    cv.put("node_name", sqlData[1]);
                                    activity.getContentResolver().insert(UserTrainUri.CONTENT_URI, cv);
                                }
                                in.close();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        //restore_correction: drop restored routes that no longer exist
                        {
                            // Each restored route id is looked up by _ID in the RouteUri table,
                            // and ids with no match are deleted from the user routes. For example,
                            // a backed-up route 5 that RouteUri no longer lists is removed, while
                            // a route 6 that it still lists stays.
                            String[] strProjection = {"route_id"};
                            Cursor routeID;
                            routeID = activity.getContentResolver().query(UserRouteUri.CONTENT_URI, strProjection, null, null, null);
                            if (routeID.moveToFirst()) {
                                do {
                                    // A lookup cursor is opened for each row and closed at the end
                                    // of that pass, so cursors do not pile up across the loop.
                                    final Cursor searchRow = activity.getContentResolver().query(RouteUri.CONTENT_URI, new String[]{"_ID"}, "_ID = ?", new String[]{String.valueOf(routeID.getInt(0))}, null);
                                    if (!searchRow.moveToFirst()) {
                                        if (activity.getContentResolver().delete(UserRouteUri.CONTENT_URI, "route_id = ?", new String[]{String.valueOf(routeID.getInt(0))}) > 0) {
                                            routeID.getString(0);
                                            int level = MainApplication.defaultFlags;
                                        } else {
                                            routeID.getString(0);
                                            int level = MainApplication.defaultFlags;
                                        }
                                    }
                                    searchRow.close();
                                } while (routeID.moveToNext());
                            }
                            routeID.close();
                        }

                        //restore_correction: drop restored nodes and route nodes that no longer exist
                        {
                            // Gets a label for each fixed node id that the two deletes below
                            // actually remove.
                            ArrayList<String> ackRestoreMesseage = new ArrayList<String>();
                            ContentResolver contentResolver = activity.getContentResolver();
                            Uri userNodeUri = UserNodeUri.CONTENT_URI;

                            //12010
                            if (contentResolver.delete(userNodeUri, "node_id = '12010'", null) > 0) {
                                ackRestoreMesseage.add("복합터미널 - 수통골방향");
                            }

                            //11830
                            if (activity.getContentResolver().delete(userNodeUri, "node_id = '11830'", null) > 0) {
                                ackRestoreMesseage.add("복합터미널 - 대전역방향");
                            }

                            String[] strProjection = {"node_id"};
                            Cursor NodeName;
                            // Any restored node whose id is not an _ID in NodeUri is deleted from
                            // the user nodes. The lookup uses the string id, leading zero
                            // included.
                            NodeName = activity.getContentResolver().query(userNodeUri, strProjection, null, null, null);
                            if (NodeName.moveToFirst()) {
                                do {
                                    final Cursor searchRow = activity.getContentResolver().query(NodeUri.CONTENT_URI, new String[]{"_ID"}, "_ID = ?", new String[]{NodeName.getString(0)}, null);
                                    if (!searchRow.moveToFirst()) {
                                        if (activity.getContentResolver().delete(UserNodeUri.CONTENT_URI, "node_id = ?", new String[]{NodeName.getString(0)}) > 0) {
                                            NodeName.getString(0);
                                            int level = MainApplication.defaultFlags;
                                        } else {
                                            NodeName.getString(0);
                                            int level = MainApplication.defaultFlags;
                                        }
                                    }
                                    searchRow.close();
                                } while (NodeName.moveToNext());
                            }
                            NodeName.close();


                            String[] strProjection2 = {"route_id", "node_id"};
                            Cursor Route_Node;
                            // A route node is kept only when NodeListUri has one row whose _ID
                            // equals its route_id and whose node_id equals its node_id.
                            Route_Node = activity.getContentResolver().query(UserRouteNodeUri.CONTENT_URI, strProjection2, null, null, null);
                            if (Route_Node.moveToFirst()) {
                                do {

                                    final Cursor searchRow = activity.getContentResolver().query(NodeListUri.CONTENT_URI, new String[]{"_ID"}, "_ID = ? AND node_id = ?", new String[]{String.valueOf(Route_Node.getInt(0)), Route_Node.getString(1)}, null);
                                    if (!searchRow.moveToFirst()) {
                                        // The delete matches on both keys, so other stops on the
                                        // same route are kept.
                                        if (activity.getContentResolver().delete(UserRouteNodeUri.CONTENT_URI, "route_id = ? AND node_id = ?", new String[]{String.valueOf(Route_Node.getInt(0)), Route_Node.getString(1)}) > 0) {
                                            Route_Node.getInt(0);
                                            Route_Node.getString(1);
                                            int level = MainApplication.defaultFlags;
                                        }
                                    }
                                    searchRow.close();

                                } while (Route_Node.moveToNext());
                            }
                            Route_Node.close();

                            // fixRouteNames runs only after all deletions, so it works on the
                            // corrected tables. The repository's resolver and context fields are
                            // then set to null.
                            BusRepository tempData = new BusRepository(activity);
                            tempData.fixRouteNames();
                            tempData.resolver = null;
                            tempData.context = null;

                            // Finishing and the closing toast happen inside this block, after
                            // every correction step.
                            activity.finish();
                            activity.overridePendingTransition(0, 0);


                            Toast.makeText(activity.getApplicationContext(), "복구 완료", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }break;
        }
    }
}

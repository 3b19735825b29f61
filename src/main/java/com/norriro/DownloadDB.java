/*
 * Checks the bundled database version on launch, copies in a new database when needed, collects
 * the stops deleted by the update and then moves on to MainActivity. DbManager has its context set
 * before use and cleared before each hand-off. Every path that reaches MainActivity goes through
 * returnWithDeletedNodes with a list, which is empty when no update ran.
 */
package com.norriro;

import database.DbManager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibConfig;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class DownloadDB extends AppCompatActivity {
    public int resultCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_db);

        DbManager session = new DbManager(27, false);
        session.context = this;
        // resultCode keeps the version read before any copy, so the later check can tell how old
        // the replaced database was.
        resultCode = session.getDbVersion();
        int debugLevel = MainApplication.defaultFlags;
        int currentVersion = session.getDbVersion();

        // Versions -1 and -2, and versions of 220 or above, skip the update, and only -1 copies
        // the database first. Any other value, such as 100, falls through to the copy below.
        if(currentVersion == -1)
        {
            try {
                session.copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            session.context = null;
            returnWithDeletedNodes(new ArrayList());
            return;
        }
        else if(currentVersion == -2) {
            session.context = null;
            returnWithDeletedNodes(new ArrayList());
            return ;
        }
        else if(currentVersion >= 220) {
            session.context = null;
            returnWithDeletedNodes(new ArrayList());
            return ;
        }

        try {
            session.copyDatabase();
            // After the copy, any version other than exactly 220 is treated as a failed update and
            // ends the activity.
            if(session.getDbVersion() != 220) {
                Toast.makeText(getApplicationContext(), "에러 발생", Toast.LENGTH_SHORT).show();
                finish();
                return ;
            }
            Toast.makeText(getApplicationContext(), "버스정보 업데이트", Toast.LENGTH_SHORT).show();

            // 삭제된 정류장
            ArrayList deletedNodes;

            try{
                session.prepareUpdate();
            }catch(Exception e){e.printStackTrace();}

            // A failure while comparing versions still continues to MainActivity, with an empty
            // list of new deletions.
            try {
                session.loadVersionInfo();
                session.compareVersions();
                deletedNodes = session.getDeletedNodes();
            }
            catch(Exception e) {
                e.getMessage();
                int debugLevelOnError = MainApplication.defaultFlags;
                e.printStackTrace();
                deletedNodes = new ArrayList();
            }

            // Old deletions are added only when the starting version was 127 or lower. Starting at
            // 100 adds them to the list, and starting at 150 reports only the new ones.
            if(resultCode <= 127) {

                String tmp;

                ArrayList oldDeletedNodes = session.getOldDeletedNodes();

                for(int i = 0; i < oldDeletedNodes.size(); i++) {
                    tmp = (String)oldDeletedNodes.get(i);
                    deletedNodes.add(tmp);
                }
            }

            session.context = null;
            returnWithDeletedNodes(deletedNodes);
        }
        catch(IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "에러 발생", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public final void returnWithDeletedNodes(final ArrayList deletedNodes) {

        // Registers an ad platform name with an ad view class in the ad library before the main
        // screen starts.
        AdlibConfig.getInstance().bindPlatform("CAULY", "com.norriro.ad.SubAdlibAdViewCauly");

        Intent intent = new Intent();
        intent.putStringArrayListExtra("deletedNodes", deletedNodes);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // The transition is overridden both after starting MainActivity and after finishing, so
        // neither change animates.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }
}

/*
 * Gets write access to external storage, then offers a backup choice, plus a restore choice when a
 * saved backup date is found, in a list dialog. onCreate either shows that dialog at once or asks
 * for the permission under request code 1002. onRequestPermissionsResult picks up the answer: a
 * grant shows the dialog, and a denial shows an explanation dialog. rationaleShown is shared
 * between those calls, so a second denial after the explanation ends the activity. Button presses
 * and cancels go to listener objects that receive this activity and a small code.
 */
package com.norriro;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import app.transit.ActivityFinishListener;
import app.transit.BackupDialogListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import app.prefs.PrefsUtil;

public class BackupActivity extends AppCompatActivity {

    public static final int defaultValue = Color.TRANSPARENT;

    // 백업 경로
    public File backupDir;

    // 백업 적용날짜
    public String backupDate = "";

    // 권한 설명 대화창을 이미 띄웠는지 여부
    public boolean rationaleShown = false;

    /**
     * Startup
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int writePermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Without the permission, the dialog waits for the request result, which arrives in
        // onRequestPermissionsResult with code 1002. The return keeps showBackupDialog from
        // running now.
        if(writePermissionState != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(BackupActivity.this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1002);
            }
            else {

                ActivityCompat.requestPermissions(BackupActivity.this, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1002);
            }
            return;
        }

        showBackupDialog();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch(requestCode) {
            case 1002: {

                // An empty grantResults array, as from an interrupted request, counts as a denial
                // here.
                if(grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showBackupDialog();
                    return ;
                }

                // Trace: on the first denial, if the system still offers a rationale, the flag
                // below is set and the positive button becomes a re-request, and a further denial
                // then reaches this check and closes the activity. If no rationale is offered, the
                // flag stays false and the button points to settings instead.
                if(rationaleShown)
                {
                    finish();
                    return ;
                }

                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    rationaleShown = true;
                }

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                androidx.appcompat.app.AlertDialog.Builder params = builder;
                params.setTitle("권한 필요");
                params.setMessage("백업 기능을 사용하기 위해서 외부저장창치 이용 권한이 필요합니다.");
                params.setPositiveButton(rationaleShown? "권한 재요청": "설정 이동",
                        new BackupDialogListener(this, 1));
                params.setNegativeButton("닫기",
                        new BackupDialogListener(this, 0));
                params.setOnCancelListener(new ActivityFinishListener(this, 0));

                builder.create().show();
                return ;
            }
        }
    }

    /**
     * 백업 대화창
     */
    public final void showBackupDialog()
    {
        PrefsUtil.putBoolean(this, "pref_fav_updated", true);

        String strPath;
        strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        backupDir = new File(strPath + "/Daejeon Bus");

        // The folder is created on first use. If it still cannot be read, the user is told the
        // storage is unavailable and the activity ends.
        if(!backupDir.isDirectory())
            backupDir.mkdirs();

        if(backupDir.canRead() != true) {
            Toast.makeText(this, "SD CARD를 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }

        try {
            File f = new File(backupDir, "backup_date.txt");
            if(f.canRead() == true) {

                FileReader fileReader = new FileReader(f);
                BufferedReader reader = new BufferedReader(fileReader);
                String content = null;

                // Each line overwrites the previous one, so the last line of backup_date.txt
                // becomes backupDate. An empty file leaves the earlier value in place.
                while((content = reader.readLine()) != null)
                {
                    backupDate = content;
                }

                reader.close();
            }
        }
        catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }

        String strTitle, strMenuText;
        // With no date, the menu holds only the backup entry and the title is generic. Otherwise
        // the backup and restore strings are joined with "//" and split back into separate items,
        // backup first, and the title shows the date.
        if(backupDate.equals("") == true) {
            strMenuText = getResources().getString(R.string.backup_do);
            strTitle = "선택";
        }
        else {
            strMenuText = getResources().getString(R.string.backup_do) + "//" + getResources().getString(R.string.backup_recovery);
            strTitle 	= getResources().getString(R.string.backup_title)+ "날짜 : " + backupDate;
        }

        String[] menu = strMenuText.split("//");

        new AlertDialog.Builder(BackupActivity.this).setTitle(strTitle)
                .setItems(menu, new BackupDialogListener(this, 2))
                .setOnCancelListener(new ActivityFinishListener(this, 1)).create().show();
    }
}

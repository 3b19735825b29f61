/*
 * Shows a fixed web page in a WebView under a toolbar with an up arrow, and adds a menu action
 * that stores a boolean preference as true and then closes the screen without a transition
 * animation.
 */
package com.norriro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefsUtil;

public class NoticeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled before the page loads so that scripts on the page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://djzerofe.com/");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notice_0si, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.action_no_more_banner: {
                // The preference flag is written before finishing, and
                // overridePendingTransition(0, 0) right after finish() suppresses the exit
                // animation.
                PrefsUtil.putBoolean(this,"zero_festival_2024", true);
                finish();
                overridePendingTransition(0,0);
                return true;
            }
        }
        // Items this screen does not handle fall through to the default behaviour.
        return super.onOptionsItemSelected(item);
    }
}

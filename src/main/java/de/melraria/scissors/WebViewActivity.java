/*
 * Opens a page in an in-app WebView. The Intent's "title" extra is shown in the toolbar, and its
 * "url" extra is the page that gets loaded.
 */
package de.melraria.scissors;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_impressum);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = findViewById(R.id.imp_toolbar);
        setSupportActionBar(toolbar);
        TextView textView = findViewById(R.id.toolbarText);
        textView.setText(getIntent().getStringExtra("title"));
        WebView wv = findViewById(R.id.impWebPage);
        // Pages that need scripts would not work without JavaScript enabled.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(getIntent().getStringExtra("url"));
        // Setting a WebViewClient makes links open inside this WebView and not in an external
        // browser.
        wv.setWebViewClient(new WebViewClient());
    }
}

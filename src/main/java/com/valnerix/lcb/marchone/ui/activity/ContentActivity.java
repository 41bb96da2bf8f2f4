package com.valnerix.lcb.marchone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valnerix.lcb.marchone.util.AppUtils;

/**
 * Shows one article page and records the visit in browse history.
 */
public class ContentActivity extends AppCompatActivity {
    private WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // The list rows send the image as "pic", the picture list as "thumb".
        String thumb = intent.hasExtra("pic") ? intent.getStringExtra("pic") : intent.getStringExtra("thumb");
        // The banner sends the id as a long, the lists as a String.
        String id = String.valueOf(intent.getExtras().get("id"));

        ((TextView) findViewById(R.id.c_title)).setText(title);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview = findViewById(R.id.c_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(AppUtils.resolveUrl(url));

        //保存浏览记录
        AppUtils.saveBrowseRecord(title, url, intent.getStringExtra("type"), thumb, id, intent.getStringExtra("from"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.destroy();
    }
}

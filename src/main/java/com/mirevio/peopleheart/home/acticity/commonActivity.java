/*
 * Shows a web page in its own activity. start() puts the URL and title into the intent, and
 * initViews reads them back, sets the title, enables JavaScript and loads the page. Back
 * navigation, from the system key or the back image, steps through the page history before it
 * closes the activity.
 */
package com.mirevio.peopleheart.home.acticity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mirevio.commonlib.base.BaseMvpActivity;
import com.mirevio.peopleheart.R;

public class commonActivity extends BaseMvpActivity {
    @BindView(R.id.iv_back_common)
    ImageView ivBackCommon;
    @BindView(R.id.wv_common)
    WebView mWebView;
    @BindView(R.id.tv_title_common)
    TextView tvTitleCommon;
    @BindView(R.id.ll_common)
    RelativeLayout llCommon;

    /**
     * The extra keys "webUrl" and "title" must match the ones read back in initViews.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, commonActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String webUrl = intent.getStringExtra("webUrl");
        String title = intent.getStringExtra("title");
        tvTitleCommon.setText(title);
        WebSettings ws = mWebView.getSettings();
        // JavaScript is off by default in WebSettings, so pages that rely on scripts would not run
        // without this line.
        ws.setJavaScriptEnabled(true);
        mWebView.loadUrl(webUrl);
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {
        ivBackCommon.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is true while the WebView has earlier pages in its history, and only when none
        // are left does the activity finish.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            this.finish();
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_common:
                // Routing the back image through onBackPressed gives it the same history-first
                // behaviour as the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void attach() {

    }


    @Override
    protected void detach() {

    }
}

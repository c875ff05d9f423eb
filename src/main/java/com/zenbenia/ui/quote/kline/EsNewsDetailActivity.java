/*
 * Shows one news item in a WebView. The URL is built by EsWebUrlData from the id passed in the
 * EXTRA_NEWS_ID intent extra, and the back text closes the activity. Other modules open it through
 * the ARouter path on the class.
 */
package com.zenbenia.ui.quote.kline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsWebUrlData;

/**
 * 资讯详情：按新闻 id 打开资讯页
 */
@Route(path = "/estarUIApi/quote/newsDetailActivity")
public class EsNewsDetailActivity extends Activity {
    /**
     * If this extra is missing, getStringExtra returns null and that null is passed to
     * getNewsDetailsUrl.
     */
    public static final String EXTRA_NEWS_ID = "newsId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_activity_news_detail);
        findViewById(R.id.es_activity_news_detail_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.es_activity_news_detail_web);
        // Without a WebViewClient, the WebView hands link navigation to another app. With a plain
        // client, links stay inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EsWebUrlData.getNewsDetailsUrl(this, getIntent().getStringExtra(EXTRA_NEWS_ID)));
    }
}

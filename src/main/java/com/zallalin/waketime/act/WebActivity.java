/*
 * Shows the page named by the url extra in a WebView with JavaScript on, under the title from the
 * title extra; startWebAct is the entry point that packs both extras.
 */
package com.zallalin.waketime.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.zallalin.waketime.databinding.ActivityWebBinding;
import com.zallalin.waketime.manger.AdsManager;

public class WebActivity extends BaseActivity {

    private ActivityWebBinding binding;

    public static void startWebAct(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.myWeb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.myWeb.setWebViewClient(new WebViewClient());

        Intent intent = getIntent();
        if(intent != null){
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            if(title != null) {
                binding.tvTitle.setText(title);
            }
            // A missing extra leaves the title or the page as they were.
            if(url != null) {
                binding.myWeb.loadUrl(url);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        AdsManager.showInterstitialAd(this);
    }
}

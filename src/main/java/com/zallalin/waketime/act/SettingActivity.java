/*
 * Settings screen that shows the installed version name and opens the privacy policy or the terms
 * of use in WebActivity; as on the other screens, finish also requests an interstitial ad.
 */
package com.zallalin.waketime.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zallalin.waketime.R;
import com.zallalin.waketime.databinding.ActivitySettingBinding;
import com.zallalin.waketime.manger.AdsManager;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        String versionName = getAppVersionName();
        binding.tvCode.setText("VersionName："+versionName);
        binding.layPrivacy.setOnClickListener(v -> WebActivity.startWebAct(this,getString(R.string.privacy_policy),"https://docs.example/app-privacy-policy/privacy"));
        binding.layTerms.setOnClickListener(v -> WebActivity.startWebAct(this,getString(R.string.terms_of_use),"https://docs.example/app-terms-of-use/terms"));
    }
    /**
     * Reads this package's own info; if the lookup throws, the stack trace is printed and an empty
     * string is returned, so the label then shows only its prefix.
     */
    public String getAppVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void finish() {
        super.finish();
        AdsManager.showInterstitialAd(this);
    }
}

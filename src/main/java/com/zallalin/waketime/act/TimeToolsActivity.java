/*
 * Hosts a stopwatch and a timer as two tabs over a ViewPager2; each fragment is created once in
 * initFragments and handed out by position. fragments and titles are filled in the same order, so
 * tab i takes its title from titles[i]. initFragments must run before the adapter and
 * TabLayoutMediator are set up, since both read those lists.
 */
package com.zallalin.waketime.act;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.zallalin.waketime.databinding.ActivityTimerBinding;
import com.zallalin.waketime.fragment.StopwatchFragment;
import com.zallalin.waketime.fragment.TimerFragment;
import com.zallalin.waketime.manger.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class TimeToolsActivity extends BaseActivity {

    private ActivityTimerBinding binding;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        initFragments();
        initViewPagerAndTabLayout();
    }

    private void initFragments() {
        fragments.add(new StopwatchFragment());
        fragments.add(new TimerFragment());
        titles.add("Stopwatch");
        titles.add("Timer");
    }

    private void initViewPagerAndTabLayout() {
        binding.viewPager.setAdapter(new FragmentStateAdapter(TimeToolsActivity.this) {
            @Override
            public @NonNull Fragment createFragment(int position) {
                // Returns the instance held in the list rather than creating a new one, so each
                // position always maps to the fragment built in initFragments.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // attach links the tabs to the pager and labels each tab from titles at the same index.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles.get(position))).attach();
    }

    @Override
    public void finish() {
        super.finish();
        AdsManager.showInterstitialAd(this);
    }
}

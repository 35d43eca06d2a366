/*
 * Common AppCompatActivity parent for the app's screens.
 */
package com.zallalin.waketime.act;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * BaseActivity是Activity的公共父类。
 * <p>可在Activity子类中按状态栏高度为视图设置顶部Padding，使内容适配。</p>
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Sets only the top padding, to the status bar height, and resets left, right and bottom to 0;
     * the insets are returned unconsumed so child views still receive them.
     */
    public void setOnApplyWindowInsetsListener(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(0, systemBars.top, 0, 0);
            return insets;
        });
    }
}

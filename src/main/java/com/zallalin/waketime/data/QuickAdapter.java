/*
 * Renders QuickBean entries as one-line labels, choosing the text by the bean's type. Type 0 shows
 * minutes with "m", type 1 shows hours with "h", and type 2 shows a zero-padded clock time. Any
 * other type leaves the recycled row's previous text in place.
 */
package com.zallalin.waketime.data;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.zallalin.waketime.R;

public class QuickAdapter extends BaseQuickAdapter<QuickBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, @Nullable QuickBean item) {
        switch (item.type){
            case 0:
                holder.setText(R.id.tv_title, item.m + "m");
                break;
            case 1:
                holder.setText(R.id.tv_title, item.h + "h");
                break;
            case 2:
                // For example, h = 7 and m = 5 give "07:05".
                holder.setText(R.id.tv_title,formatTime(item.h,item.m));
                break;
        }

    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_list_quick, parent);
    }

    private String formatTime(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }
}

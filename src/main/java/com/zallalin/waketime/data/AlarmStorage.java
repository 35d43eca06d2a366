/*
 * Persists the whole alarm list as one Gson JSON string under a single SharedPreferences key. Each
 * save overwrites the full list and each load parses a new copy, so a caller edits a loaded list
 * and saves all of it back, as stopSingleAlarm does.
 */
package com.zallalin.waketime.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlarmStorage {
    private static final String PREF_NAME = "alarm_prefs";
    private static final String KEY_ALARMS = "alarms";

    public static void saveAlarms(Context context, List<Alarm> alarms) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // 将 List<Alarm> 转换为 JSON 字符串
        Gson gson = new Gson();
        String json = gson.toJson(alarms);
        editor.putString(KEY_ALARMS, json);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a loadAlarms right after sees the new list.
        editor.apply();
    }

    public static List<Alarm> loadAlarms(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_ALARMS, null);
        // Before the first save, the result is an empty ArrayList, not null.
        if (json == null) {
            return new ArrayList<>();
        }

        // 使用 TypeToken 来指定泛型类型
        Gson gson = new Gson();
        // The TypeToken keeps the List<Alarm> element type, so Gson builds Alarm objects rather
        // than generic maps.
        Type listType = new TypeToken<List<Alarm>>() {}.getType();
        return gson.fromJson(json, listType);
    }
}

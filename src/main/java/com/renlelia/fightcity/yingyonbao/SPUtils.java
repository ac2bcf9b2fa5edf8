package com.renlelia.fightcity.yingyonbao;

import android.content.Context;

public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * The boolean stored under key in the app's preferences, defValue when there is none.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

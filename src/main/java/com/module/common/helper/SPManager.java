/*
 * Keeps one shared wrapper around SharedPreferences that writes and reads values by their runtime
 * type, using the "tms_driver" file unless a file name is given. getFromPreferences checks the
 * stored value's type to choose the matching getter. The user info helpers store a
 * LoginResponseDto as a serialized string under "userInfo" through Serializer.
 */
package com.module.common.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.module.common.bean.LoginResponseDto;
import com.module.common.net.Serializer;

import java.util.Map;

public class SPManager {

    @SuppressLint("StaticFieldLeak")
    private static SPManager instance;
    private Context mContext;
    private final String SHARED_NAME = "tms_driver";

    private SPManager(Context context) {
        this.mContext = context;
    }

    /**
     * The first call builds the instance with its context; every later call returns that same
     * instance and ignores its argument.
     */
    public static SPManager create(Context context) {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager(context);
                }
            }
        }
        return instance;
    }

    public void writeToPreferences(String key, Object value) {
        writeToPreferences(SHARED_NAME, key, value);
    }

    public void writeToPreferences(String sharedName, String key, Object value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only Integer, Long, Float, String and Boolean values are written; any other value,
        // including null, adds nothing, yet apply still runs.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public Object getFromPreferences(String key) {
        return getFromPreferences(SHARED_NAME, key);
    }

    public Object getFromPreferences(String sharedName, String key) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        // The map from getAll shows which typed getter matches what was stored, so a Long written
        // earlier comes back as a Long.
        Map<String, ?> values = sharedPreferences.getAll();

        // An empty file, a missing key or a stored type outside the five handled ones gives null.
        if (values != null && !values.isEmpty()) {
            if (values.get(key) != null) {
                if (values.get(key) instanceof Integer) {
                    return sharedPreferences.getInt(key, 0);
                } else if (values.get(key) instanceof Long) {
                    return sharedPreferences.getLong(key, 0);
                } else if (values.get(key) instanceof Float) {
                    return sharedPreferences.getFloat(key, 0L);
                } else if (values.get(key) instanceof String) {
                    return sharedPreferences.getString(key, "");
                } else if (values.get(key) instanceof Boolean) {
                    return sharedPreferences.getBoolean(key, false);
                }
            }
        }
        return null;
    }

    public void clear() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        // Only the default file is cleared, and commit writes synchronously.
        sharedPreferences.edit().clear().commit();
    }

    public LoginResponseDto getUserInfo() {
        // The cast assumes "userInfo" holds a String; any other stored type throws
        // ClassCastException.
        String json = (String) getFromPreferences("userInfo");
        return Serializer.getInstance().deserialize(json, LoginResponseDto.class);
    }

    public void setUserInfo(LoginResponseDto userInfo) {
        writeToPreferences("userInfo", Serializer.getInstance().serialize(userInfo));
    }
}

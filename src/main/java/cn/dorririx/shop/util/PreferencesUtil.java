/*
 * Wraps the app's default SharedPreferences in one lazily created shared instance. getInstance
 * must run first, since it fills the static preferences and listener list that every other method
 * reads. Setters stage values in one reused Editor, and nothing is written until an AndCommit
 * variant or commit() runs. Once registerChangeListener has run, each preference change is passed
 * on to the added listeners.
 */
package cn.dorririx.shop.util;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import cn.dorririx.shop.base.App;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class PreferencesUtil<T> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static PreferencesUtil mUtil = null;
    private static SharedPreferences preferences = null;
    private static List<PreferencesListener> listeners;

    ByteArrayInputStream bais;
    private Bitmap bitmap;
    Object object;

    private boolean hasRegister = false;

    //偏好编辑
    private SharedPreferences.Editor editor = null;

    private PreferencesUtil() {
    }

    /**
     * Synchronized so that two threads calling at first use cannot build two instances or two
     * listener lists.
     */
    public static synchronized PreferencesUtil getInstance() {
        if (mUtil == null) {
            mUtil = new PreferencesUtil();
            //获取到数据
            preferences = PreferenceManager.getDefaultSharedPreferences(App.getApp());
            //实例化集合
            listeners = new ArrayList<>();
        }
        return mUtil;
    }

    /**
     * 注册改变监听
     */
    public void registerChangeListener() {
        // The flag keeps the instance from being registered twice, so each change arrives once.
        if (!hasRegister) {
            preferences.registerOnSharedPreferenceChangeListener(this);
            hasRegister = true;
        }
    }

    /**
     * 取消改变监听
     */
    public void unregisterChangeListener() {
        if (hasRegister) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            hasRegister = false;
        }
    }

    /**
     * 添加偏好监听
     *
     * @param listener
     */
    public void addListener(PreferencesListener listener) {
        // Null is ignored, but duplicates are kept, so a listener added twice is notified twice
        // per change.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * The int default is widened to float, e.g. 3 becomes 3.0f.
     */
    public float getFloatValue(String key, int defValue) {
        return preferences.getFloat(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setIntValue(String key, int value) {
        // The editor is created on first use and then kept, so values from several setters pile up
        // in it until one commit writes them together.
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putInt(key, value);

    }

    public void setFloatValue(String key, float value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putFloat(key, value);

    }

    public void setIntValueAndCommit(String key, int value) {
        setIntValue(key, value);
        // commit() writes synchronously; its success flag is not checked.
        editor.commit();
    }

    public void setFloatValueAndCommit(String key, float value) {
        setFloatValue(key, value);
        editor.commit();
    }

    public void setLongValue(String key, long value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putLong(key, value);
    }

    public void setLongValueAndCommit(String key, long value) {
        setLongValue(key, value);
        editor.commit();
    }

    public void setStringValue(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public void setStringValueAndCommit(String key, String value) {
        setStringValue(key, value);
        editor.commit();
    }

    public void setBooleanValue(String key, boolean value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putBoolean(key, value);
    }

    public void setBooleanValueAndCommit(String key, boolean value) {
        setBooleanValue(key, value);
        editor.commit();
    }

    public void commit() {
        // Does nothing when neither a setter nor clearUserData has run yet.
        if (editor != null) {
            editor.commit();
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (hasRegister && listeners != null) {
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) { //从最新添加的监听开始通知到第一个
                listeners.get(i).afterChanged(preferences, key);
            }
        }
    }

    public interface PreferencesListener {
        void afterChanged(SharedPreferences preferences, String key);
    }

    //清除用户数据
    public void clearUserData() {
        // Replaces the shared editor, so values staged in the old one are dropped without being
        // written. The clear only takes effect on a later commit, and SharedPreferences applies a
        // clear before the puts in the same editor, so values set after this call survive that
        // commit.
        editor = preferences.edit();
        editor.clear();
    }

}

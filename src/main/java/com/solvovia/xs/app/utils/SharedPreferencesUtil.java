/*
 * Stores and reads app settings in three separate SharedPreferences files, all written with
 * commit(), so each write blocks until it reaches disk. The static getBoolean/putBoolean pair uses
 * the "welcomePage" file through the caller's Context. The lazily created singleton's get/save
 * methods use "client_preferences". The ...ByKey and object methods use the static "data" file,
 * which is opened when the class loads. Objects are stored by Java-serializing them and saving the
 * bytes as a Base64 string.
 */
package com.solvovia.xs.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.solvovia.xs.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUtil {

    private static final String CONFIG_FILE_NAME = "data";
    /**
     * Opened during class initialization from MyApplication.INSTANCE, so the application instance
     * must already exist when this class is first used; every instance shares it.
     */
    private static SharedPreferences mSp = MyApplication.
            INSTANCE.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    public static final String FIRST_OPEN = "first_open";

    private SharedPreferences mSharedPreferences;
    private static SharedPreferencesUtil instance;
    private static final String PREFERENCE_NAME = "client_preferences";
    private static final String spFileName = "welcomePage";

    /**
     * Reads the "welcomePage" file, not the singleton's file, so a key saved with saveBoolean is
     * not visible here.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences spf = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        return spf.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences endPref = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = endPref.edit();
        edit.putBoolean(key, value);
        // The boolean result of commit() is not checked.
        edit.commit();
    }

    /**
     * Only the first call's context is used; once an instance exists, later calls return it
     * unchanged.
     */
    public static synchronized SharedPreferencesUtil initInstance(Context context) {
        if (instance == null)
            instance = new SharedPreferencesUtil(context);
        return instance;
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null)
            instance = new SharedPreferencesUtil(MyApplication.INSTANCE);
        return instance;
    }


    private SharedPreferencesUtil(Context context) {
        // Mode 0 is the same value as MODE_PRIVATE.
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).commit();
    }

    public void saveString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Only defValue[0] is used and extra elements are ignored; with no default an absent key
     * yields "", so getString("token") returns "" before any login.
     */
    public String getString(String key, String... defValue) {
        if (defValue.length > 0) {
            return mSharedPreferences.getString(key, defValue[0]);
        }
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The same varargs rule applies to the other getters here, with defaults of false, 0 and 0L.
     */
    public Boolean getBoolean(String key, Boolean... defValue) {
        if (defValue.length > 0) {
            return mSharedPreferences.getBoolean(key, defValue[0]);
        }
        return mSharedPreferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, Boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int... defValue) {
        if (defValue.length > 0) {
            return mSharedPreferences.getInt(key, defValue[0]);
        }
        return mSharedPreferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public long getLong(String key, long... defValue) {
        if (defValue.length > 0) {
            return mSharedPreferences.getLong(key, defValue[0]);
        }
        return mSharedPreferences.getLong(key, 0L);
    }

    public void saveLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    /**
     * These methods use mSp (the "data" file), so the same key written through saveString and
     * through setValueByKey refers to two different entries.
     */
    public void removeValueByKey(String key) {
        mSp.edit().remove(key).commit();
    }

    public String getValueByKey(String key) {
        // Returns null for an absent key, unlike getString, which returns "".
        return mSp.getString(key, null);
    }

    public String getValueByKey(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public int getValueByKey(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    public long getValueByKey(String key, long defaultValue) {
        return mSp.getLong(key, defaultValue);
    }

    public boolean getValueByKey(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    /**
     * SharedPreferences getters throw ClassCastException when the key holds a value of another
     * type.
     */
    public float getValueByKey(String key, float defaultValue) {
        return mSp.getFloat(key, defaultValue);
    }

    public void setValueByKey(String key, String value) {
        mSp.edit().putString(key, value).commit();
    }

    public void setValueByKey(String key, int value) {
        mSp.edit().putInt(key, value).commit();
    }

    /**
     * 存储long型数据
     */
    public void setValueByKey(String key, long value) {
        mSp.edit().putLong(key, value).commit();
    }

    public void setValueByKey(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public void setValueByKey(String key, float value) {
        mSp.edit().putFloat(key, value).commit();
    }



    /**
     * 存储可序列化对象，目前存到sp中再加上base64
     */
    public void setObjectByKey(String key, Object value) {
        // For null the key is removed, and execution then continues. Serializing null is valid, so
        // the key ends up holding an encoded null, which getObjectByKey reads back as null.
        if (value == null) {
            mSp.edit().remove(key).commit();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        // 序列化
        try {
            oos = new ObjectOutputStream(baos);
            // A value that is not Serializable throws NotSerializableException, an IOException
            // that is caught, so nothing is stored.
            oos.writeObject(value);
            // Base64.DEFAULT inserts line breaks; decoding with the same flag accepts them.
            String objVal = new String(Base64.encodeToString(
                    baos.toByteArray(), Base64.DEFAULT));
            mSp.edit().putString(key, objVal).commit();
        } catch (IOException e) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                oos = null;
            }
        }
    }

    /**
     * 得到对象，目前从sp中得到再加上base64
     */
    public Object getObjectByKey(String key) {
        String productBase64 = mSp.getString(key, "");
        // An absent or empty entry returns null before any decoding.
        if (TextUtils.isEmpty(productBase64))
            return null;
        //读取字节
        byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);

        ObjectInputStream bis = null;
        Object obj = null;
        try {
            bis = new ObjectInputStream(bais);
            // Any failure, including ClassNotFoundException or corrupt bytes, leaves obj null;
            // callers must cast the result themselves.
            obj = bis.readObject();

        } catch (Exception e) {
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                bis = null;
            }
        }

        return obj;
    }
}

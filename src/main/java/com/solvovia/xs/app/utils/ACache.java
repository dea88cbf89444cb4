/*
 * Stores each object in its own file, named by the key under the cache directory, preceded by its
 * expiry time in milliseconds. put writes both, and getAsObject checks the time before reading the
 * object.
 */
package com.solvovia.xs.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File cache of serializable objects, each with a lifetime in seconds; an expired entry reads as
 * null and is removed.
 */
public class ACache {
    private final File dir;

    public ACache(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }

    public void put(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            // 1000L keeps the multiplication in long, so large lifetimes do not overflow int; a
            // lifetime of 0 or less is expired on the next read.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            // Drops the partly written file, so a failed put leaves no entry.
            remove(key);
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (System.currentTimeMillis() > in.readLong()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }
}

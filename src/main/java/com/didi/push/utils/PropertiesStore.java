/*
 * Stores single string entries in a Java properties file and creates the file when it is absent.
 * Both methods are synchronized on the instance, so only calls through the same PropertiesStore
 * object are serialized.
 */
package com.didi.push.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>
 * 文件读写
 *
 */
public class PropertiesStore {

    // 判断key value 不为空
    public synchronized void save(File file, String key, String value) {
        // Null or empty keys and values are ignored, so an entry can never be set to an empty
        // string.
        if (key == null || key.length() == 0 || value == null || value.length() == 0)
            return;
        try {
            if (file.exists() || file.createNewFile()) {
                Properties properties = new Properties();
                try (FileInputStream in = new FileInputStream(file)) {
                    properties.load(in);
                }
                // The file is loaded before this writer opens because FileWriter truncates it; the
                // whole set is then written back with the new value.
                try (FileWriter writer = new FileWriter(file)) {
                    properties.setProperty(key, value);
                    properties.store(writer, null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getValue(File file, String key) {
        String value = null;
        if (key != null && key.length() != 0) {
            Properties properties = new Properties();
            try {
                if (file == null)
                    return null;
                // A missing file is created empty, so a first lookup returns null. If loading
                // throws an IOException, it is logged and whatever was loaded is still searched.
                if (file.exists() || file.createNewFile()) {
                    try (FileInputStream in = new FileInputStream(file)) {
                        properties.load(in);
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            value = properties.getProperty(key);
        }
        return value;
    }
}

package com.didi.app.nova.foundation.cache;

import android.os.Parcel;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A folder of values, one file a key: the time the value expires, then the value (Serializable, or a Parcelable
 * written through a Parcel). An expired value reads as null and is removed.
 */
public class DiskCache {
    private static final int SERIALIZED = 0;
    private static final int PARCELED = 1;
    private final File directory;

    public DiskCache(File directory) {
        this.directory = directory;
    }

    public void initialize() {
        directory.mkdirs();
    }

    public synchronized void put(String key, Object value, long ttlMillis) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(directory, key)))) {
            long now = System.currentTimeMillis();
            out.writeLong(ttlMillis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + ttlMillis);
            if (value instanceof Serializable) {
                out.writeInt(SERIALIZED);
                ObjectOutputStream objects = new ObjectOutputStream(out);
                objects.writeObject(value);
                objects.flush();
            } else {
                Parcel parcel = Parcel.obtain();
                parcel.writeValue(value);
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                out.writeInt(PARCELED);
                out.writeInt(bytes.length);
                out.write(bytes);
            }
        } catch (IOException e) {
            new File(directory, key).delete();
        }
    }

    public synchronized Object get(String key) throws IOException, ClassNotFoundException {
        File file = new File(directory, key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readLong() < System.currentTimeMillis()) {
                in.close();
                file.delete();
                return null;
            }
            if (in.readInt() == SERIALIZED) {
                return new ObjectInputStream(in).readObject();
            }
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Object value = parcel.readValue(getClass().getClassLoader());
            parcel.recycle();
            return value;
        }
    }

    public synchronized void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}

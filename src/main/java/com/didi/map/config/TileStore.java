/*
 * Holds up to two tile entries along with public scale and visibility fields. setTile wraps a
 * bitmap, key and expire value in a TileEntry and stores it in one of two slots. getTile reads a
 * slot back, with a fallback to the other.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import com.didi.hotpatch.Hack;

public class TileStore {
    protected TileEntry primaryTile;
    protected TileEntry secondaryTile;
    public float scale = 0.0F;
    public boolean visible = false;

    public TileStore() {
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * true returns secondaryTile when present, falling back to primaryTile; false always returns
     * primaryTile, which may be null.
     */
    public TileEntry getTile(boolean primary) {
        TileEntry tile = this.primaryTile;
        if(primary && this.secondaryTile != null) {
            tile = this.secondaryTile;
        }

        return tile;
    }

    /**
     * A null bitmap or key leaves both slots unchanged; true writes secondaryTile and false writes
     * primaryTile.
     */
    public void setTile(boolean primary, Bitmap bitmap, String key, int expire) {
        if(bitmap != null && key != null) {
            TileEntry te = new TileEntry();
            te.bitmap = bitmap;
            te.key = key;
            te.id = expire;
            if(primary) {
                this.secondaryTile = te;
            } else {
                this.primaryTile = te;
            }

        }
    }

    /**
     * One cached tile: bitmap, key and the expire value stored in id.
     */
    public static class TileEntry {
        public Bitmap bitmap;
        protected String key;
        protected int id;

        public TileEntry() {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}

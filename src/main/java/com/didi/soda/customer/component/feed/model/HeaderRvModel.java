/*
 * Recycler header row model holding a title and subtitle, plus optional context such as scene,
 * source, timestamp, tag, position, type and highlighted text. Each constructor sets a different
 * subset of these fields. The tag and type variants delegate to the five-argument constructor and
 * then add their extra field.
 */
package com.didi.soda.customer.component.feed.model;

import android.text.SpannableString;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.hotpatch.Hack;

public class HeaderRvModel implements RecyclerModel {

    /**
     * Page a header belongs to; it is null when the two-argument constructor is used.
     */
    public enum Scene {
        ADDRESS_PAGE,
        SEARCH_PAGE,
        HOME_PAGE;

        Scene() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public String  title;
    public String  subtitle;
    public long timestamp;
    public String source;
    public Scene scene;
    public String tag;
    /**
     * Stays -1 unless the constructor taking a position sets it.
     */
    public int position = -1;
    /**
     * No constructor sets highlightText, so callers assign it directly.
     */
    public SpannableString highlightText;
    /**
     * Stays 0 unless the constructor taking an int type sets it.
     */
    public int type = 0;

    public HeaderRvModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public HeaderRvModel(String title, String subtitle, Scene scene, String source, long timestamp) {
        this.title = title;
        this.subtitle = subtitle;
        this.scene = scene;
        this.source = source;
        this.timestamp = timestamp;
    }

    public HeaderRvModel(String title, String subtitle, Scene scene, String source, long timestamp, int position) {
        this.title = title;
        this.subtitle = subtitle;
        this.scene = scene;
        this.source = source;
        this.timestamp = timestamp;
        this.position = position;
    }

    public HeaderRvModel(String title, String subtitle, String tag, Scene scene, String source, long timestamp) {
        this(title, subtitle, scene, source, timestamp);
        this.tag = tag;
    }

    public HeaderRvModel(String title, String subtitle, int type, Scene scene, String source, long timestamp) {
        this(title, subtitle, scene, source, timestamp);
        this.type = type;
    }
}

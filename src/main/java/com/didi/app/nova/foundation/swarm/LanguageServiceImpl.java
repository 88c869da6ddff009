/*
 * Reports a fixed language tag and keeps a synchronized list of language change listeners that
 * callers can add, remove and read.
 */
package com.didi.app.nova.foundation.swarm;

import com.didichuxing.swarm.toolkit.LanguageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("unused")
public class LanguageServiceImpl implements LanguageService {

    @Override
    public String getLanguage() {
        // 默认返回中文
        return "zh-CN";
    }

    private final Vector<OnLanguageChangedListener> listeners = new Vector<>();

    @Override
    public void addOnLanguageChangedListener(OnLanguageChangedListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeOnLanguageChangedListener(OnLanguageChangedListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public List<OnLanguageChangedListener> getOnLanguageChangedListeners() {
        // Returns a copy, so callers can iterate or modify it without touching registrations;
        // duplicates are kept, and remove drops one occurrence.
        return new ArrayList<>(this.listeners);
    }
}

package com.didi.push;

public interface IPushId {
    /**
     * Receives the push id obtained for the given topic.
     */
    void getId(String topic, String id);
}

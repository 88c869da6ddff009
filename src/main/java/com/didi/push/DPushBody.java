/*
 * Mutable holder that pairs a push topic with its raw byte payload, as passed to
 * DPushListener.pushBody.
 */
package com.didi.push;

public class DPushBody {

    private String topic;
    private byte[] data;

    public DPushBody(){

    }

    public DPushBody(String topic, byte[] data){
        this.topic = topic;
        // Stores the array reference as given, so later writes to the caller's array show through
        // getData.
        this.data = data;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

// Stand-in for the common SDK's event type (com.didi.sdk.event): an event of a type (an action string) with a
// what-code and a payload, handed to the methods marked @EventReceiver of the objects a store keeps.
package com.didi.sdk.event;

public class DefaultEvent {

    public int what;
    public Object obj;
    private final String type;

    public DefaultEvent(String type, int what, Object obj) {
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }
}

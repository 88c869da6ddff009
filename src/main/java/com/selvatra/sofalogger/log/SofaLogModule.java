/*
 * Lists log module categories, each constructed with a fixed integer code held in a private field;
 * the codes run from 0 to 15 in declaration order.
 */
package com.selvatra.sofalogger.log;

@Deprecated
public enum SofaLogModule {
    OTHER(0),
    LOC(1),
    MSG(2),
    CENTER(3),
    FEED(4),
    MAP(5),
    NAVI(6),
    NET(7),
    @Deprecated
    ONLINE(8),
    @Deprecated
    ONTHEWAY(9),
    @Deprecated
    WAIT(10),
    STATEMACHINE(11),
    LOGGER(12),
    TRIPRESTORE(13),
    USER(14),
    TRIP(15);
    
    private final int mValue;

    private SofaLogModule(int value) {
        this.mValue = value;
    }
}

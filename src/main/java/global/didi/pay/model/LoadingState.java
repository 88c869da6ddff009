/*
 * Three loading kinds, each holding a fixed int code of 1, 2 or 3 in type.
 */
package global.didi.pay.model;

public enum LoadingState {
    TYPE_LOADING(1), TYPE_REFRESHING(2), TYPE_PAYING(3);

    public final int type;

    LoadingState(int type) {
        this.type = type;
    }
}

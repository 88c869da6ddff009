package com.didi.nova.assembly.popup.d.menulist;

/**
 * Wraps one presenter item so the adapter can route it to MenuItemBinder by type.
 */
@Deprecated
class MenuItemData<T> {

    private T value;


    /**
     * Gets value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets value.
     *
     * @param value the value
     */
    public void setValue(T value) {
        this.value = value;
    }
}

package com.didi.nova.assembly.popup.b.recycler;

/**
 * The selected flag starts false and is not changed by this class.
 */
public class ListItem<T> {

  public String title;
  public T payload;
  public boolean selected = false;

  public ListItem(String title, T payload) {
    this.title = title;
    this.payload = payload;
  }
}

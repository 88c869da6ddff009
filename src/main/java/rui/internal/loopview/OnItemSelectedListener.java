package rui.internal.loopview;

/**
 * Hears the index a RUILoopView settles on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

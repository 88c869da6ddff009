package rui.action;

import rui.IRUIView;

/**
 * Hears the actions a RUI view sends, after its own handleAction.
 */
public interface RUIActionListener {

    void onAction(int actionType, IRUIView view, Object... args);
}

package rui.action;

import rui.IRUIView;

/**
 * Sees a RUI view's action first; returning true swallows it.
 */
public interface RUIActionInterceptor {

    boolean onAction(int actionType, IRUIView view, Object... args);
}

package rui.action;

/**
 * A view that sends actions (clicks, changes) to its interceptor and listener.
 */
public interface IRUIActionView {

    void setActionListener(RUIActionListener actionListener);

    void setActionInterceptor(RUIActionInterceptor actionInterceptor);

    void handleAction(int actionType);

    void onAction(int actionType, Object... args);
}

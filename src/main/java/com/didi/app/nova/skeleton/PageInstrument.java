/*
 * Keeps an ordered stack of pages in one container and a stack of dialogs above them, and drives
 * both from the host activity. Push and pop add or remove a page, run a change handler between the
 * old and new top views through change(), then call syncStates to move each page to resumed,
 * started or stopped. Removed pages end in DESTROYED. Dialogs go into the attached dialog frame,
 * or into the container when no frame is set. The activity's lifecycle calls set hostState, which
 * syncStates reads, and onDestroy sets a flag after which pushes and new dialogs are ignored.
 */
package com.didi.app.nova.skeleton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.SimpleSwapChangeHandler;
import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.DialogFrameLayout;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The back stack of pages inside one container of an activity, and the stack of dialogs above
 * them. Pages follow the activity's lifecycle: the top page is resumed, pages whose view is still
 * in the container are started, the others stopped.
 */
public class PageInstrument implements Dialog.DialogHost {

    private final Activity activity;
    private final ViewGroup container;
    /**
     * Index 0 is the root page and the last entry is the top. A page appears at most once, because
     * push ignores a page already present.
     */
    private final List<Page> backstack = new ArrayList<>();
    /**
     * Shown dialogs in the order they were shown; the last is the topmost and takes back presses
     * first.
     */
    private final List<Dialog> dialogs = new ArrayList<>();
    private DialogFrameLayout dialogFrame;
    /**
     * The state last reported by the activity; syncStates caps each visible page's level by it.
     */
    private int hostState = LiveHandler.CREATED;
    /**
     * Set only by onDestroy. Afterwards push and showDialog do nothing and dismissDialog skips
     * exit animations.
     */
    private boolean destroyed;

    PageInstrument(@NonNull Activity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean hasRootPage() {
        return !backstack.isEmpty();
    }

    /**
     * Replaces the whole stack by the page.
     */
    public void setRootPage(@NonNull Page page) {
        // The old pages are copied and the stack is cleared first, so the push below sees an empty
        // stack and runs its change with no outgoing view. Old views are removed at once, without
        // animation.
        List<Page> old = new ArrayList<>(backstack);
        backstack.clear();
        for (Page p : old) {
            if (p.getView() != null) {
                container.removeView(p.getView());
            }
            destroyPage(p);
        }
        push(page);
    }

    @Nullable
    public Page getRootPage() {
        return backstack.isEmpty() ? null : backstack.get(0);
    }

    @Nullable
    public Page getTopPage() {
        return backstack.isEmpty() ? null : backstack.get(backstack.size() - 1);
    }

    public int getBackstackSize() {
        return backstack.size();
    }

    public List<Page> getBackstack() {
        return new ArrayList<>(backstack);
    }

    public void attachDialogFrame(DialogFrameLayout dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void push(@NonNull Page page) {
        // Ignoring a page already on the stack keeps each page at a single index; after onDestroy
        // nothing is pushed.
        if (destroyed || backstack.contains(page)) {
            return;
        }
        // Read before the add, since afterwards getTopPage returns the new page.
        final Page from = getTopPage();
        page.attach(this);
        backstack.add(page);
        Skeleton.breadcrumb("push", page);
        View to = page.performCreate(container);
        ControllerChangeHandler handler = page.getPushHandler();
        if (handler == null) {
            handler = new SimpleSwapChangeHandler();
        }
        // A page without its own push handler gets a SimpleSwapChangeHandler. On the first push
        // the outgoing view is null.
        change(handler, from == null ? null : from.getView(), to, true);
        // Runs after change(), which has just set viewRemovesBelow on the new top; that flag
        // decides whether the pages beneath are started or stopped.
        syncStates();
    }

    /**
     * Takes the page off the stack and destroys it; a root page stays.
     */
    public boolean pop(@NonNull Page page) {
        int index = backstack.indexOf(page);
        // Covers both a page not on the stack (-1) and the root (0), so pop never empties the
        // stack.
        if (index <= 0) {
            return false;
        }
        Skeleton.breadcrumb("pop", page);
        boolean top = index == backstack.size() - 1;
        // Removed before the change so getTopPage below yields the page being revealed; it is
        // non-null because index was above 0.
        backstack.remove(index);
        if (top) {
            Page to = getTopPage();
            ControllerChangeHandler handler = page.getPopHandler();
            if (handler == null) {
                handler = new SimpleSwapChangeHandler();
            }
            change(handler, page.getView(), to.getView(), false);
        } else if (page.getView() != null) {
            container.removeView(page.getView());
        }
        syncStates();
        destroyPage(page);
        return true;
    }

    public boolean popTop() {
        Page top = getTopPage();
        return top != null && pop(top);
    }

    public void popToRoot() {
        // Pops the top page, each with its own pop handler, until only the root is left; an empty
        // stack or a lone root does nothing.
        while (backstack.size() > 1) {
            pop(getTopPage());
        }
    }

    /**
     * A shown dialog takes back first (and leaves if it is cancelable); then the top page; then
     * the top page is popped if it isn't the root.
     */
    public boolean handleBack() {
        if (!dialogs.isEmpty()) {
            Dialog dialog = dialogs.get(dialogs.size() - 1);
            // A dialog that is not cancelable still consumes the press, so nothing beneath it sees
            // back.
            if (dialog.isCancelable()) {
                dismissDialog(dialog);
            }
            return true;
        }
        Page top = getTopPage();
        if (top == null) {
            return false;
        }
        if (top.onHandleBack()) {
            return true;
        }
        // False when the top is the root, which lets the activity fall back to its default back
        // handling.
        return popTop();
    }

    public void showDialog(@NonNull Dialog dialog, String tag) {
        Page top = getTopPage();
        // The dialog gets the top page's scope, or null when the stack is empty.
        showDialog(dialog, tag, top == null ? null : top.getScopeContext());
    }

    void showDialog(@NonNull final Dialog dialog, String tag, ScopeContext scopeContext) {
        if (destroyed || dialogs.contains(dialog)) {
            return;
        }
        ViewGroup frame = dialogFrame != null ? dialogFrame : container;
        // Read before adding, so the frame is told which dialog was on top before this one.
        Dialog previous = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        View view = dialog.performShow(this, scopeContext, tag, frame);
        dialogs.add(dialog);
        // The view is added only when it has no parent yet, so a view already placed is not added
        // twice.
        if (view.getParent() == null) {
            frame.addView(view);
        }
        if (dialogFrame != null) {
            dialogFrame.onDialogChange(dialog, previous, true);
        }
        TransformAnimation enter = dialog.getEnterAnimation();
        if (enter != null) {
            enter.createAnimator(view, true).start();
        }
        dialog.onShow();
    }

    @Override
    public void dismissDialog(@NonNull final Dialog dialog) {
        // remove returns false for a dialog that is not shown, which makes a second dismiss a
        // no-op.
        if (!dialogs.remove(dialog)) {
            return;
        }
        final View view = dialog.getView();
        final ViewGroup frame = dialogFrame != null ? dialogFrame : container;
        if (dialogFrame != null) {
            // The frame learns the dialog now on top, or null when none is left, with the
            // dismissed one as the previous.
            dialogFrame.onDialogChange(dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1), dialog, false);
        }
        TransformAnimation exit = dialog.getExitAnimation();
        if (exit != null && view != null && !destroyed) {
            Animator animator = exit.createAnimator(view, false);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view stays in the frame until the exit animation ends, while
                    // performDismiss below has already run.
                    frame.removeView(view);
                }
            });
            animator.start();
        } else if (view != null) {
            frame.removeView(view);
        }
        dialog.performDismiss();
    }

    public boolean isDialogShowing() {
        return !dialogs.isEmpty();
    }

    public void onStart() {
        hostState = LiveHandler.STARTED;
        syncStates();
    }

    public void onResume() {
        hostState = LiveHandler.RESUMED;
        syncStates();
    }

    public void onPause() {
        hostState = LiveHandler.PAUSED;
        syncStates();
    }

    public void onStop() {
        hostState = LiveHandler.STOPPED;
        syncStates();
    }

    public void onDestroy() {
        // Set first so the dismissals below remove views without animation, and any push or dialog
        // requested during teardown is ignored.
        destroyed = true;
        // Iterates a copy because dismissDialog removes each dialog from the list.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dismissDialog(dialog);
        }
        // Pages are destroyed from top to root; their views are not taken out of the container
        // here.
        for (int i = backstack.size() - 1; i >= 0; i--) {
            destroyPage(backstack.get(i));
        }
        backstack.clear();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every page receives the result, not only the top. The copy keeps the loop stable if a
        // page pushes or pops in reply.
        for (Page page : new ArrayList<>(backstack)) {
            page.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /** A permission answer goes to the top page, which asked for it. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Page.PERMISSION_REQUEST_CODE && !backstack.isEmpty()) {
            backstack.get(backstack.size() - 1).dispatchPermissionsResult(permissions, grantResults);
        }
    }

    private void change(ControllerChangeHandler handler, View from, View to, final boolean isPush) {
        // The counter is raised before performChange, so a handler that completes synchronously
        // lowers it afterwards and the count stays balanced.
        if (container instanceof ChangeHandlerFrameLayout) {
            ((ChangeHandlerFrameLayout) container).onChangeStarted();
        }
        handler.performChange(container, from, to, isPush, new ControllerChangeHandler.ControllerChangeCompletedListener() {
            @Override
            public void onChangeCompleted() {
                if (container instanceof ChangeHandlerFrameLayout) {
                    ((ChangeHandlerFrameLayout) container).onChangeCompleted();
                }
            }
        });
        // On push the top is the page just pushed; it records whether its handler removed the view
        // beneath.
        Page top = getTopPage();
        if (isPush && top != null) {
            top.viewRemovesBelow = handler.removesFromViewOnPush();
        }
    }

    /**
     * Brings each page to the state the activity and its place on the stack allow.
     */
    private void syncStates() {
        int hostLevel = LifecycleSteps.level(hostState);
        boolean visible = true;
        for (int i = backstack.size() - 1; i >= 0; i--) {
            Page page = backstack.get(i);
            boolean top = i == backstack.size() - 1;
            // Levels 3, 2 and 1 map to resumed, started and stopped. The top may reach 3 and the
            // others 2, each capped by the host level; pages under a view-removing push get 1.
            // Example: for stack A, B, C, with C pushed by a removing handler and the host at
            // level 3 or more, C is resumed, visible turns false, and B and A are stopped. If C's
            // handler had kept B's view, B would be started.
            int level = !visible ? 1 : Math.min(hostLevel, top ? 3 : 2);
            page.moveTo(level == 3 ? LiveHandler.RESUMED : level == 2 ? LiveHandler.STARTED : LiveHandler.STOPPED);
            if (page.viewRemovesBelow) {
                visible = false;
            }
        }
    }

    private void destroyPage(Page page) {
        page.moveTo(LiveHandler.DESTROYED);
    }
}

/*
 * Shows a message in a page that ignores Back and uses fade transitions. The message is put into
 * the arguments Bundle at construction and read back in onCreate, which looks up the TextView and
 * sets its text; initViews must run before updateMessage because it assigns messageView. A flag
 * set in onDestroy is exposed through wasDestroyed, and the page can be pushed onto another page
 * or a navigator. Instances come from newInstance or Builder, since the constructor is private.
 */
package com.didi.nova.assembly.dialog.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.INavigator;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.FadeChangeHandler;
import com.didi.app.nova.support.util.BundleBuilder;

public class LoadingDialog extends Page {

    /**
     * Bundle key for the message, so the text travels in the page arguments and is read back
     * through getArgs in onCreate.
     */
    private static final String KEY_MESSAGE = "LoadingDialog.Key.Message";

    public static LoadingDialog newInstance(@NonNull String message){
        return new LoadingDialog(message);
    }


    private String message;
    private TextView messageView;
    /**
     * False before onCreate and from each onCreate until onDestroy, so a false value does not show
     * that the page was ever created.
     */
    private boolean destroyed;


    private LoadingDialog(@NonNull String message) {
        super(new BundleBuilder(new Bundle())
                .putString(KEY_MESSAGE, message)
                .build());
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // false leaves the inflated view unattached; container only supplies its layout params.
        return inflater.inflate(R.layout.nova_assemblyunit_page_dialog_loading,container,false);
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);

        setTitleBarEnable(false);

        this.message = getArgs().getString(KEY_MESSAGE);
        // Cleared on every onCreate, so wasDestroyed reads false again after a later onCreate.
        destroyed = false;
        initViews(view);
        updateMessage();

    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        return new FadeChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new FadeChangeHandler();
    }

    @Override
    public boolean onHandleBack() {
        // Returning true consumes Back, so the dialog stays until dismiss or finish is called.
        return  true;
    }


    private void initViews(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_msg);
    }

    private void updateMessage() {
        messageView.setText(message);
    }

    public boolean wasDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    public void dismiss(){
        finish();
    }

    public void pushToPage(@NonNull Page page){
        // The given page does the pushing, so this dialog is placed on top of it.
        page.push(this);
    }

    public void pushToNavigator(INavigator navigator){
        navigator.push(this);
    }

    /**
     * Builder only sets the message; build gives the same result as newInstance with that message.
     */
    public static class Builder{
         /**
          * Defaults to an empty string, so build passes null only if setMessage(null) was called.
          */
         String message = "";

        public Builder(){
        }

        public Builder setMessage(String message){
            this.message= message;
            return this;
        }

        public LoadingDialog build(){
            return new LoadingDialog(message);
        }
    }
}

package com.didi.unifylogin.listener;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * Stand-in for the new login kit's listener types.
 */
public class LoginListeners {

    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    public interface LoginOutListener {
        void onSuccess();
    }

    public interface OttListener<T> {
        void onSuccess(T t);

        void onFail(Exception e);
    }

    public interface PasswordVerifyListener {
        void onSucess();

        void onFail(int errno, String error);
    }

    public interface ValidateTicketListener {
        void onSucc();

        void onFail(String error);
    }

    public interface WanderListener {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    /** Called as each login screen is created; the host may theme it. */
    public static class LoginBaseActivityDelegate {
        public void onCreate(Bundle savedInstanceState, FragmentActivity activity) {
        }
    }
}

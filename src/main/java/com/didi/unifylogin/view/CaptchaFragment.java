package com.didi.unifylogin.view;

import android.support.v4.app.Fragment;

/**
 * The image captcha step; isCaptchaPass tells the step that asked for it whether it was passed.
 */
public class CaptchaFragment extends Fragment {

    public static boolean isCaptchaPass = false;
}

/*
 * Pulls one value out of the argument array that an action callback delivers, chosen by the view's
 * class, the event code and the requested type. Each supported combination returns a fixed index
 * of the array with an unchecked cast, and every other combination gives null.
 */
package rui.action;

import android.support.annotation.Nullable;

import com.didi.hotpatch.Hack;

import rui.RUIActionPicker;
import rui.RUIEditText;
import rui.RUIInputBox;
import rui.RUIRollerPicker;
import rui.RUITopBaseNavigator;
import rui.RUITopWebNavigator;

/**
 * 提供从RUIActionListener回调中拆解数据的方法.
 */
public class RUIActionDataHelper {

    public RUIActionDataHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Nullable
    public static <T> T getData(int eventCode, IRUIActionView view, int type, @Nullable Object[] results) {
        // Null or empty results return null up front, which is what makes the later results[0]
        // reads safe.
        if (results == null || results.length == 0) {
            return null;
        }

        // The view-class checks are separate ifs, not else-if, so a view matching one class but
        // not its codes still goes on to the later checks.
        if (view instanceof RUIEditText) {
            switch (eventCode) {
                case 1002: {
                    switch (type) {
                        case 1000: {
                            // The cast is unchecked here, so a wrong T surfaces as a
                            // ClassCastException where the caller assigns the result.
                            return (T) results[0];
                        }
                    }
                    break;
                }
            }
        }

        if (view instanceof RUIInputBox) {
            switch (eventCode) {
                case 2002: {
                    switch (type) {
                        case 2000: {
                            return (T) results[0];
                        }
                    }
                    break;
                }
            }
        }

        if (view instanceof RUIActionPicker) {
            switch (eventCode) {
                case 2000: {
                    switch (type) {
                        case 2000: {
                            return (T) results[0];
                        }
                    }
                    break;
                }
            }
        }

        if (view instanceof RUIRollerPicker) {
            switch (eventCode) {
                case 2002: {
                    switch (type) {
                        case 2000: {
                            return (T) results[0];
                        }
                        case 2001: {
                            // The second argument is read only when present: with a one-element
                            // array, event 2002 and type 2001 on a RUIRollerPicker break out and
                            // end in null.
                            if (results.length > 1) {
                                return (T) results[1];
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }

        if (view instanceof RUITopBaseNavigator) {
            switch (eventCode) {
                case 2000: {
                    switch (type) {
                        case 2000: {
                            return (T) results[0];
                        }
                    }
                    break;
                }
            }
        }

        if (view instanceof RUITopWebNavigator) {
            switch (eventCode) {
                case 2002: {
                    switch (type) {
                        case 2000: {
                            return (T) results[0];
                        }
                    }
                    break;
                }
            }
        }

        // A null result here cannot tell an unsupported combination from one whose data was
        // missing.
        return null;
    }
}

// Stand-in for the uCrop image-cropping library (com.yalantis.ucrop, not served by Maven Central): the builder
// that puts the source, destination, aspect ratio, size cap and options into an intent for UCropActivity, and
// reads the cropped image's uri back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * A null intent gives null here, and likewise from getError, unlike uCrop, where both read the
     * extra from the intent straight away and so throw on null.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Look of the crop screen; the stand-in shows no controls, so only the title is used. */
    public static class Options {
        static final String EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.UcropToolbarTitleText";

        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setAllowedGestures(int scale, int rotate, int all) {
            bundle.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{scale, rotate, all});
        }

        public void setToolbarTitle(String title) {
            bundle.putString(EXTRA_TOOLBAR_TITLE, title);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void setRootViewBackgroundColor(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }
    }

    static void finishWithError(Activity activity, Throwable error) {
        activity.setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, error));
        activity.finish();
    }
}

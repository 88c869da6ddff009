/*
 * Opens the system picker for any image as soon as the page is created, then turns the result into
 * a single JS bridge answer and closes the page. The picked image is decoded through ImageUtils
 * with a bound of 1080 by 1080, encoded to base64 with 80 passed as quality, and put under
 * "image". A cancelled pick, missing result data, a failed decode or no picker app all give errno
 * 1 with an empty "image". The page must be opened with "callback_key" in its arguments, because
 * answer reads the callback key from there.
 */
package com.didi.nova.assembly.web.page;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Page;
import com.didi.nova.assembly.web.WebCallbackRegistry;
import com.didi.nova.assembly.web.model.WebResponse;
import com.didi.nova.assembly.web.util.ImageUtils;
import com.didi.nova.assembly.web.util.JsBridgeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route "WebPage/Transfer_Page": an empty page that lets the user pick a photo for a web page
 * and answers the JS callback registered under "callback_key" with the photo as base64 ("image"),
 * or with errno 1 when nothing was picked. It closes itself afterwards.
 */
public class PhotoTransferPage extends Page {

    public static final String KEY_CALLBACK = "callback_key";
    /**
     * The request code of the pick; onActivityResult ignores results that carry any other code.
     */
    static final int REQUEST_PICK = 0x5701;
    private static final int MAX_SIZE = 1080;

    public PhotoTransferPage() {
    }

    public PhotoTransferPage(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            getActivity().startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // With no app able to pick an image, the callback is answered at once with errno 1, so
            // the web page is not left waiting.
            answer(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick or a result without data gives a null bitmap without decoding anything.
        Bitmap bitmap = resultCode == Activity.RESULT_OK && data != null
                ? ImageUtils.decodeFromUri(getActivity().getContentResolver(), data.getData(), MAX_SIZE, MAX_SIZE) : null;
        answer(bitmap == null ? null : ImageUtils.encodeBase64(bitmap, 80));
    }

    /**
     * Answers the JS callback and then closes the page; a null image means failure.
     */
    private void answer(String image) {
        JSONObject json = new JSONObject();
        try {
            // The key is always present: on failure the page gets errno 1 together with "image":
            // "".
            json.put("image", image == null ? "" : image);
        } catch (JSONException ignored) {
        }
        WebCallbackRegistry.getInstance().invokeCallback(getArgs().getString(KEY_CALLBACK),
                JsBridgeHelper.buildResponse(new WebResponse(image == null ? 1 : 0, json)));
        // The page finishes only after the callback has been invoked.
        finish();
    }
}

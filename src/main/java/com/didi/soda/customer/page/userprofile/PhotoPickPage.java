/*
 * Lets the user take or choose an image, crop it to a square and hand the result to a
 * PhotoPickResult. open or openChoice pushes the page, which shows only a transparent container.
 * onStart either requests a permission directly or shows a two-item popup, and the chosen action
 * waits in pendingAction until the permission callback launches the matching intent. Camera and
 * album results both go to a uCrop activity. Its output, a cancel or an error ends the page
 * through a finishWith method that notifies the callback and then calls finish.
 */
package com.didi.soda.customer.page.userprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.SimpleSwapChangeHandler;
import com.didi.nova.assembly.popup.PopupComponent;
import com.didi.nova.assembly.popup.PopupCreator;
import com.didi.nova.assembly.popup.d.menulist.ListPresenter;
import com.didi.nova.assembly.web.WebFileProvider;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ToastUtil2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class PhotoPickPage extends Page {

    /**
     * These are the accepted values of source: photograph goes straight to the camera, album goes
     * straight to the picker, and choice or any other string shows the popup first.
     */
    public static final String TYPE_PHOTOGRAPH = "photograph";
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_CHOICE = "choice";

    public static final int DEFAULT_SIZE_PX = 100;
    /**
     * This is the upper bound in pixels for each side of the cropped image; with the 1:1 ratio set
     * in startCrop, the output is at most 300 by 300.
     */
    public static final int MAX_CROP_SIZE_PX = 300;

    /**
     * Both temp files sit in the external cache directory under fixed names, so each pick
     * overwrites the files of the previous one.
     */
    private static final String PHOTO_TEMP_FILE_NAME = "soda_photo_temp.jpg";
    private static final String CROP_TEMP_FILE_NAME = "soda_crop_temp.jpg";

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_ALBUM = 1005;
    private static final int REQUEST_TAKE_PHOTO = 1006;

    /**
     * These action ids are stored in pendingAction, and launchIntent maps them to the request
     * codes above.
     */
    private static final int ACTION_TAKE_PHOTO = 1;
    private static final int ACTION_PICK_ALBUM = 2;

    private FrameLayout container;

    private PopupComponent popup;
    private PhotoPickResult result;

    private String source;
    private File photoFile;
    /**
     * onPermissionGranted reads this field, so each request method sets it before calling
     * requestPermissions.
     */
    private int pendingAction;
    /**
     * This flag is set only when an activity is actually started. It keeps onStart from restarting
     * the flow when the page shows again after the camera, picker or crop screen returns, and only
     * onCreate clears it.
     */
    private boolean launching;

    public PhotoPickPage(String source, PhotoPickResult result) {
        this.source = source;
        this.result = result;
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // transparent background
        container = new FrameLayout(parent.getContext());
        // The container is transparent, so only the popup is drawn over whatever lies behind this
        // page.
        container.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);

        return container;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        launching = false;
        // The camera writes to this file and the crop step later reads from it, so it must be set
        // before a photo is taken.
        photoFile = new File(getExternalCacheDir(), PHOTO_TEMP_FILE_NAME);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start picking only once; onStart runs again when returning from the launched activity
        if (!launching) {
            startFromSource();
        }
    }

    @Override
    public void setupComponents(View rootView) {
        popup = createPopup();
        addComponent(popup);
    }

    private PopupComponent createPopup() {
        // Each item is one of the two localized strings and serves as its own title. Selecting an
        // item starts the matching permission request; cancel ends the page as cancelled.
        return PopupCreator.create(container, new ListPresenter<String>() {
            @Override
            public String getTitle(String item) {
                return item;
            }

            @Override
            public void onSelect(String item) {
                // Items are matched by their display text: the take-photo string chooses the
                // camera, and the only other item, the album string, chooses the picker.
                if (item.equals(getResources().getString(R.string.user_profile_edit_take_photo))) {
                    requestCameraPermission();
                } else {
                    requestAlbumPermission();
                }
                // The popup is hidden as soon as the permission request is issued, not when it is
                // answered.
                popup.hideIfShown();
            }

            @Override
            public List<String> getItems() {
                return Arrays.asList(
                        getResources().getString(R.string.user_profile_edit_take_photo),
                        getResources().getString(R.string.user_profile_edit_from_album));
            }

            @Override
            public String getCancelText() {
                return getResources().getString(R.string.customer_dialog_cancel);
            }

            @Override
            public void onCancelClick() {
                finishWithCancel();
            }
        });
    }

    private void startFromSource() {
        // The first step depends on the source passed to the constructor; an unknown value falls
        // back to the popup, just like TYPE_CHOICE.
        switch (source) {
            case TYPE_PHOTOGRAPH:
                requestCameraPermission();
                break;
            case TYPE_ALBUM:
                requestAlbumPermission();
                break;
            case TYPE_CHOICE:
                popup.show();
                break;
            default:
                popup.show();
                break;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface PhotoSource {
    }

    /**
     * For the camera, the intent's output URI points at photoFile; for the album, it asks for any
     * image type through ACTION_GET_CONTENT.
     */
    private void launchIntent(int action) {
        try {
            Intent intent = new Intent();
            int requestCode = 0;

            if (action == ACTION_TAKE_PHOTO) {
                requestCode = REQUEST_TAKE_PHOTO;
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(intent, photoFile));
            } else if (action == ACTION_PICK_ALBUM) {
                requestCode = REQUEST_PICK_ALBUM;
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }

            // launching becomes true only when some activity resolves the intent. Otherwise a
            // toast is shown, the flag stays false and no result callback is made here.
            if (intent.resolveActivity(getPackageManager()) != null) {
                launching = true;
                startActivityForResult(intent, requestCode);
            } else {
                ToastUtil2.show(getBaseContext(), "can not find target page");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCameraPermission() {
        pendingAction = ACTION_TAKE_PHOTO;
        requestPermissions(new String[]{Manifest.permission.CAMERA});
    }

    private void requestAlbumPermission() {
        pendingAction = ACTION_PICK_ALBUM;
        // The picker path is gated on the storage write permission, and the camera path on CAMERA.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        super.onPermissionDenied(permissions);
        finishWithFailure();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // This launches whichever action the most recent request stored.
        launchIntent(pendingAction);
    }

    private Uri getOutputUri(Intent intent, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(file);
        } else {
            uri = WebFileProvider.getUriForFile(getBaseContext(),
                    getBaseContext().getPackageName() + ".web.fileprovider", file);
            Context context = getBaseContext();
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Every activity that can handle the capture intent is granted read and write access,
            // because the camera app must write into the content URI.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are dispatched by request code; an OK result with any other code
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_ALBUM:
                    if (data != null) {
                        // The picked image's URI arrives as the intent's data string and goes
                        // straight to the crop step.
                        String path = data.getDataString();
                        Uri uri = path != null ? Uri.parse(path) : null;
                        startCrop(uri);
                    } else {
                        finishWithFailure();
                    }
                    break;
                case REQUEST_TAKE_PHOTO:
                    // The camera result is read from photoFile, where EXTRA_OUTPUT told the camera
                    // to write, not from data.
                    if (photoFile != null) {
                        startCrop(Uri.fromFile(photoFile));
                    } else {
                        finishWithFailure();
                    }
                    break;
                // The crop result returns under uCrop's own request code, and its output URI
                // becomes the success value.
                case UCrop.REQUEST_CROP:
                    Uri result = UCrop.getOutput(data);
                    if (result != null) {
                        finishWithPhoto(result);
                    } else {
                        finishWithFailure();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finishWithCancel();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            finishWithFailure();
        }
    }

    /**
     * uCrop opens on src with the bottom controls hidden and a black toolbar, status bar and
     * background. The output is written to the crop temp file as a square of at most
     * MAX_CROP_SIZE_PX per side.
     */
    private void startCrop(Uri src) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setAllowedGestures(UCropActivity.SCALE,
                UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarTitle(getResources().getString(R.string.user_profile_edit_crop_title));
        options.setToolbarColor(Color.BLACK);
        options.setToolbarWidgetColor(Color.WHITE);
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);

        Uri dest = Uri.fromFile(new File(getExternalCacheDir(), CROP_TEMP_FILE_NAME));
        Intent intent = UCrop.of(src, dest)
                .withAspectRatio(1, 1)
                .withMaxResultSize(MAX_CROP_SIZE_PX, MAX_CROP_SIZE_PX)
                .withOptions(options)
                .getIntent(getBaseContext());
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * The crop output is passed as a URI string, for example the file URI of soda_crop_temp.jpg in
     * the external cache.
     */
    private void finishWithPhoto(Uri uri) {
        if (result != null) {
            result.onSuccess(uri.toString());
        }
        finish();
    }

    /**
     * Each finish method tolerates a null result object and pops the page afterwards either way.
     */
    private void finishWithFailure() {
        if (result != null) {
            result.onFailure();
        }
        finish();
    }

    private void finishWithCancel() {
        if (result != null) {
            result.onCancel();
        }
        finish();
    }

    /**
     * Pushes a new page that starts according to source; the page keeps the result object and
     * calls it when the flow ends.
     */
    public static void open(ScopeContext context, @PhotoSource String source, PhotoPickResult result) {
        PhotoPickPage page = new PhotoPickPage(source, result);
        context.getNavigator().push(page);
    }

    /**
     * This is the same as open with TYPE_CHOICE, so the popup is shown first.
     */
    public static void openChoice(ScopeContext context, PhotoPickResult result) {
        PhotoPickPage page = new PhotoPickPage(TYPE_CHOICE, result);
        context.getNavigator().push(page);
    }

  @Override
  public ControllerChangeHandler getPushHandler() {
    // Passing false keeps the view of the page underneath attached during the push, so it shows
    // through the transparent container.
    return new SimpleSwapChangeHandler(false);
  }

  @Override
  public ControllerChangeHandler getPopHandler() {
    // The pop uses a plain swap with no animation.
    return new SimpleSwapChangeHandler();
  }
}

/*
 * Places a store marker on the map and can swap its default pin for a round avatar drawn on a pin
 * background. placeMarker builds the marker options once and adds them. setTitle then takes an
 * image URL, loads it with a circle crop, composes it onto a scaled background bitmap and re-adds
 * the marker with the new icon. The last URL and composed bitmap are kept, so a repeat call with
 * the same URL skips the download. A failed load or decode falls back to the default pin.
 */
package com.didi.soda.customer.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.didi.app.nova.foundation.map.IMapView;
import com.didi.app.nova.skeleton.image.CircleCropTransformation;
import com.didi.app.nova.skeleton.image.ImageDownloadListener;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.soda.customer.R;
import com.didi.soda.customer.map.MapViewFactory;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.map.MapWidget;
import com.didi.sofa.utils.UiUtils;

import java.io.File;

public class BusinessMarker extends AbstractMapMarker {

    public static final String TAG = "tag_business_marker";

    /**
     * Pin background size in dp. Below it, the avatar is scaled to avatarSize dp square and drawn
     * avatarOffsetY dp below the background's top.
     */
    private final int markerWidth = 44;

    private final int markerHeight = 52;

    private final int avatarSize = 34;

    private final float avatarOffsetY = 4.7F;

    /**
     * Built by the first placeMarker and reused afterwards, including by setTitle, which changes
     * only its icon.
     */
    private MarkerOptions options = null;

    private MapWidget businessInfo = null;

    private ImageView imageView = null;

    private Bitmap avatarBitmap = null;

    /**
     * Compared, together with avatarBitmap, against the next URL to decide whether a download is
     * needed.
     */
    private String iconUrl = "";

    public BusinessMarker(Context context, IMapView mapView) {
        super(context, mapView);
    }

    @Override
    public void placeMarker(LatLng latLng) {
        if (latLng != null) {
            // Options are created only once; later calls reuse the first ones.
            if (options == null) {
                options = (MarkerOptions) new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(context, R.drawable.common_icon_view_map_business))
                        .draggable(false)
                        .anchor(0.5f, 1)
                        .zIndex(68);
            }
            addToMap(options);

        }
    }

    @Override
    public void setTitle(String iconUrl) {
        // Empty or null URLs are ignored. This method expects placeMarker to have created options
        // already.
        if (!TextUtils.isEmpty(iconUrl)) {
            // Same URL with a composed bitmap already kept, so the icon is set without loading.
            if (iconUrl.equals(this.iconUrl) && avatarBitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap));
                addToMap(options);
            } else {
                this.iconUrl = iconUrl;
                ImageLoader.load(context, iconUrl)
                        .transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
                        .download(new ImageDownloadListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // A load failure shows the default pin and re-adds the marker.
                                options.icon(BitmapDescriptorFactory.fromResource(context, R.drawable.common_icon_view_map_business));
                                addToMap(options);
                            }

                            @Override
                            public void onSuccess(File data) {
                                Bitmap bitmap = BitmapFactory.decodeFile(data.getAbsolutePath());
                                // decodeFile returns null for data it cannot decode, in which case
                                // the default pin is used.
                                if (bitmap != null) {
                                    avatarBitmap = createAvatarMarker(bitmap);
                                    options.icon(BitmapDescriptorFactory.fromBitmap(avatarBitmap));
                                } else {
                                    options.icon(BitmapDescriptorFactory.fromResource(context, R.drawable.common_icon_view_map_business));
                                }
                                // addToMap removes the current marker first, so the icon change
                                // appears as a replacement.
                                addToMap(options);
                            }
                        });
            }
        }
    }

    @Override
    public String getMarkerTag() {
        return TAG;
    }

    @Override
    void resetState() {

    }

    private ImageView resolveImageView() {
        if (businessInfo == null) {
            businessInfo = MapViewFactory.createMapWidget(context);
        }
        if (imageView == null) {
            imageView = businessInfo.getBusinessImageView();
        }
        return imageView;
    }

    /**
     * Scales the pin background to markerWidth by markerHeight dp and the avatar to avatarSize dp
     * square, then composes them.
     */
    private Bitmap createAvatarMarker(Bitmap data) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_icon_view_map_business_bg);
        bitmap = Bitmap.createScaledBitmap(bitmap, UiUtils.dip2px(context, markerWidth), UiUtils.dip2px(context, markerHeight), true);
        data = Bitmap.createScaledBitmap(data, UiUtils.dip2px(context, avatarSize), UiUtils.dip2px(context, avatarSize), true);
        return composeBitmaps(bitmap, data);
    }

    private Bitmap composeBitmaps(Bitmap background, Bitmap overlapped) {
        Bitmap result = null;
        if (background != null && overlapped != null) {
            int width = background.getWidth();
            int height = background.getHeight();
            // Centers the avatar horizontally. For an 88 px wide background and a 68 px avatar,
            // offsetX is (88 - 68) / 2 = 10.
            int offsetX = (width - overlapped.getWidth()) / 2;
            int offsetY = UiUtils.dip2px(context, avatarOffsetY);
            // ARGB_8888 keeps an alpha channel, so transparent parts of the background stay
            // transparent in the result.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, 0, 0, null);
            canvas.drawBitmap(overlapped, offsetX, offsetY, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } else {
            // If either input is null, the default pin is returned instead.
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.common_icon_view_map_business);
        }
        return result;
    }
}

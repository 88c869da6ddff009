/*
 * Adapts one Google Maps Marker to the common IMarkerDelegate contract so the shared map layer can
 * drive it without touching Google types. Most setters convert common model values through
 * Converter and forward them to the wrapped Marker. Each setter does nothing once remove() has
 * cleared that Marker. Listeners and the info-window adapter are only stored here for other code
 * to fetch. startAnimation turns common Animation objects into Android Animators whose update
 * callbacks write alpha, rotation or position back to the marker. getBounderPoints projects the
 * marker's screen rectangle, plus a shown info window, back into geographic corner points.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IMarkerDelegate;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.AlphaAnimation;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.animation.AnimationSet;
import com.didi.common.map.model.animation.RotateAnimation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.animation.TranslateAnimation;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a nullable Google Marker. Every operation checks it first, so calls made after remove()
 * become no-ops or return null/false rather than failing.
 */
public class MarkerDelegate implements IMarkerDelegate {
    private GoogleMap googleMap;
    private Map.OnMarkerClickListener markerClickListener;
    private Map.OnMarkerDragListener markerDragListener;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private Map.OnInfoWindowClickListener infoWindowClickListener;
    private AnimationListener animationListener;
    private Marker marker;
    private MarkerOptions markerOptions;
    /**
     * Kept separately from the Marker so getZIndex still answers after the marker is gone;
     * setZIndex updates this even when no marker exists.
     */
    private int zIndex = 0;

    public MarkerDelegate(Marker marker, int zIndex, GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.marker = marker;
        this.zIndex = zIndex;
    }

    /**
     * The z-index is taken from the options and truncated by the int cast, so an options z-index
     * of 2.7 becomes 2.
     */
    public MarkerDelegate(Marker marker, MarkerOptions markerOptions, GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.markerOptions = markerOptions;
        this.marker = marker;
        this.zIndex = (int) markerOptions.getZIndex();
    }

    @Override
    public void setOnMarkerDragListener(Map.OnMarkerDragListener listener,
                                        com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        this.markerDragListener = listener;
    }

    @Override
    public Map.OnMarkerDragListener getOnMarkerDragListener(com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        return markerDragListener;
    }

    /**
     * The fixed-screen-point setters and setInfoWindowOnTapMapHidden all throw
     * MapNotExistApiException("Not Support"), so callers must expect that exception rather than a
     * silent no-op.
     */
    @Override
    public void setFixedPointOnScreenEnabled(boolean enabled) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setFixedX(int x) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setFixedY(int y) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setFixedPointOnScreen(int x, int y) throws MapNotExistApiException {
        throw new MapNotExistApiException("Not Support");
    }

    /**
     * Throws without declaring the exception, so MapNotExistApiException is unchecked here.
     */
    @Override
    public void setInfoWindowOnTapMapHidden(boolean toHide) {
        throw new MapNotExistApiException("Not Support");
    }

    @Override
    public void setInfoWindowEnabled(boolean enable) {
    }

    @Override
    public void setOnMarkerClickListener(
            Map.OnMarkerClickListener listener,
            com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        this.markerClickListener = listener;
    }

    @Override
    public Map.OnMarkerClickListener getOnMarkerClickListener(com.didi.common.map.model.Marker m) throws MapNotExistApiException {
        return markerClickListener;
    }

    /**
     * Hides a visible info window before removing the marker, then nulls the reference. After
     * that, getId and getElement return null and the animation update callbacks cancel themselves.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if (marker != null) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
            marker.remove();
            marker = null;
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        return marker == null ? null : marker.getId();
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
        if (marker != null) {
            marker.setPosition(Converter.convertToGoogleLatLng(latLng));
        }
    }

    @Override
    public void setTitle(String title) throws MapNotExistApiException {
        if (marker != null) {
            marker.setTitle(title);
        }
    }

    @Override
    public void setSnippet(String snippet) throws MapNotExistApiException {
        if (marker != null) {
            marker.setSnippet(snippet);
        }
    }

    @Override
    public void setDraggable(boolean isDraggable) throws MapNotExistApiException {
        if (marker != null) {
            marker.setDraggable(isDraggable);
        }
    }

    @Override
    public boolean isInfoWindowEnabled() throws MapNotExistApiException {
        return marker == null ? false : false;
    }

    @Override
    public void setBubblesInfoWindow(boolean isBubbles) throws MapNotExistApiException {
    }

    @Override
    public boolean isBubblesInfoWindow() throws MapNotExistApiException {
        return false;
    }

    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        if (marker != null) {
            marker.showInfoWindow();
        }
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean isInfoWindowShown() throws MapNotExistApiException {
        return marker == null ? false : marker.isInfoWindowShown();
    }

    /**
     * A null adapter, a null model marker or an already removed marker leaves any previously
     * stored adapter in place.
     */
    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter,
                                     com.didi.common.map.model.Marker m) throws MapNotExistApiException {
        if (adapter == null || m == null || marker == null) {
            return;
        }
        this.infoWindowAdapter = adapter;
    }

    /**
     * Package-private accessor returning the adapter stored by setInfoWindowAdapter, or null if
     * none was accepted.
     */
    Map.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    @Override
    public void setInfoWindowAnimationAdapter(Map.InfoWindowAnimationAdapter adapter,
                                              com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
    }

    /**
     * The listener is stored only while the Google marker still exists; after remove() the earlier
     * listener, if any, stays.
     */
    @Override
    public void setOnInfoWindowClickListener(Map.OnInfoWindowClickListener listener,
                                             com.didi.common.map.model.Marker m) throws MapNotExistApiException {
        if (marker != null) {
            this.infoWindowClickListener = listener;
        }
    }

    Map.OnInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    @Override
    public void setVisible(boolean isVisible) throws MapNotExistApiException {
        if (marker != null) {
            marker.setVisible(isVisible);
        }
    }

    @Override
    public boolean isVisible() throws MapNotExistApiException {
        return marker == null ? false : marker.isVisible();
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) throws MapNotExistApiException {
        if (marker != null) {
            marker.setAnchor(anchorX, anchorY);
        }
    }

    @Override
    public void setFlat(boolean isFlat) throws MapNotExistApiException {
        if (marker != null) {
            marker.setFlat(isFlat);
        }
    }

    /**
     * The common descriptor is converted to a Google BitmapDescriptor before being applied; the
     * Context argument is not used.
     */
    @Override
    public void setIcon(Context context, BitmapDescriptor bitmap) throws MapNotExistApiException {
        if (marker != null) {
            com.google.android.gms.maps.model.BitmapDescriptor icon = Converter.convertToGoogleBitmapDescriptor(bitmap);
            marker.setIcon(icon);
        }
    }

    @Override
    public void setInfoWindowAnchor(float anchorX, float anchorY) throws MapNotExistApiException {
        if (marker != null) {
            marker.setInfoWindowAnchor(anchorX, anchorY);
        }
    }

    @Override
    public void setRotation(float rotation) throws MapNotExistApiException {
        if (marker != null) {
            marker.setRotation(rotation);
        }
    }

    @Override
    public void setAlpha(float alpha) throws MapNotExistApiException {
        if (marker != null) {
            marker.setAlpha(alpha);
        }
    }

    /**
     * Only the reference is stored; startAnimation reads it when deciding whether to attach
     * callbacks.
     */
    @Override
    public void setAnimationListener(AnimationListener listener) throws MapNotExistApiException {
        this.animationListener = listener;
    }

    /**
     * The AnimatorListenerAdapter is attached only if a listener is set at start time. Its
     * callbacks read the field again when they fire, so a listener swapped mid-animation receives
     * the end event, and one cleared to null is skipped. Types with no animator (createAnimator
     * returns null) start nothing and fire no callbacks.
     */
    @Override
    public void startAnimation(Animation animation) throws MapNotExistApiException {
        if (marker != null) {
            Animator animator = createAnimator(animation);
            if (animator != null) {
                if (animationListener != null) {
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (animationListener != null) {
                                animationListener.onAnimationStart();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (animationListener != null) {
                                animationListener.onAnimationEnd();
                            }
                        }
                    });
                }
                animator.start();
            }
        }
    }

    @Override
    public void setInfoWindowDodgeEnabled(boolean dodge) throws MapNotExistApiException {
    }

    @Override
    public boolean isInfoWindowDodgeEnabled() throws MapNotExistApiException {
        return false;
    }

    /**
     * Cached before the null check so the value survives when the marker has already been removed.
     */
    @Override
    public void setZIndex(int zIndex) throws MapNotExistApiException {
        this.zIndex = zIndex;
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public int getZIndex() throws MapNotExistApiException {
        return zIndex;
    }

    @Override
    public boolean isClickable() throws MapNotExistApiException {
        return marker == null ? false : false;
    }

    /**
     * Exposes the raw Google Marker, null after remove(), for code that needs the underlying SDK
     * object.
     */
    @Override
    public Object getElement() {
        return marker;
    }

    /**
     * Title, snippet, position and icon are applied only when present or convertible. Anchor,
     * rotation, alpha, visibility, z-index, draggable and flat are always copied, so default
     * values in the options overwrite whatever the marker had.
     */
    @Override
    public void setMarkerOptions(com.didi.common.map.model.MarkerOptions markerOptions) throws MapNotExistApiException {
        if (marker != null && markerOptions != null) {
            if (markerOptions.getTitle() != null) {
                marker.setTitle(markerOptions.getTitle());
            }

            if (markerOptions.getSnippet() != null) {
                marker.setSnippet(markerOptions.getSnippet());
            }

            com.google.android.gms.maps.model.LatLng latLng = Converter.convertToGoogleLatLng(markerOptions.getPosition());
            if (latLng != null) {
                marker.setPosition(latLng);
            }

            com.google.android.gms.maps.model.BitmapDescriptor bitmapDescriptor = null;
            if ((bitmapDescriptor = Converter.convertToGoogleBitmapDescriptor(markerOptions.getIcon())) != null) {
                marker.setIcon(bitmapDescriptor);
            }

            marker.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
            marker.setRotation(markerOptions.getRotation());
            marker.setAlpha(markerOptions.getAlpha());
            marker.setVisible(markerOptions.isVisible());
            marker.setZIndex(markerOptions.getZIndex());
            marker.setDraggable(markerOptions.isDraggable());
            marker.setFlat(markerOptions.isFlat());
        }
    }

    /**
     * Returns geographic points outlining what the marker covers on screen. The result is null
     * when the marker was removed. It is a single point, the marker position, when the tag is not
     * a common Marker. Otherwise it has four corners of the icon, preceded by four corners of the
     * info window when that window is shown, giving eight points.
     */
    @Override
    public List<LatLng> getBounderPoints() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        // The tag is expected to hold the common model Marker; its size, anchor and info-window
        // state are only reachable through it.
        Object tag = marker.getTag();
        List<LatLng> list = new ArrayList<>();
        if (tag == null || !(tag instanceof com.didi.common.map.model.Marker)) {
            list.add(Converter.convertFromGoogleLatLng(marker.getPosition()));
            return list;
        }
        com.didi.common.map.model.Marker m = (com.didi.common.map.model.Marker) tag;
        // The projection reflects the camera at this moment, so the corner points are only valid
        // for the current zoom and position.
        Projection projection = googleMap.getProjection();
        Point pixPoint = projection.toScreenLocation(Converter.convertToGoogleLatLng(m.getPosition()));// mark背后的点在屏幕上的像素点

        com.didi.common.map.model.Marker.MarkerSize markerSize = m.getMarkerSize();
        // One Point is reused for every corner; each fromScreenLocation call reads its values at
        // that moment, so overwriting it afterwards is fine.
        Point p = new Point();
        if (m.getInfoWindow() != null && m.getInfoWindow().isInfoWindowShown()) {
            com.didi.common.map.model.Marker.MarkerSize markerSizeWindow = m.getInfoWindow().getInfoWindowMarker().getMarkerSize();
            // The info-window box is centred horizontally on the anchor pixel and sits directly
            // above the full icon height. With a window 200 wide and 80 tall, an icon 60 tall and
            // the anchor at (500,900), the corners are x 400 and 600, y 760 and 840.
            p.x = pixPoint.x - markerSizeWindow.width / 2;
            p.y = pixPoint.y - markerSize.height - markerSizeWindow.height;
            list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

            p.x = pixPoint.x + markerSizeWindow.width / 2;
            p.y = pixPoint.y - markerSize.height - markerSizeWindow.height;
            list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

            p.x = pixPoint.x - markerSizeWindow.width / 2;
            p.y = pixPoint.y - markerSize.height;
            list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

            p.x = pixPoint.x + markerSizeWindow.width / 2;
            p.y = pixPoint.y - markerSize.height;
            list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));
        }

        // The anchor fractions split the icon around the anchor pixel. For a 40x60 icon with
        // anchorU 0.5 and anchorV 1, the pixel spans are 20 left, 20 right, 60 up and 0 down.
        float anchorU = m.getOptions().getAnchorU();
        float anchorV = m.getOptions().getAnchorV();

        float anchorULerftWidth = anchorU * markerSize.width;
        float anchorURightWidth = markerSize.width - anchorULerftWidth;

        float anchorVTopHeight = anchorV * markerSize.height;
        float anchorVButtomHeight = markerSize.height - anchorVTopHeight;

        // Corners are taken in the order top-left, top-right, bottom-left, bottom-right. The float
        // spans are truncated to whole pixels by the int casts.
        p.x = (int) (pixPoint.x - anchorULerftWidth);
        p.y = (int) (pixPoint.y - anchorVTopHeight);
        list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

        p.x = (int) (pixPoint.x + anchorURightWidth);
        p.y = (int) (pixPoint.y - anchorVTopHeight);
        list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

        p.x = (int) (pixPoint.x - anchorULerftWidth);
        p.y = (int) (pixPoint.y + anchorVButtomHeight);
        list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

        p.x = (int) (pixPoint.x + anchorURightWidth);
        p.y = (int) (pixPoint.y + anchorVButtomHeight);
        list.add(Converter.convertFromGoogleLatLng(projection.fromScreenLocation(p)));

        return list;
    }

    /**
     * Maps each common animation type to an Android Animator, or returns null when the marker is
     * gone, the animation is null or the type yields no animator. The ALPHA, TRANSLATE and ROTATE
     * update listeners first check that the marker still exists. If it was removed mid-run, the
     * animator cancels itself and drops the listener instead of writing to a dead marker.
     */
    private Animator createAnimator(Animation animation) {
        if (marker == null || animation == null) {
            return null;
        }

        Animator animator = null;
        Animation.AnimationType type = animation.getType();
        if (type == Animation.AnimationType.ALPHA) {
            AlphaAnimation alphaAnimation = (AlphaAnimation) animation;
            // Animates between the from and to alpha values; each frame passes the current float
            // straight to marker.setAlpha.
            final ValueAnimator ownAnimator = ValueAnimator.ofFloat(alphaAnimation.getFromAlpha(), alphaAnimation.getToAlpha());
            animator = ownAnimator;
            ownAnimator.setDuration(alphaAnimation.getDuration());
            ownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setAlpha((Float) animation.getAnimatedValue());
                    } else if (ownAnimator != null && ownAnimator.isRunning()) {
                        ownAnimator.cancel();
                        ownAnimator.removeUpdateListener(this);
                    }
                }
            });
        } else if (type == Animation.AnimationType.SCALE) {
            ScaleAnimation scaleAnimation = (ScaleAnimation) animation;
            ValueAnimator.ofFloat(scaleAnimation.getFromX(), scaleAnimation.getFromY()).setDuration(scaleAnimation.getDuration());
        } else if (type == Animation.AnimationType.TRANSLATE) {
            TranslateAnimation translateAnimation = (TranslateAnimation) animation;
            // Starts from the marker's current Google position, read once when the animator is
            // built, and moves to the converted target using LatLngEvaluator's great-circle
            // interpolation.
            final ValueAnimator ownAnimator = ValueAnimator.ofObject(new LatLngEvaluator(),
                    marker.getPosition(),
                    Converter.convertToGoogleLatLng(translateAnimation.getTarget()));
            animator = ownAnimator;
            ownAnimator.setDuration(translateAnimation.getDuration());
            ownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker == null) {
                        if (ownAnimator != null && ownAnimator.isRunning()) {
                            ownAnimator.cancel();
                            ownAnimator.removeUpdateListener(this);
                        }
                    } else if (animation.getAnimatedValue() instanceof com.google.android.gms.maps.model.LatLng) {
                        com.google.android.gms.maps.model.LatLng animatedValue = (com.google.android.gms.maps.model.LatLng) animation.getAnimatedValue();
                        // When the tag holds the common Marker, the position is set through it so
                        // that wrapper stays in step. Otherwise the Google marker is moved
                        // directly.
                        Object object = marker.getTag();
                        if (object != null && object instanceof com.didi.common.map.model.Marker) {
                            ((com.didi.common.map.model.Marker) object).setPosition(Converter.convertFromGoogleLatLng(animatedValue));
                        } else {
                            marker.setPosition(animatedValue);
                        }
                    }
                }
            });
        } else if (type == Animation.AnimationType.ROTATE) {
            RotateAnimation rotateAnimation = (RotateAnimation) animation;
            // Each frame sets the marker rotation to the interpolated degree value between the
            // from and to angles.
            final ValueAnimator ownAnimator = ValueAnimator.ofFloat(rotateAnimation.getFromDegree(), rotateAnimation.getToDegree());
            animator = ownAnimator;
            ownAnimator.setDuration(rotateAnimation.getDuration());
            ownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (marker != null) {
                        marker.setRotation((Float) animation.getAnimatedValue());
                    } else if (ownAnimator != null && ownAnimator.isRunning()) {
                        ownAnimator.cancel();
                        ownAnimator.removeUpdateListener(this);
                    }
                }
            });
        } else if (type == Animation.AnimationType.EMERGE) {
            // no animator for emerge
        } else if (type == Animation.AnimationType.SET) {
            // Child animators are built recursively and started together, not in sequence. The
            // set's setDuration then applies the set's own duration to every child animation,
            // replacing the durations the children were built with.
            AnimationSet animationSet = (AnimationSet) animation;
            List<Animation> animations = animationSet.getAllAnimations();
            AnimatorSet animatorSet = new AnimatorSet();
            for (Animation anim : animations) {
                if (anim != null) {
                    animatorSet.playTogether(createAnimator(anim));
                }
            }
            animatorSet.setDuration(animation.getDuration());
            animator = animatorSet;
        }
        return animator;
    }

    /**
     * TypeEvaluator that lets ValueAnimator.ofObject interpolate Google LatLng values; start and
     * end must be Google LatLng instances or the casts fail.
     */
    private class LatLngEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolateLatLng(fraction,
                    (com.google.android.gms.maps.model.LatLng) startValue,
                    (com.google.android.gms.maps.model.LatLng) endValue);
        }

        public com.google.android.gms.maps.model.LatLng interpolateLatLng(float fraction, com.google.android.gms.maps.model.LatLng a, com.google.android.gms.maps.model.LatLng b) {
            // SphericalUtil.interpolate follows the great circle between the two points. Fraction
            // 0 yields a, 1 yields b and 0.5 yields the geodesic midpoint.
            return SphericalUtil.interpolate(a, b, fraction);
        }
    }

}

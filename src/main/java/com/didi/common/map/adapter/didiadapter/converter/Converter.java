/*
 * Maps the common map model onto the com.didi.map.outer types and back, with one static method per
 * type. Each method returns null for null input. The list methods build a new list with one
 * converted entry per input entry, in the same order. Marker options are rebuilt field by field
 * through the vendor builder, with position and icon passed through this class's own LatLng and
 * bitmap converters. Animations are converted by their runtime type, and sets are converted by
 * recursion.
 */
package com.didi.common.map.adapter.didiadapter.converter;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.HeatDataNode;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.AlphaAnimation;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.AnimationSet;
import com.didi.common.map.model.animation.RotateAnimation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.common.map.model.animation.TranslateAnimation;
import com.didi.map.outer.model.MapMarkerOptions;
import com.didi.map.outer.model.animation.AlphaAnimation2;
import com.didi.map.outer.model.animation.Animation2;
import com.didi.map.outer.model.animation.AnimationSet2;
import com.didi.map.outer.model.animation.RotateAnimation2;
import com.didi.map.outer.model.animation.ScaleAnimation2;
import com.didi.map.outer.model.animation.TranslateAnimation2;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the common map types and the own map's (com.didi.map.outer).
 */
public final class Converter {
    private Converter() {
    }

    public static com.didi.map.outer.model.LatLng convertToDidiLatLng(LatLng latLng) {
        return latLng == null ? null : new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng convertFromDidiLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    public static List<LatLng> convertFromDidiLatLngs(List<com.didi.map.outer.model.LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        // Null entries are kept, not skipped, because convertFromDidiLatLng maps each null to
        // null, so indexes in the result line up with the input.
        List<LatLng> result = new ArrayList<>();
        for (com.didi.map.outer.model.LatLng latLng : latLngs) {
            result.add(convertFromDidiLatLng(latLng));
        }
        return result;
    }

    public static com.didi.map.outer.model.BitmapDescriptor convertToDidiBitmapDescriptor(BitmapDescriptor descriptor) {
        return descriptor == null ? null : new com.didi.map.outer.model.BitmapDescriptor(descriptor.getBitmap());
    }

    public static List<com.didi.map.outer.model.HeatDataNode> convertToDidiHeatDataNodeList(List<HeatDataNode> nodes) {
        if (nodes == null) {
            return null;
        }
        List<com.didi.map.outer.model.HeatDataNode> result = new ArrayList<>();
        for (HeatDataNode node : nodes) {
            // Each node's point goes through convertToDidiLatLng, so a node with a null point
            // gives a vendor node with a null LatLng and the same value.
            result.add(new com.didi.map.outer.model.HeatDataNode(convertToDidiLatLng(node.getPoint()), node.getValue()));
        }
        return result;
    }

    public static MapMarkerOptions convertToDidiMarkerOption(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        // Every field is copied on each call, so a default in the common options, such as its
        // alpha or z-index, overrides whatever default the vendor builder has. A null icon becomes
        // a null vendor descriptor.
        return new MapMarkerOptions().position(convertToDidiLatLng(options.getPosition()))
                .icon(convertToDidiBitmapDescriptor(options.getIcon()))
                .anchor(options.getAnchorU(), options.getAnchorV()).rotation(options.getRotation())
                .alpha(options.getAlpha()).draggable(options.isDraggable()).flat(options.isFlat())
                .visible(options.isVisible()).clickable(options.isClickable()).zIndex(options.getZIndex())
                .title(options.getTitle()).snippet(options.getSnippet());
    }

    /** A scale animation grows or shrinks from its from-values to the marker's own size. */
    public static Animation2 convertToDidiAnimation(Animation animation) {
        if (animation == null) {
            return null;
        }
        Animation2 result;
        // The order of the instanceof checks decides the branch, so a subclass of one of these
        // types converts as the first type it matches.
        if (animation instanceof AlphaAnimation) {
            AlphaAnimation alpha = (AlphaAnimation) animation;
            result = new AlphaAnimation2(alpha.getFromAlpha(), alpha.getToAlpha());
        } else if (animation instanceof ScaleAnimation) {
            ScaleAnimation scale = (ScaleAnimation) animation;
            result = new ScaleAnimation2(scale.getFromX(), 1f, scale.getFromY(), 1f);
        } else if (animation instanceof RotateAnimation) {
            RotateAnimation rotate = (RotateAnimation) animation;
            result = new RotateAnimation2(rotate.getFromDegree(), rotate.getToDegree(), 0, 0, 1);
        } else if (animation instanceof TranslateAnimation) {
            result = new TranslateAnimation2(convertToDidiLatLng(((TranslateAnimation) animation).getTarget()));
        } else if (animation instanceof AnimationSet) {
            AnimationSet2 set = new AnimationSet2(true);
            // Children are converted recursively, so nested sets are flattened into vendor sets of
            // their own. Children that convert to null, whether null or of an unknown type, are
            // left out instead of failing the whole set.
            for (Animation child : ((AnimationSet) animation).getAllAnimations()) {
                Animation2 converted = convertToDidiAnimation(child);
                if (converted != null) {
                    set.addAnimation(converted);
                }
            }
            result = set;
        } else {
            // An unknown animation type gives null, which the set branch above then drops.
            return null;
        }
        // Only a positive duration is copied, so a zero or negative duration leaves the converted
        // animation's own duration unchanged. For a set, the set's duration is applied after its
        // children are converted.
        if (animation.getDuration() > 0) {
            result.setDuration(animation.getDuration());
        }
        return result;
    }
}

/*
 * Builds map-related views from model data: a two-part text label, an ETA info window and a
 * MapWidget, each method creating a new view per call.
 */
package com.didi.soda.customer.map;

import android.content.Context;

import com.didi.soda.customer.map.infowindow.CountDownEtaInfoWindow;
import com.didi.soda.customer.map.infowindow.OneLineTextView;
import com.didi.soda.customer.map.bounds.LabelPair;
import com.didi.soda.customer.map.bounds.RouteNote;
import com.didi.soda.customer.widget.options.Options;
import com.didi.soda.customer.widget.map.MapWidget;

public class MapViewFactory {

    public static OneLineTextView createLabelView(Context context, LabelPair model) {
        OneLineTextView labelView = new OneLineTextView(context);
        // The pair's first and second values become the left and right text, each wrapped as
        // Options carrying only a name.
        labelView.setLeftText(new Options.Builder().setName(model.first).build());
        labelView.setRightText(new Options.Builder().setName(model.second).build());
        return labelView;
    }

    public static CountDownEtaInfoWindow createInfoWindowView(Context context, RouteNote model) {
        CountDownEtaInfoWindow window = null;
        // A null model yields null rather than an empty window, so callers must check the result.
        if (model != null) {
            window = new CountDownEtaInfoWindow(context);
            window.setData(model);
        }
        return window;
    }

    public static MapWidget createMapWidget(Context context) {
        return new MapWidget(context);
    }
}

/*
 * Draws one route line on the map from validated LineOptions2 settings. Several setters write
 * through to that shared options object, while startIndexes, colors, sections and the engine state
 * (texture, layer, texture id, start and end index, current point) live on the line itself. On
 * each draw, when the zoom level has changed since the last draw, rebuildPoints turns renderPoints
 * into bezier curve points for order 2 or 3 lines. draw then passes the line to
 * MapCanvas.prepareLine and registers what it returns in LineRegistry, which reads the points,
 * start index and current point. getTailRect and getRangeRect compute geographic bounds from
 * renderPoints starting at the start index.
 */
package com.didi.map.core.line;

import android.graphics.Rect;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.config.BezierUtil;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapCanvas;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class StyledLine implements Overlay {
    /**
     * Shared with the caller who built it; setWidth, setOpacity, setDotted, setAnimated and
     * setTextureName change it in place.
     */
    public LineOptions2 options;
    /**
     * setOptions sets this to true, and the constructor resets it, so only a later setOptions
     * marks the line dirty.
     */
    public boolean dirty = false;
    long lineId;
    private TextureInfo texture;
    private MarkerListener geometry;
    private boolean ready;
    private boolean visible;
    /**
     * Start as the options arrays. setStartIndexes and setColors replace only these copies, and
     * the next setOptions overwrites them; getTextureFileName reads options.colors, not this
     * field.
     */
    private int[] startIndexes;
    private int[] colors;
    /**
     * -1 means unset; setTextureId only accepts a value while it is still -1.
     */
    private int textureId = -1;

    /**
     * Set by setIndexes. The tail and range rectangles start at this index, and LineRegistry
     * checks the segment from point to the point at this index.
     */
    private int startIndex;
    private int endIndex;
    private GeoPoint point;

    private boolean enabled = true;
    /**
     * -1 means no engine layer; rebuildPoints removes the layer when one is set.
     */
    private int layer = -1;
    /**
     * -1 makes the first draw rebuild the points.
     */
    private float zoom = -1;
    private int selectedIndex = -1;
    /**
     * Kept apart from options.sections; RouteData.prepare copies from this field.
     */
    private ArrayList<RouteSectionWithName> sections = null;
    /**
     * RouteData.hasIcon reports whether this differs from -1.
     */
    private int iconIndex = -1;
    private int nameOffset;
    public final RouteData routeData = new RouteData();

    /**
     * The route's name sections as the engine takes them; prepare() copies them from the line's sections.
     */
    public class RouteData {
        public final ArrayList<RouteSectionWithName> routeNames = new ArrayList<>();

        /**
         * Clearing first means repeated calls leave a single copy; null sections give an empty
         * list.
         */
        public void prepare() {
            routeNames.clear();
            if (sections != null) {
                routeNames.addAll(sections);
            }
        }

        public boolean hasIcon() {
            return iconIndex != -1;
        }
    }

    /**
     * setTexture replaces the whole object and clearTexture drops it, so a reference obtained
     * earlier from getTexture keeps the old values.
     */
    public static class TextureInfo {
        public int height;
        public int kind;
        public int width;
    }

    /**
     * Throws IllegalArgumentException through setOptions when options are missing or incomplete.
     */
    public StyledLine(LineOptions2 options) {
        setOptions(options);
        this.dirty = false;
    }


    public float getArrowSize() {
        return options.arrowSize;
    }

    public String getLabel() {
        return options.label;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void clearSelectedIndex() {
        selectedIndex = -1;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public int getNameOffset() {
        return nameOffset;
    }

    public ArrayList<RouteSectionWithName> getSections() {
        return sections;
    }

    public void setWidth(float width) {
        this.options.width = width;
    }

    /**
     * The transformer is not used. left and right are the smallest and largest longitude, top and
     * bottom the smallest and largest latitude of options.points. Example: points (lat 10, lng 20)
     * and (lat 30, lng 5) give Rect(5, 10, 20, 30).
     */
    @Override
    public Rect computeBounds(OnMapTransformer transformer) {
        if (options == null || options.points == null) {
            return null;
        }
        int minLng = Integer.MAX_VALUE;
        int maxLng = Integer.MIN_VALUE;
        int maxLat = Integer.MIN_VALUE;
        int minLat = Integer.MAX_VALUE;
        for (GeoPoint p : options.points) {
            int y = p.getLatitudeE6();
            int x = p.getLongitudeE6();
            if (y > maxLat) {
                maxLat = y;
            }
            if (y < minLat) {
                minLat = y;
            }
            if (x > maxLng) {
                maxLng = x;
            }
            if (x < minLng) {
                minLng = x;
            }
        }
        return new Rect(minLng, minLat, maxLng, maxLat);
    }

    // top holds the largest latitude, bottom the smallest
    private Rect computeBounds(List<GeoPoint> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        GeoPoint startPoint = points.get(0);
        int left = startPoint.getLongitudeE6();
        int right = startPoint.getLongitudeE6();
        int top = startPoint.getLatitudeE6();
        int bottom = startPoint.getLatitudeE6();
        int pointsSize = points.size();
        for (int i = 0; i < pointsSize; i++) {
            GeoPoint point = points.get(i);
            if (point != null) {
                int lat = point.getLatitudeE6();
                int lng = point.getLongitudeE6();
                if (lng < left) {
                    left = lng;
                } else if (lng > right) {
                    right = lng;
                }
                if (lat < bottom) {
                    bottom = lat;
                } else if (lat > top) {
                    top = lat;
                }
            }
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Projects the two corners of the public computeBounds rectangle through the transformer and
     * truncates the double screen coordinates to int.
     */
    public Rect toScreenRect(OnMapTransformer transformer) {
        Rect rect = computeBounds(transformer);
        if (rect == null) {
            return null;
        }
        GeoPoint leftTop = new GeoPoint(rect.top, rect.left);
        GeoPoint rightBottom = new GeoPoint(rect.bottom, rect.right);
        DoublePoint d1 = transformer.toScreentLocation(leftTop);
        DoublePoint d2 = transformer.toScreentLocation(rightBottom);
        return new Rect((int) d1.x, (int) d1.y, (int) d2.x, (int) d2.y);
    }


    /**
     * Values outside 0 to 1 are ignored without error; for example 1.5 leaves the opacity
     * unchanged.
     */
    public void setOpacity(float opacity) {
        if (this.options != null && opacity >= 0.0f && opacity <= 1.0f) {
            this.options.opacity = opacity;
        }
    }

    public final void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * Once an id is stored, later calls have no effect.
     */
    public void setTextureId(int id) {
        if (this.textureId == -1) {
            this.textureId = id;
        }
    }

    public synchronized void setTexture(int kind, int width, int height) {
        this.texture = new TextureInfo();
        this.texture.kind = kind;
        this.texture.width = width;
        this.texture.height = height;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getTextureId() {
        return this.textureId;
    }

    /**
     * point is read by LineRegistry as the start of the segment it checks against the point at
     * startIndex.
     */
    public void setIndexes(int startIndex, GeoPoint point, int endIndex) {
        this.startIndex = startIndex;
        this.point = point;
        this.endIndex = endIndex;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    /**
     * Example: with five render points and startIndex 3 the bounds cover subList(3, 5). When
     * startIndex is outside the list, the last cached options.bounds is returned, at first an
     * empty Rect.
     */
    public Rect getTailRect() {
        ArrayList<GeoPoint> points = this.options.renderPoints;
        if (points != null && !points.isEmpty() && this.startIndex >= 0 && this.startIndex < points.size()) {
            Rect tailBounds = computeBounds(points.subList(this.startIndex, points.size()));
            if (tailBounds != null) {
                this.options.bounds = tailBounds;
            }
        }
        return this.options.bounds;
    }

    /**
     * The parameter is an end index and shadows the field. Example with ten render points and
     * field startIndex 4: an argument of 7 covers subList(4, 7), while 4 or 11 falls back to the
     * full tail subList(4, 10).
     */
    public Rect getRangeRect(int startIndex) {
        ArrayList<GeoPoint> points = this.options.renderPoints;
        if (points != null && !points.isEmpty() && this.startIndex >= 0 && this.startIndex < points.size()) {
            int curIndex;
            if (startIndex <= this.startIndex || startIndex > points.size()) {
                curIndex = points.size();
            } else {
                curIndex = startIndex;
            }
            Rect tailBounds = computeBounds(points.subList(this.startIndex, curIndex));
            if (tailBounds != null) {
                this.options.bounds = tailBounds;
            }
        }
        return this.options.bounds;
    }

    /**
     * Checks run in this order: options, points, startIndexes, colors. Accepting new options
     * overwrites any startIndexes or colors set directly on the line and takes the line id from
     * the options.
     */
    public synchronized void setOptions(LineOptions2 newOptions) {
        if (newOptions == null) {
            throw new IllegalArgumentException("LineOptions不能为空！");
        } else if (newOptions.points == null || newOptions.points.size() < 2) {
            throw new IllegalArgumentException("LineOptions中点的个数不能小于2");
        } else if (newOptions.startIndexes == null || newOptions.startIndexes.length < 1) {
            throw new IllegalArgumentException("参数startIndexes不能为空!");
        } else if (newOptions.colors == null || newOptions.colors.length < 1) {
            throw new IllegalArgumentException("参数colors不能为空!");
        } else {
            this.options = newOptions;
            this.startIndexes = this.options.startIndexes;
            this.colors = this.options.colors;
            this.dirty = true;
            setLineId(this.options.getLineId());
        }
    }

    public void setGeometry(MarkerListener listener) {
        this.geometry = listener;
    }

    /**
     * Registers whatever prepareLine returns, so the registry holds that object rather than
     * necessarily this line.
     */
    @Override
    public synchronized void draw(MapCanvas render, OnMapTransformer transformer) {
        float topLevel = render.getZoomLevel();
        // Rebuilds on the first draw and whenever the zoom level differs from the one last seen.
        if (this.zoom == -1.0f || this.zoom != topLevel) {
            this.zoom = topLevel;
            rebuildPoints(render, transformer);
        }
        LineRegistry.register(this.lineId, render.prepareLine(this));
    }

    // Replaces the line's points with bezier-interpolated points for quadratic and cubic curves
    private void rebuildPoints(MapCanvas mapCoreEngine, OnMapTransformer transformer) {
        if (this.options != null && (this.options.bezierOrder == 2 || this.options.bezierOrder == 3)) {
            List<GeoPoint> controlList = this.options.controlPoints;
            if (controlList != null && !controlList.isEmpty()) {
                List<GeoPoint> curPoints = this.options.renderPoints;
                if (curPoints != null && curPoints.size() >= 2) {
                    // One entry per segment; the array is passed to countSubdivisions and its
                    // entries are then used as the interpolation count for each segment. A total
                    // of zero leaves points unchanged.
                    int splitNums = curPoints.size() - 1;
                    int[] subIntervalIndexArray = new int[splitNums];
                    for (int i = 0; i < splitNums; i++) {
                        subIntervalIndexArray[i] = 0;
                    }
                    int subIntervalNums = BezierUtil.countSubdivisions(curPoints, subIntervalIndexArray, transformer);
                    if (subIntervalNums > 0) {
                        ArrayList<GeoPoint> result = new ArrayList<>(subIntervalNums + curPoints.size());
                        List<GeoPoint> tmpPointList;
                        if (this.options.bezierOrder == 2) {
                            tmpPointList = new ArrayList<>(3);
                            int controlPointNums = controlList.size();
                            int nums = 0;
                            // Each segment uses the next control point; the loop stops when the
                            // segments or the control points run out, and the last render point is
                            // appended after the loop.
                            for (int i = 0; i < splitNums && nums < controlPointNums; i++) {
                                GeoPoint startPoint = new GeoPoint(curPoints.get(i));
                                GeoPoint controlPoint = new GeoPoint(controlList.get(nums));
                                GeoPoint endPoint = new GeoPoint(curPoints.get(i + 1));
                                result.add(curPoints.get(i));
                                tmpPointList.clear();
                                tmpPointList.add(startPoint);
                                tmpPointList.add(controlPoint);
                                tmpPointList.add(endPoint);
                                nums++;
                                // A segment with a count of zero contributes only its start point.
                                if (subIntervalIndexArray[i] > 0) {
                                    List<GeoPoint> bezierPointList = BezierUtil.interpolate(tmpPointList, subIntervalIndexArray[i]);
                                    if (bezierPointList != null && !bezierPointList.isEmpty()) {
                                        result.addAll(bezierPointList);
                                    }
                                }
                            }
                            result.add(curPoints.get(splitNums));
                        } else {
                            tmpPointList = new ArrayList<>(4);
                            int controlPointNums = controlList.size();
                            int nums = 0;
                            // Each segment uses the next two control points, so the loop needs at
                            // least two left.
                            for (int i = 0; i < splitNums && nums + 1 < controlPointNums; i++ ) {
                                GeoPoint startPoint = new GeoPoint(curPoints.get(i));
                                GeoPoint controlPoint1 = new GeoPoint(controlList.get(nums));
                                GeoPoint controlPoint2 = new GeoPoint(controlList.get(nums + 1));
                                GeoPoint endPoint = new GeoPoint(curPoints.get(i + 1));
                                result.add(curPoints.get(i));
                                tmpPointList.clear();
                                tmpPointList.add(startPoint);
                                tmpPointList.add(controlPoint1);
                                tmpPointList.add(controlPoint2);
                                tmpPointList.add(endPoint);
                                nums += 2;
                                if (subIntervalIndexArray[i] > 0) {
                                    List<GeoPoint> bezierPointList = BezierUtil.interpolate(tmpPointList, subIntervalIndexArray[i]);
                                    if (!(bezierPointList == null || bezierPointList.isEmpty())) {
                                        result.addAll(bezierPointList);
                                    }
                                }
                            }
                            result.add(curPoints.get(splitNums));
                        }
                        // When the line is already on an engine layer, it is removed from
                        // LineRegistry and the layer is removed before the points change; layer
                        // itself keeps its value here.
                        if (this.layer != -1) {
                            LineRegistry.removeLine(this.lineId);
                            mapCoreEngine.removeLayer(this.layer);
                        }
                        // Only points is replaced; renderPoints keeps the input for the next
                        // rebuild.
                        this.options.points = result;
                    }
                }
            }
        }
    }

    /**
     * Taps are never handled by this overlay.
     */
    @Override
    public synchronized boolean onTap(OnMapTransformer transformer, float x, float y) {
        return false;
    }

    public synchronized void setTextureName(String textureName) {
        this.options.textureName = textureName;
    }

    @Deprecated
    public synchronized void setTextureName(String textureName, int version) {
        this.options.textureName = textureName;
    }

    @Deprecated
    public synchronized void setTextureName(String textureName, String prevTexture, int version) {
        this.options.textureName = textureName;
    }

    /**
     * Takes effect in routeData only on its next prepare call.
     */
    public void setSections(ArrayList<RouteSectionWithName> sections) {
        this.sections = sections;
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    /**
     * Unlike setOptions, this does no null or empty check and does not touch options.
     */
    public void setStartIndexes(int[] startIndexes) {
        this.startIndexes = startIndexes;
    }

    public boolean isVisible() {
        return this.visible;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public synchronized void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setDotted(boolean dotted) {
        this.options.dotted = dotted;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getLineId() {
        return this.lineId;
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    /**
     * After a draw with a bezier order of 2 or 3 this can hold the interpolated points;
     * LineRegistry reads it for its path and segment checks.
     */
    public ArrayList<GeoPoint> getPoints() {
        return this.options.points;
    }

    public void setAnimated(boolean animated) {
        this.options.animated = animated;
    }

    public ArrayList<GeoPoint> getRenderPoints() {
        return this.options.renderPoints;
    }

    public int[] getStartIndexes() {
        return this.startIndexes;
    }

    public int[] getColors() {
        return this.colors;
    }

    public MarkerListener getGeometry() {
        return this.geometry;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public GeoPoint getPoint() {
        return this.point;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public boolean isDotted() {
        return this.options.dotted;
    }

    public boolean isScaled() {
        return this.options.scaled;
    }

    public boolean isAntialias() {
        return this.options.antialias;
    }

    public int getStyle() {
        return this.options.getStyle();
    }

    public float getWidth() {
        return this.options.width;
    }

    public float getOpacity() {
        return this.options.opacity;
    }

    public synchronized void clearTexture() {
        this.texture = null;
    }

    public synchronized TextureInfo getTexture() {
        return this.texture;
    }

    /**
     * Both checks need options.colors to be non-null and non-empty. Example: colors {20, 5} picks
     * the v2 texture and {33} the point texture. Otherwise the texture name is used, or the
     * default name when StringUtil.isEmpty reports it empty.
     */
    public String getTextureFileName() {
        if (!(this.options.colors == null || this.options.colors.length <= 0 || this.options.colors[0] != 33)) {
            return LineOptions2.POINT_TEXTURE;
        }
        if (!(this.options.colors == null || this.options.colors.length <= 0 || this.options.colors[0] != 20)) {
            return LineOptions2.LINE_V2_TEXTURE;
        }
        return StringUtil.isEmpty(this.options.textureName) ? LineOptions2.DEFAULT_TEXTURE : this.options.textureName;
    }


    public final int getLayer() {
        return this.layer;
    }

    public synchronized boolean isRoundCap() {
        return this.options.roundCap;
    }

    public boolean isAnimated() {
        return this.options.animated;
    }
}

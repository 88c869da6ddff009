/*
 * Holds the settings of one styled map line, filled through chained setters and then passed to
 * StyledLine. The points, startIndexes, colors and bezier setters reject bad input with
 * IllegalArgumentException, and StyledLine.setOptions checks points, startIndexes and colors
 * again. Fields are package-private, so StyledLine reads and changes them directly; StyledLine
 * replaces points with curve points and caches rectangles in bounds. The deprecated overloads
 * ignore their extra arguments.
 */
package com.didi.map.core.line;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class LineOptions2 {
    public static final String CUSTOM_COLOR_LINE_HEAD = "CUSTOM_COLOR_LINE_HEAD";
    /**
     * StyledLine.getTextureFileName picks one of these three names: the point texture when
     * colors[0] is 33, the v2 texture when it is 20, else textureName, or the default when
     * textureName is empty.
     */
    static final String DEFAULT_TEXTURE = "color_texture.png";
    static final String LINE_V2_TEXTURE = "color_texture_line_v2.png";
    static final String POINT_TEXTURE = "color_point_texture.png";
    /**
     * setStyle stores any int without checking it against these constants.
     */
    public static final int STYLE_ARROW = 1;
    public static final int STYLE_DASH = 2;
    public static final int STYLE_GRADIENT = 3;
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_TEXTURE = 4;
    private boolean visible;
    public ArrayList<RouteSectionWithName> sections;
    /**
     * setStartIndexes and setColors reject null or empty arrays and store the caller's array
     * itself.
     */
    int[] startIndexes;
    int[] colors;
    /**
     * Null entries are dropped by setPoints. StyledLine.rebuildPoints may replace points with a
     * bezier-interpolated list built from renderPoints, which keeps the points as given.
     */
    ArrayList<GeoPoint> points;
    ArrayList<GeoPoint> renderPoints;
    String label = "";
    float width = 12.0f;
    boolean dotted;
    int dashLength = 0;
    String textureName = "";
    boolean scaled = true;
    float opacity = 1.0f;
    boolean antialias = true;
    private boolean fadeOut = false;
    int style = 0;
    boolean roundCap = false;
    /**
     * 0 means no curve; setBezier accepts only 1, 2 or 3.
     */
    int bezierOrder = 0;
    List<GeoPoint> controlPoints;
    long lineId;
    boolean animated = false;
    /**
     * Starts as an empty Rect; StyledLine.getTailRect and getRangeRect overwrite it with each
     * rectangle they compute and return it when they cannot compute one.
     */
    Rect bounds = new Rect();
    float arrowSize = 0.0f;

    public LineOptions2 setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public LineOptions2 setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Control point counts: order 1 needs a null or empty list, order 2 exactly one point, order 3
     * exactly two. For example order 3 with two points is accepted, and order 2 with null is
     * rejected. StyledLine.rebuildPoints uses one control point per segment for order 2 and two
     * for order 3.
     */
    public LineOptions2 setBezier(int bezierOrder, List<GeoPoint> controlPoints) {
        if (!(bezierOrder == 1 || bezierOrder == 2 || bezierOrder == 3)) {
            throw new IllegalArgumentException("bezier曲线阶数为1，2，3");
        } else if (bezierOrder == 1 && controlPoints != null && (controlPoints == null || controlPoints.size() != 0)) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else if (bezierOrder == 2 && (controlPoints == null || (controlPoints != null && controlPoints.size() != 1))) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else if (bezierOrder == 3 && (controlPoints == null || (controlPoints != null && controlPoints.size() != 2))) {
            throw new IllegalArgumentException("bezier曲线控制点数目错误");
        } else {
            this.bezierOrder = bezierOrder;
            this.controlPoints = controlPoints;
            return this;
        }
    }

    public LineOptions2 setTextureName(String textureName) {
        this.textureName = textureName;
        return this;
    }

    /**
     * Both lists must give at least two non-null points after nulls are dropped. renderPoints must
     * not be null because it is iterated directly.
     */
    public LineOptions2 setPoints(List<GeoPoint> originPoints, List<GeoPoint> renderPoints) {
        if (originPoints == null || originPoints.size() < 2) {
            throw new IllegalArgumentException("参数points不能小于2!");
        }
        this.points = new ArrayList(originPoints.size());
        for (GeoPoint point : originPoints) {
            if (point != null) {
                this.points.add(point);
            }
        }
        // Example: [A, null] passes the size check above but leaves one point here, so it is
        // rejected.
        if (this.points.size() < 2) {
            throw new IllegalArgumentException("参数points存在null值");
        }
        this.renderPoints = new ArrayList(originPoints.size());
        for (GeoPoint renderPoint : renderPoints) {
            if (renderPoint != null) {
                this.renderPoints.add(renderPoint);
            }
        }
        if (this.renderPoints.size() < 2) {
            throw new IllegalArgumentException("参数points存在null值");
        }
        return this;
    }

    /**
     * The array is stored as given, so later changes by the caller show through.
     */
    public LineOptions2 setStartIndexes(int[] startIndexes) {
        if (startIndexes == null || startIndexes.length < 1) {
            throw new IllegalArgumentException("参数startIndexes不能为空!");
        }
        this.startIndexes = startIndexes;
        return this;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    /**
     * textureId is ignored; only the name is stored.
     */
    @Deprecated
    public void setTextureName(String textureName, int textureId) {
        this.textureName = textureName;
    }

    @Deprecated
    public void setTextureName(String textureName, String prevTexture, int textureId) {
        this.textureName = textureName;
    }

    public void setSections(ArrayList<RouteSectionWithName> sections) {
        this.sections = sections;
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public long getLineId() {
        return this.lineId;
    }

    public LineOptions2 setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * colors[0] also decides the texture file in StyledLine.getTextureFileName.
     */
    public LineOptions2 setColors(int[] colors) {
        if (colors == null || colors.length < 1) {
            throw new IllegalArgumentException("参数colors不能为空!");
        }
        this.colors = colors;
        return this;
    }

    /**
     * Unlike StyledLine.setOpacity, this does not check the 0 to 1 range and does not return this
     * for chaining.
     */
    @Deprecated
    public void setOpacity2(float opacity) {
        this.opacity = opacity;
    }

    @Deprecated
    public void setScaled(boolean isScaled) {
        this.scaled = isScaled;
    }

    public LineOptions2 setWidth(float width) {
        this.width = width;
        return this;
    }

    public LineOptions2 setDotted(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    public boolean isFadeOut() {
        return this.fadeOut;
    }

    public int getStyle() {
        return this.style;
    }

    /**
     * Read back through StyledLine.getArrowSize.
     */
    public LineOptions2 setArrowSize(float arrowSize) {
        this.arrowSize = arrowSize;
        return this;
    }

    public LineOptions2 setAntialias(boolean antialias) {
        this.antialias = antialias;
        return this;
    }

    public int getBezierOrder() {
        return this.bezierOrder;
    }

    /**
     * Only stored here; isFadeOut returns it.
     */
    public LineOptions2 setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public LineOptions2 setRoundCap(boolean roundCap) {
        this.roundCap = roundCap;
        return this;
    }

    public List<GeoPoint> getControlPoints() {
        return this.controlPoints;
    }

    public LineOptions2 setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }
}

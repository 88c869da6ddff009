/*
 * Each static entry ignores all of its arguments, and the instance method destroy does nothing.
 * Entries returning a number give 0, boolean ones give false, and array and string ones, including
 * getCityName, give null. The nested MaskLayer and Polygon2D only hold public fields, and
 * TappedElement.fromBytes ignores its bytes and returns a new empty element.
 */
package com.didi.map;

import android.graphics.Rect;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.line.LineOptions2;

/**
 * Stands in for the native vector map engine's JNI entry points (a renderer): no drawing; every
 * entry answers the engine's empty default and the engine handle is always 0.
 */
public class MapJNI {
    public static class MaskLayer {
        public int[] color;
        public int width;
        public int height;
        public float zIndex;
        public int layer;
    }

    public static class Polygon2D {
        public int polygonId;
        public int borldLineId;
    }

    public static class TappedElement {
        public static TappedElement fromBytes(byte[] data) {
            return new TappedElement();
        }
    }

    public void destroy() { }
    public static byte[] getCityName(long a0, int a1, int a2) { return null; }
    public static void initCallback(MapJNICallback a0, long a1) { }
    public static void native003c38(long a0, String a1) { }
    public static void native02559e(long a0, int a1) { }
    public static String[] native0571f0(long a0) { return null; }
    public static byte[] native09c1b3(long a0, float a1, float a2) { return null; }
    public static int native0d6c17(long a0) { return 0; }
    public static void native0f8cdc(long a0, String a1, byte[] a2) { }
    public static float native103668(long a0, int a1, int a2, int a3, int a4) { return 0; }
    public static int native1089c3(long a0, String a1) { return 0; }
    public static void native114cf6(long a0, int a1) { }
    public static void native127521(long a0, int a1) { }
    public static double native12a35d(long a0, Rect a1, Rect a2) { return 0; }
    public static void native1b2437(long a0, String a1, String a2, String a3) { }
    public static void native1b3358(long a0, String a1) { }
    public static void native205358(long a0, boolean a1) { }
    public static void native220490(long a0) { }
    public static void native22b0d6(long a0, int a1) { }
    public static void native276b3c(long a0, double a1, boolean a2) { }
    public static void native340ca5(long a0, boolean a1) { }
    public static void native341bef(long a0) { }
    public static void native3b9cb9(long a0, int a1, int a2) { }
    public static void native3e1987(long a0, float a1, boolean a2) { }
    public static void native3eea9a(long a0, float a1, boolean a2) { }
    public static float native40810c(long a0) { return 0; }
    public static void native475493(long a0, int a1, float a2) { }
    public static String native491a2c(long a0, int a1, int a2) { return null; }
    public static void native49c176(long a0, int a1, int a2, int a3, int a4) { }
    public static void native4a23b8(long a0, int a1, int a2) { }
    public static int native4e2928(long a0) { return 0; }
    public static void native4eadfd(long a0, float a1, float a2, float a3, float a4) { }
    public static void native4fa723(long a0, float a1, float a2) { }
    public static float native507f1e(long a0) { return 0; }
    public static void native529b8a(long a0, int a1, boolean a2) { }
    public static void native57d06e(long a0, boolean a1) { }
    public static void native591425(long a0, int[] a1, int a2) { }
    public static boolean native5ffe34(long a0) { return false; }
    public static void native6042ba(long a0, int a1, int a2, int a3, int a4, int a5) { }
    public static void native6436fc(long a0) { }
    public static void native64c038(long a0, int a1) { }
    public static int[] native67580c(long a0) { return null; }
    public static int native679ede(long a0) { return 0; }
    public static void native68ff66(long a0) { }
    public static void native71b111(long a0, int a1) { }
    public static void native76fcdc(long a0, boolean a1) { }
    public static void native839cdc(long a0, String a1) { }
    public static void native8a73c0(long a0, int a1, int a2) { }
    public static void native8c15e2(long a0, boolean a1) { }
    public static void native8e7beb(long a0) { }
    public static void native903db4(long a0, int a1, boolean a2) { }
    public static void native923a1a(long a0, int a1, int a2, boolean a3) { }
    public static int native92b8f8(long a0) { return 0; }
    public static void native94c3f2(long a0, byte[] a1, float a2, float a3, double[] a4) { }
    public static int native98fe73(long a0, String a1, double a2, double a3, float a4, float a5, float a6, float a7, float a8, float a9, boolean a10, boolean a11, boolean a12, boolean a13, int a14, boolean a15) { return 0; }
    public static void native9ab8b6(long a0, int a1, int a2, boolean a3) { }
    public static int native9af46a(long a0, byte[] a1, int a2, byte[] a3, int a4) { return 0; }
    public static int native9dcf2c(long a0, int[] a1, int[] a2, int[] a3, int[] a4, String a5, float a6, int a7, boolean a8, boolean a9, boolean a10, boolean a11, float a12, boolean a13, int a14, boolean a15) { return 0; }
    public static void native9ffdc9(long a0, float a1, float a2, boolean a3) { }
    public static void nativeAddRouteNameSegmentsForMultiRouteBubble(long a0, RouteSectionWithName[] a1, int[] a2, int[] a3, int a4, int a5, int a6, String a7) { }
    public static void nativeAddRouteNameSegmentsWithType(long a0, RouteSectionWithName[] a1, int[] a2, int[] a3, int a4, int a5) { }
    public static void nativeClearRouteNameSegments(long a0) { }
    public static int[] nativeDDMapPointForCoordinate(long a0, double a1, double a2) { return null; }
    public static void nativeDGLMapDeleteRouteNameSegments(long a0, int a1) { }
    public static void nativeDGLMapSetLogCallback(long a0) { }
    public static void nativeDGLRemoveAllLocalTrafficIcon(long a0) { }
    public static int nativeGetRouteArrowFurthestPoint(long a0, double[] a1) { return 0; }
    public static void nativeSetResPackPath(long a0, String a1, String a2) { }
    public static void nativeSetRouteNameVisiable(long a0, boolean a1) { }
    public static void nativeSetTrafficEventData(long a0, byte[] a1) { }
    public static void nativeUpdateLocalTrafficIcon(long a0, TrafficEventModel[] a1) { }
    public static boolean nativea23725(long a0) { return false; }
    public static void nativea27449(long a0, double a1, double a2, float a3, float a4, boolean a5) { }
    public static long nativea2d02c(String a0, String a1, String a2, float a3, int a4, float a5, int[] a6, boolean a7) { return 0; }
    public static void nativea6fe61(long a0, int a1, boolean a2) { }
    public static void nativeaaeabf2DStyle(long a0, boolean a1) { }
    public static void nativead6dfa(long a0, byte[] a1, double a2, double a3, float[] a4) { }
    public static void nativeae2cd4(long a0, boolean a1, boolean a2, boolean a3, boolean a4) { }
    public static void nativeaf7d0f(long a0, int a1, int a2) { }
    public static void nativeb31cfd(long a0) { }
    public static void nativeb59f72(long a0) { }
    public static void nativeb861b3(long a0, int a1, int a2, int a3, int a4) { }
    public static void nativebe777e(long a0, float a1, float a2, float a3, float a4) { }
    public static boolean nativebfee60(long a0, String a1) { return false; }
    public static void nativec0df32(long a0, float a1, float a2, boolean a3) { }
    public static double nativec38467(long a0) { return 0; }
    public static void nativec4e6aa(long a0, String a1) { }
    public static void natived0689c(long a0, int a1) { }
    public static void natived36884(long a0, Rect a1, Rect a2, boolean a3) { }
    public static void natived4d360(long a0) { }
    public static boolean natived5977b(long a0) { return false; }
    public static void natived6950a(long a0, int a1, String a2, double a3, double a4, float a5, float a6, float a7, float a8, float a9, float a10, boolean a11, boolean a12, boolean a13, boolean a14, int a15) { }
    public static int natived96566(long a0, int a1, byte[] a2) { return 0; }
    public static void nativedc2d98(long a0, double a1) { }
    public static void nativee04015(long a0, int a1, int a2, int a3, boolean a4) { }
    public static void nativee6da9b(long a0, int a1) { }
    public static boolean nativee94a9f(long a0) { return false; }
    public static void nativef24cf3(long a0, float a1) { }
    public static void nativef3ecc4(long a0) { }
    public static void nativef529f4(long a0, int a1) { }
    public static void nativef7e85b(long a0, int a1, int a2, int a3, int a4, int a5) { }
    public static void nativefc7a7c(long a0, float a1, float a2) { }
    public static void nativefedc72(long a0) { }
    public static void setHeatTileLoadCallback(MapJNICallback.HeatTileLoadCallback a0) { }
    public static void setMapParamChangeCallback(long a0) { }
    public static int native101287(long a0, MaskLayer a1) { return 0; }
    public static void native5f9933(long a0, int a1, int a2, Polygon2D a3) { }
    public static void nativeDGLMapSetRouteNameClearPoint(long a0, int a1, int a2) { }
    public static void nativeb367b0(long a0, int a1, LineOptions2 a2) { }
    public static void native1d0938(long a0, int a1, int a2) { }
    public static int nativea98b5c(long a0, Polygon2D a1) { return 0; }
    public static void natived7cf4e(long a0, int a1, int a2, int a3, int a4, int a5, boolean a6) { }
    public static void natived9f32d(long a0, int a1, int a2, int a3, int a4, int a5, boolean a6) { }
    public static void nativeeb27b3(long a0, int a1, float a2) { }
}

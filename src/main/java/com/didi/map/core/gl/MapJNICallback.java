/*
 * Declares the entry point for requests that arrive from native map code: callback takes a
 * CB_TYPE_ code with a scale, URL and byte payload, and returns an Object. TextBitmapInfo decodes
 * a packed text-bitmap record, and IconImageInfo carries a bitmap with anchor and scale. The
 * nested interfaces are narrower callbacks. Only HeatTileLoadCallback has a setter on this
 * interface.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.common.asset.ByteEncoder;

import java.util.Arrays;
import java.util.List;

/**
 * JNI 回调Java的接口
 *
 */
public interface MapJNICallback {
    public static final int CB_TYPE_DRAW_TEXT = 1; // 绘制文字请求
    public static final int CB_TYPE_CAL_TEXT_SIZE = 2; // 计算文字尺寸
    public static final int CB_TYPE_DOWNLOAD = 3; // 请求下载内容回调
    public static final int CB_TYPE_LOAD_RES = 4; // 读图请求
    public static final int CB_TYPE_WRITE_FILE = 5; // 写文件
    public static final int CB_TYPE_UPDATE_MAP_PARAM = 6; // 更新地图参数
    public static final int CB_TYPE_REPORT_ENGINE_CRASH_INFO = 7; // 上报引擎崩溃信息
    public static final int CB_TYPE_INDOOR_BUILDING_CHANGED = 8;
    public static final int TEXT_BITMAP_WIDTH = 800;
    public static final int TEXT_BITMAP_HEIGHT = 400;
    public static final int CB_TYPE_LOAD_HEAT_TILE = 9; // 热力图，读图请求
    public static final int CB_TYPE_TEXT_LABLE_ON_ROUTE = 10; // 路线上的点文本

    public static final int IMG_TYPE_SAT = 1;

    /**
     * The other arguments and the returned Object are read according to cbType, one of the
     * CB_TYPE_ codes above.
     */
    public Object callback(int cbType, int scale, String url, byte[] data);

    void onDestroy();

    public static class TextBitmapInfo {
        public int width;
        public int height;
        public int pitch;
        public boolean bold;
        public float density; // 当前像素密度
        /**
         * Scratch array that fill reuses to pass each field's bytes to ByteEncoder.
         */
        byte[] buffer = new byte[4];

        /**
         * Reads a record of at least 17 bytes: a float density at offset 0, then width, height and
         * pitch as ints at 4, 8 and 12, and bold from the byte at 16. A shorter array makes
         * System.arraycopy throw IndexOutOfBoundsException partway through, leaving the earlier
         * fields already set.
         */
        public void fill(byte[] data) {
            Arrays.fill(buffer, (byte) 0);
            System.arraycopy(data, 0, buffer, 0, 4);
            density = ByteEncoder.bytesToFloat(buffer);
            System.arraycopy(data, 4, buffer, 0, 4);
            width = ByteEncoder.bytesToInt(buffer);
            System.arraycopy(data, 8, buffer, 0, 4);
            height = ByteEncoder.bytesToInt(buffer);
            System.arraycopy(data, 12, buffer, 0, 4);
            pitch = ByteEncoder.bytesToInt(buffer);
            System.arraycopy(data, 16, buffer, 0, 1);
            bold = ByteEncoder.bytesToBoolean(buffer);
        }
    }

    public static class IconImageInfo {
        public Bitmap bitmap;
        public float anchorPointX1;
        public float anchorPointY1;
        public float scale;
    }

    // 热力图瓦片回调
    public void setHeatTileLoadCallback(HeatTileLoadCallback callback);

    /**
     * Builds a heat-map tile Bitmap from a raw parameter array.
     */
    public interface HeatTileLoadCallback {
        Bitmap onLoadHeatTile(byte[] param);
    }

    public interface TextLableOnRouteCallback {

        void onLableRouteCallback(List<TextLableOnRoute> list);
    }

    public interface IndoorBuildingChangedCallback {
        public void onIndoorBuildingChanged();
    }

    public interface DownloadCallback {
        public void onRequest(String url);
    }

    public interface MapParamChangeCallback {
        public void onMapParamChanged(int paramType);
    }
}

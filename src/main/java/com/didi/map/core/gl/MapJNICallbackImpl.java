/*
 * Carries out numbered requests from native map code. It renders text into a shared alpha-only
 * bitmap, measures text, looks up icon images, forwards download URLs, writes files on a
 * background task, and passes parameter, indoor-building, heat-tile, string and route-label events
 * to registered listeners. The bitmap, the size point and the paint are reused across calls, so
 * each returned object is overwritten by the next call of the same kind. After onDestroy clears
 * the references, text drawing and measuring recreate their own buffers on demand.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.didi.hotpatch.Hack;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.base.JniStringDispatcher;
import com.didi.map.core.base.impl.MapImpl;
import com.didi.map.core.task.MapTask;
import com.didi.util.NavLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MapJNICallbackImpl implements MapJNICallback {
    private MapImpl mapImpl;
    /**
     * One 800x400 bitmap is returned by every text draw, so a caller must consume it before the
     * next draw overwrites it.
     */
    private Bitmap bitmap = null;
    /**
     * Reused result of measureText, shared the same way as the bitmap.
     */
    private PointF point = null;
    /**
     * Refilled from the extra bytes of each draw request; its bold flag switches fake-bold
     * rendering.
     */
    public TextBitmapInfo textBitmapInfo = null;
    private DownloadCallback downloadCallback;
    private MapParamChangeCallback paramChangeCallback;
    private IndoorBuildingChangedCallback indoorBuildingCallback;
    private HeatTileLoadCallback heatTileLoadCallback;
    public TextLableOnRouteCallback textLableOnRouteCallback;
    /**
     * Created lazily by initPaint; the text size is reset on each use.
     */
    private Paint paint;

    public MapJNICallbackImpl(MapImpl mapImpl, DownloadCallback callback, MapParamChangeCallback paramChangeCallback, IndoorBuildingChangedCallback indoorBuildingCallback, TextLableOnRouteCallback textLableOnRouteCallback) {
        this.mapImpl = mapImpl;
        this.downloadCallback = callback;
        this.paramChangeCallback = paramChangeCallback;
        this.indoorBuildingCallback = indoorBuildingCallback;
        // ALPHA_8 stores only coverage, so the drawn text is a mask without colour.
        this.bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ALPHA_8);
        this.point = new PointF();
        this.textBitmapInfo = new TextBitmapInfo();
        this.textLableOnRouteCallback = textLableOnRouteCallback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public Object callback(int action,int param, String str, byte[] data) {
        switch (action) {
            case 1:
                return this.drawTextBitmap(param, str, data);
            case 2:
                return this.measureText(str, param);
            case 3:
                this.requestDownload(str);
                return null;
            case 4:
                return this.getIconImageInfo(param, str);
            case 5:
                this.saveFile(str, data);
                return null;
            case 6:
                if(paramChangeCallback != null) {
                    paramChangeCallback.onMapParamChanged(param);
                }
                break;
            case 7:
                JniStringDispatcher.getInstance().dispatch(str);
                break;
            case 8:
                if(indoorBuildingCallback != null) {
                    indoorBuildingCallback.onIndoorBuildingChanged();
                }
                break;
            case 9:
                if(heatTileLoadCallback != null) {
                    return heatTileLoadCallback.onLoadHeatTile(data);
                }
                break;
            case 10:
                // data holds fixed-size label records; at most 20 are reported
                int byteLenght = TextLableOnRoute.byteLength();
                // Integer division drops a trailing partial record: with 100-byte records, 2150
                // bytes gives 21 whole records, which are then capped to 20.
                int size = data.length / byteLenght;
                int copySize = byteLenght;
                // This single buffer is refilled for every record before it is parsed.
                byte[] bs = new byte[copySize];
                List<TextLableOnRoute> list = new LinkedList<>();
                int index = 0;
                if (size > 20) {
                    size = 20;
                }
                for (int i = 0; i < size; i++) {
                    System.arraycopy(data, index, bs, 0, copySize);
                    TextLableOnRoute route = TextLableOnRoute.fromBytes(bs);
                    // Stores the record's position in the order it had in data.
                    route.index = i;
                    list.add(route);
                    index = index + copySize;
                }
                textLableOnRouteCallback.onLableRouteCallback(list);
                break;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        this.bitmap = null;
        this.point = null;
        this.textBitmapInfo = null;
        this.mapImpl = null;
        this.downloadCallback = null;
        this.paramChangeCallback = null;
        this.indoorBuildingCallback = null;
        this.heatTileLoadCallback = null;
    }

    @Override
    public void setHeatTileLoadCallback(HeatTileLoadCallback callback) {
        heatTileLoadCallback = callback;
    }

    /**
     * Draws str centered in the shared bitmap at text size size and returns that same bitmap.
     */
    private Bitmap drawTextBitmap(int size, String str, byte[] extra) {
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ALPHA_8);
        }
        if (this.bitmap == null) {
            return null;
        }
        if (this.textBitmapInfo == null) {
            this.textBitmapInfo = new TextBitmapInfo();
        }
        this.textBitmapInfo.fill(extra);
        this.initPaint(size);
        // Clears the previous text, since the bitmap is shared between calls.
        this.bitmap.eraseColor(0);
        Canvas canvas = new Canvas(this.bitmap);
        // Ascent is negative and descent positive, so this puts the text's vertical middle on row
        // 200: ascent -20 and descent 5 give 200 - (-15)/2 = 207.5.
        float baseY = 200.0f - (this.paint.descent() + this.paint.ascent()) / 2.0f;
        this.paint.setFakeBoldText(this.textBitmapInfo.bold);
        // With center alignment, x 400 centers the text across the 800-pixel width.
        canvas.drawText(str, 400.0f, baseY, this.paint);
        return this.bitmap;
    }

    private PointF measureText(String str, int size) {
        this.initPaint(size);
        // One pixel of width and two of height are added as padding: size 20 reports a height of
        // 22.
        float width = this.paint.measureText(str) + 1.0f;
        float height = size + 2;
        if (this.point == null) {
            this.point = new PointF();
        }
        this.point.x = width;
        this.point.y = height;
        return this.point;
    }

    private IconImageInfo getIconImageInfo(int tpe, String str) {
        // The path prefix takes precedence over the type value.
        if (str.startsWith(MapImpl.ICON_PATH_PREFIX)) {
            return this.mapImpl.getPrefixedIconImage(str);
        }
        if (tpe == 1) {
            return this.mapImpl.getPrimaryIconImage(str);
        }
        return this.mapImpl.getSecondaryIconImage(str);
    }

    private void initPaint(int size) {
        if (paint == null) {
            this.paint = new Paint();
            this.paint.setTypeface(Typeface.DEFAULT);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setTextAlign(Paint.Align.CENTER);
            this.paint.setLinearText(true);
        }
        // Applied on every call, because one paint serves both drawing and measuring at different
        // sizes.
        this.paint.setTextSize(size);
    }

    private void requestDownload(String str) {
        NavLog.d("navsdk",("MapJNICallback download url:" + str));
        if (this.downloadCallback != null) {
            this.downloadCallback.onRequest(str);
        }
    }

    // Writes to a temporary file first and renames it only after a successful write
    private void saveFile(final String path, final byte[] data) {
        if (data != null) {
            // The write runs as a background task, so the native caller returns at once.
            new MapTask<Void, Void>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    FileOutputStream fileOutputStream = null;
                    // Data goes to path plus ".tmp", so the target file is never partly written.
                    File tmpFile = new File(path + ".tmp");
                    boolean success = false;
                    try {
                        if (!tmpFile.exists()) {
                            tmpFile.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(tmpFile);
                        fileOutputStream.write(data);
                        success = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The target is replaced only after the full write succeeded; otherwise an
                    // existing file at path stays as it was.
                    if (success) {
                        tmpFile.renameTo(new File(path));
                    }
                    return null;
                }
            }.execute();
        }
    }

}

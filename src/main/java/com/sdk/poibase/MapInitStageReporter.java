/*
 * Lazily created singleton that measures how long each stage of bringing up a map takes and passes
 * each duration to a single listener. The caller sets a timestamp with setBeforeNewMap before
 * creating the map. The init stage reports the time since that mark and sets its own start mark,
 * and each later stage reports the time since the init stage. A BitSet keeps each stage to one
 * report until clearBitset is called.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import java.util.BitSet;

/**
 * MapInitStageReporter
 * 此类用于上报 新建地图 到 MapView显示 这个主要过程的耗时。
 */

public class MapInitStageReporter {

    public static final int STAGE_MAP_INIT = 0x01;
    public static final int STAGE_MAP_RENDER_FINISH = 0x02;
    public static final int STAGE_MYLOCATION_SHOW = 0x03;
    public static final int STAGE_START_FILL = 0x04;
    public static final int STAGE_PIN_SHOW = 0x05;

    public static final String KEY_MAP_INIT = "key_map_init";
    public static final String KEY_MAP_RENDER_FINISH = "key_map_first_tile_rending";
    public static final String KEY_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final String KEY_PIN_SHOW = "key_map_pin_show";
    public static final String KEY_START_FILL = "key_map_start_fill";

    private static MapInitStageReporter instance;

    public interface MapInitStageChangeListener {
        void onStageChage(int stageKey, String stageName, long time);
    }

    private MapInitStageChangeListener listener;
    private long beforeNewMapTime = -1;//创建mapview前的时间
    private long stageStartTime = -1;//mapview创建好以后的时间
    private BitSet reportedStages;

    private MapInitStageReporter() {
        // The stage codes 1 to 5 fit in this initial size.
        reportedStages = new BitSet(8);
    }

    public static MapInitStageReporter getInstance() {
        if (instance == null) {
            instance = new MapInitStageReporter();
        }
        return instance;
    }

    /**
     * Only the reported flags are reset. stageStartTime keeps the previous init mark, so later
     * stages measure against it until init is reported again.
     */
    public void clearBitset() {
        reportedStages.clear();
    }

    public void setBeforeNewMap(long time) {
        beforeNewMapTime = time;
    }

    public void notifyStageChange(int stage) {
        if (reportedStages.get(stage)) {
            return;
        }

        // Without a listener, the stage is not marked, so it can still be reported once a listener
        // is set.
        if (listener == null) {
            return;
        }

        // The bit is set before the checks below. A later stage notified before STAGE_MAP_INIT is
        // consumed with no report and stays silent until clearBitset.
        reportedStages.set(stage);

        String stageName = "";
        long startTime = 0L;

        switch (stage) {
            case STAGE_MAP_INIT:
                stageName = KEY_MAP_INIT;
                // This mark becomes the start time for every later stage.
                stageStartTime = System.currentTimeMillis();
                startTime = beforeNewMapTime;
                break;
            case STAGE_MAP_RENDER_FINISH:
                if (stageStartTime == -1) {
                    return;
                }
                stageName = KEY_MAP_RENDER_FINISH;
                startTime = stageStartTime;
                break;
            case STAGE_MYLOCATION_SHOW:
                if (stageStartTime == -1) {
                    return;
                }
                stageName = KEY_MYLOCATION_SHOW;
                startTime = stageStartTime;
                break;
            case STAGE_START_FILL:
                if (stageStartTime == -1) {
                    return;
                }
                stageName = KEY_START_FILL;
                startTime = stageStartTime;
                break;
            case STAGE_PIN_SHOW:
                if (stageStartTime == -1) {
                    return;
                }
                stageName = KEY_PIN_SHOW;
                startTime = stageStartTime;
                break;
            default:
                break;
        }

        // Unknown stage codes leave the name empty, so no callback fires, but their bit is still
        // set.
        if (TextUtils.isEmpty(stageName)) {
            return;
        }
        // For example, init is reported at 1000 ms and render finish at 1250 ms, so the listener
        // receives 250.
        listener.onStageChage(stage, stageName, System.currentTimeMillis() - startTime);
    }

    public void setMapInitStageChangeListener(MapInitStageChangeListener listener) {
        this.listener = listener;
    }

}

package com.didi.map.core.task;

import android.os.AsyncTask;

/** Background work of the map SDK, on Android's AsyncTask (no progress reports). */
public abstract class MapTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}

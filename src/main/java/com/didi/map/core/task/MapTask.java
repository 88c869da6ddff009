package com.didi.map.core.task;

import android.os.AsyncTask;

/** Background work of the map SDK, on Android's AsyncTask. */
public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

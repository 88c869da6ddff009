package com.didi.vdr.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fused position. Short field names as the trace format has them: a attitude (yaw, pitch, roll),
 * ac its confidence, as its source; phoa/phoac the phone's attitude; pos lon, lat, altitude, poss
 * their sources, posa accuracies; s speed, ss its source, sc its confidence; cs/csc car state,
 * ps/psc phone state; tg ms since the last GPS fix; src output status; v the library's init result.
 */
public class DidiVDRLocation {
    public long ts;
    public float v;
    public float[] a = new float[3];
    public float[] ac = new float[3];
    public int[] as = new int[3];
    public float[] phoa = new float[3];
    public float[] phoac = new float[3];
    public double[] pos = new double[3];
    public int[] poss = new int[2];
    public float[] posa = new float[2];
    public float s;
    public int ss;
    public float sc;
    public int cs;
    public float csc;
    public int ps;
    public float psc;
    public long tg;
    public int src;

    public String getCSV() {
        return ts + "," + pos[0] + "," + pos[1] + "," + pos[2] + "," + a[0] + "," + a[1] + "," + a[2] + ","
                + s + "," + cs + "," + ps + "," + tg + "," + src;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("ts", ts);
            json.put("v", v);
            json.put("pos", new JSONArray().put(pos[0]).put(pos[1]).put(pos[2]));
            json.put("a", new JSONArray().put(a[0]).put(a[1]).put(a[2]));
            json.put("s", s);
            json.put("cs", cs);
            json.put("ps", ps);
            json.put("tg", tg);
            json.put("src", src);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

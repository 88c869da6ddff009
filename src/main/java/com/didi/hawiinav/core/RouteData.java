/*
 * Plain data holder: a kind code, four lists created empty, and an index starting at 0.
 */
package com.didi.hawiinav.core;

import java.util.ArrayList;

public class RouteData
{
    public int kind;
    public ArrayList<Object>    points   = new ArrayList<>();
    public ArrayList<CameraInfo>    segments   = new ArrayList<>();
    public ArrayList<String>    names   = new ArrayList<>();
    public ArrayList<Object>    extras   = new ArrayList<>();
    public int index = 0;
}

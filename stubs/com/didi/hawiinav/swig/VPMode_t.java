// Stand-in for the native route-guidance engine's SWIG via-point mode enum (com.didi.hawiinav.swig): passing via points by itself or on the app's word.
package com.didi.hawiinav.swig;

public enum VPMode_t {
    AutoPassViaPointMode, ManualPassViaPointMode
}

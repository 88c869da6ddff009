// Stand-in for the SWIG director base (com.didi.hawiinav.swig) through which the native route-guidance engine calls
// the app back (its RGCallback_* guidance events); the engine stand-in raises none yet.
package com.didi.hawiinav.swig;

public class rg_api_callback {
}

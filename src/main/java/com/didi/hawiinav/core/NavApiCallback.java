/*
 * Subclass of the native-bridge type rg_api_callback that adds no members.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.rg_api_callback;

public class NavApiCallback extends rg_api_callback {
}

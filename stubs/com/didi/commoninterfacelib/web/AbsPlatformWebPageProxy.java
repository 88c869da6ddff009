/*
 * Stand-in for the common interface library's web page proxy base (com.didi.commoninterfacelib.web): an Intent a
 * business starts for the host's web page, carrying the proxy the page calls back.
 */
package com.didi.commoninterfacelib.web;

import android.content.Intent;

public abstract class AbsPlatformWebPageProxy extends Intent implements IPlatformWebPageProxy {
}

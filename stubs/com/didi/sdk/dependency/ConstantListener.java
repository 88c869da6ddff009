/*
 * Stand-in for the common SDK's ConstantListener (com.didi.sdk.dependency): the host app's business ids.
 */
package com.didi.sdk.dependency;

public interface ConstantListener {

    String[] getBusinessIds();
}

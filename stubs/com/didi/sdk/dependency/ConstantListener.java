// Stand-in for the maker's common Android SDK: the host's business ids.
package com.didi.sdk.dependency;

public interface ConstantListener {
    String[] getBusinessIds();
}

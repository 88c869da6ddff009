// Stand-in for the native route-guidance engine's SWIG pointer to a UTF-16 text buffer (com.didi.hawiinav.swig): the text's UTF-16LE bytes.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_unsigned_short {

    final byte[] bytes;

    public SWIGTYPE_p_unsigned_short(byte[] bytes) {
        this.bytes = bytes;
    }
}

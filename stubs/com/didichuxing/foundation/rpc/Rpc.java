// Stand-in for the maker's foundation RPC library: a call in flight.
package com.didichuxing.foundation.rpc;

public interface Rpc {
    /** After this the call's callback is not called. */
    void cancel();
}

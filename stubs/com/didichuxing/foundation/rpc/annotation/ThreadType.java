// Stand-in for the maker's foundation RPC library: callback threads (a callback without @TargetThread runs on the worker).
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN
}

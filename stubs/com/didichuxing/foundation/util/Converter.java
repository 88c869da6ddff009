// Stand-in for the maker's foundation library: turns one thing into another (providers are listed in the SPI registry).
package com.didichuxing.foundation.util;

public interface Converter<S, T> {
    T convert(S source);
}

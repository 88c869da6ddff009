package com.didi.common.map.model.throwable;

/**
 * Thrown by a vendor delegate for an API its map does not have.
 */
public class MapNotExistApiException extends RuntimeException {
    public MapNotExistApiException() {
    }

    public MapNotExistApiException(String message) {
        super(message);
    }
}

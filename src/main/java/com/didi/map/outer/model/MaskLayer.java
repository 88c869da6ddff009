package com.didi.map.outer.model;

/**
 * A mask layer over the map: its id and the options it was added with.
 */
public class MaskLayer {
    private final String id;
    private final MaskLayerOptions options;

    public MaskLayer(String id, MaskLayerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public MaskLayerOptions getOptions() {
        return options;
    }
}

package rui.provider;

import rui.RUIImage;

/**
 * Loads an image (resource, url or drawable) into a RUIImage; set through RUIServiceProviderConfig.
 */
public interface ImageLoadProvider {

    void loadImage(RUIImage image, RUIImage.ImageLoadData imageLoadData);
}

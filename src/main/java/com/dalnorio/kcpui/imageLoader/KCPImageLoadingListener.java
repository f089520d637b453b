package com.dalnorio.kcpui.imageLoader;

import android.view.View;

/**
 * Interface to implement to be notified when image loading fails
 */
public interface KCPImageLoadingListener {
    /**
     * Called with the failing URI, the target view and the failure category.
     */
    void imageLoadFailed(String uri, View view, KCPImageFailType error);

    enum KCPImageFailType{
        IO_ERROR, // Can't load image because of any IO error
        DECODING_ERROR, // Can't decode image data into a Bitmap or Drawable
        NETWORK_DENIED, // Downloader has been denied to request image
        OUT_OF_MEMORY, // Out of memory error
        UNKNOWN; // Unknown error

    }
}

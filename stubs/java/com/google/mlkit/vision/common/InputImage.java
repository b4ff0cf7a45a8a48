// Stand-in for ML Kit barcode scanning (not served here, and its decoder is native Android code).
// A camera frame handed to a scanner; the stand-in's decoding needs no rotation.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final Image mediaImage;

    private InputImage(Image mediaImage) {
        this.mediaImage = mediaImage;
    }

    /**
     * rotationDegrees is dropped here, where ML Kit keeps it and applies it when detecting.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image);
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}

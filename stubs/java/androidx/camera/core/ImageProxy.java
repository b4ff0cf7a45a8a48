// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// As in CameraX, no next frame comes until this one is closed.
package androidx.camera.core;

import android.media.Image;

/**
 * Only the image and its info are given here, where CameraX's ImageProxy also gives width, height,
 * format and planes.
 */
public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}

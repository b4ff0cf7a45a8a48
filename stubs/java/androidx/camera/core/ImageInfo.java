// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
package androidx.camera.core;

/**
 * Only the rotation is given here, where CameraX's ImageInfo also gives the frame's timestamp.
 */
public interface ImageInfo {
    int getRotationDegrees();
}

// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// The stand-in has one camera, so every selector picks it.
package androidx.camera.core;

/**
 * A selector here holds no lens facing or camera filter, unlike CameraX, where a selector filters
 * the available cameras.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}

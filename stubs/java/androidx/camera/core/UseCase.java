// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// What bindToLifecycle takes.
package androidx.camera.core;

public abstract class UseCase {
}

// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// The preview shows nothing: the stand-in's frames go to ImageAnalysis alone.
package androidx.camera.core;

public final class Preview extends UseCase {
    /**
     * Declares no method here, unlike CameraX, whose provider has onSurfaceRequested.
     */
    public interface SurfaceProvider {
    }

    private Preview() {}

    /**
     * The provider is ignored here, where CameraX would request a surface from it and stream
     * frames into it.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

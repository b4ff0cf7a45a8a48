// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// Holds the analyzer and the executor that ProcessCameraProvider feeds frames through.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis() {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** The stand-in's own: hands one frame to the analyzer on its executor; false with no analyzer. */
    public boolean deliver(ImageProxy image) {
        if (analyzer == null) {
            return false;
        }
        executor.execute(() -> analyzer.analyze(image));
        return true;
    }

    /**
     * This builder takes no settings, where CameraX's ImageAnalysis builder also sets resolution
     * and backpressure strategy.
     */
    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}

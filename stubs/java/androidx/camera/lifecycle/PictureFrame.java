// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// One frame of the stand-in camera: a picture as a YUV_420_888 android.media.Image, as a camera
// gives it (full-range BT.601, chroma taken from the top-left pixel of each 2x2 block).
package androidx.camera.lifecycle;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

final class PictureFrame implements ImageProxy {
    private final Image image;
    private final Runnable onClose;
    private final AtomicBoolean closed = new AtomicBoolean();

    PictureFrame(Bitmap picture, Runnable onClose) {
        this.image = new YuvImage(picture);
        this.onClose = onClose;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public ImageInfo getImageInfo() {
        // Rotation is always 0 here, where CameraX reports the frame's rotation relative to the
        // target orientation.
        return () -> 0;
    }

    @Override
    public void close() {
        if (closed.compareAndSet(false, true)) {
            onClose.run();
        }
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        /**
         * Taken when the frame is built from the picture, not when a sensor captured it as for a
         * camera image.
         */
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        YuvImage(Bitmap picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            int chromaWidth = (width + 1) / 2;
            byte[] y = new byte[width * height];
            byte[] u = new byte[chromaWidth * ((height + 1) / 2)];
            byte[] v = new byte[u.length];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int p = argb[row * width + col];
                    int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                    y[row * width + col] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int c = (row / 2) * chromaWidth + col / 2;
                        u[c] = (byte) (128 + (-169 * r - 331 * g + 500 * b) / 1000);
                        v[c] = (byte) (128 + (500 * r - 419 * g - 81 * b) / 1000);
                    }
                }
            }
            planes = new Plane[] {new BytePlane(y, width), new BytePlane(u, chromaWidth), new BytePlane(v, chromaWidth)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        /**
         * Frees nothing here, while an android Image's close releases its buffers and leaves its
         * planes unusable.
         */
        @Override
        public void close() {
        }
    }

    private static final class BytePlane extends Image.Plane {
        private final byte[] bytes;
        private final int rowStride;

        BytePlane(byte[] bytes, int rowStride) {
            this.bytes = bytes;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(bytes);
        }
    }
}

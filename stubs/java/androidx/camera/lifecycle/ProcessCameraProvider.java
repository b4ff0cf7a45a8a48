// Stand-in for CameraX (androidx.camera, not served here at a version this build can use; the camera is a device).
// Its camera is a folder of pictures: the setting camera.frames (a system property) names it, and
// once bound, each PNG or JPEG file in it, in name order, goes to the ImageAnalysis analyzer as one
// frame, the next only after the last one was closed. Unbinding or the owner's end stops the feed.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

public final class ProcessCameraProvider {
    public static final String FRAMES_PROPERTY = "camera.frames";

    private Thread feeder;

    private ProcessCameraProvider() {}

    /**
     * Each call makes a new provider, already resolved, where CameraX gives one shared provider
     * for the process.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(new ProcessCameraProvider());
        return future;
    }

    /**
     * The selector is ignored and feeding starts at once whatever the owner's state; CameraX
     * returns a Camera and streams only while the owner is started.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                feeder = new Thread(() -> feed(analysis), "camera-stand-in");
                feeder.start();
            }
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
    }

    public void unbindAll() {
        if (feeder != null) {
            feeder.interrupt();
            feeder = null;
        }
    }

    private static void feed(ImageAnalysis analysis) {
        String folder = System.getProperty(FRAMES_PROPERTY);
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            Bitmap picture = BitmapFactory.decodeFile(file.getPath());
            if (picture == null) {
                continue;
            }
            Semaphore closed = new Semaphore(0);
            if (!analysis.deliver(new PictureFrame(picture, closed::release))) {
                return;
            }
            try {
                closed.acquire();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

// Stand-in for ML Kit barcode scanning (not served here, and its decoder is native Android code).
// Decodes the frame's luminance (the Y plane of a YUV_420_888 image) with ZXing, off the calling
// thread, and answers through a play-services Task with every barcode found (none: an empty list).
// Each client holds its own decoder thread until close(); a closed client's tasks fail.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class BarcodeScanner {
    private final ExecutorService decoder = Executors.newSingleThreadExecutor(r -> new Thread(r, "barcode-scanner"));

    BarcodeScanner() {}

    /**
     * Only the media image's first plane is read and its rotation is ignored, where ML Kit applies
     * the rotation given to InputImage.
     */
    public Task<List<Barcode>> process(InputImage image) {
        try {
            return Tasks.call(decoder, () -> decode(image.getMediaImage()));
        } catch (RejectedExecutionException e) {
            return Tasks.forException(new IllegalStateException("The scanner is closed."));
        }
    }

    public void close() {
        decoder.shutdown();
    }

    private static List<Barcode> decode(Image image) {
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bytes, luma.getRowStride(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        List<Barcode> barcodes = new ArrayList<>();
        Result[] results;
        try {
            // QR codes first, with the multi-code detector: the single-code QR detector that
            // MultiFormatReader uses misses some well-printed codes. Then every other format.
            results = new QRCodeMultiReader().decodeMultiple(bitmap);
        } catch (NotFoundException e) {
            try {
                results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap);
            } catch (NotFoundException none) {
                results = new Result[0]; // no barcode in this frame
            }
        }
        for (Result result : results) {
            // Only the decoded text is kept, where ML Kit's barcodes also carry format, corner
            // points and bounding box.
            barcodes.add(new Barcode(result.getText()));
        }
        return barcodes;
    }
}

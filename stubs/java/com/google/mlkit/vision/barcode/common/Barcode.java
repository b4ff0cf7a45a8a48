// Stand-in for ML Kit barcode scanning (not served here, and its decoder is native Android code).
// One barcode found in a frame: its text, and its URL when the text is an http(s) address.
package com.google.mlkit.vision.barcode.common;

public final class Barcode {
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public int getValueType() {
        return getUrl() != null ? TYPE_URL : TYPE_TEXT;
    }

    public UrlBookmark getUrl() {
        return rawValue.matches("(?i)https?://\\S+") ? new UrlBookmark(rawValue) : null;
    }

    public static final class UrlBookmark {
        private final String url;

        UrlBookmark(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}

package testsupport;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;

/**
 * Test helper: android.graphics.pdf.PdfDocument writes through native code that Robolectric does not run (its
 * native calls answer 0, so a new document counts as closed). This lets a document open, take pages (drawn on
 * Robolectric's canvas) and be written; the file written is empty.
 */
@Implements(PdfDocument.class)
public class OpenPdfDocument {

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) {
    }
}

package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

/**
 * This object renders a Data Matrix code as a BitMatrix 2D array of greyscale
 * values.
 */
public final class DataMatrixWriter implements Writer {

    @Override
    public BitMatrix encode(String contents,
                                        BarcodeFormat format,
                                        int width,
                                        int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                                        BarcodeFormat format,
                                        int width,
                                        int height,
                                        Map<EncodeHintType, ?> hints) {

        // Null contents throw NullPointerException here instead of this message.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        // Zero is allowed. A size smaller than the symbol makes scaleMatrix return the unscaled
        // matrix.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(
                    "Requested dimensions can't be negative: " + width + 'x' + height);
        }

        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null;
        Dimension maxSize = null;
        // Hint values are cast unchecked, so a wrong type throws ClassCastException.
        if (hints != null) {
            SymbolShapeHint requestedShape =
                    (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            Dimension requestedMinSize =
                    (Dimension) hints.get(EncodeHintType.MIN_SIZE);
            if (requestedMinSize != null) {
                minSize = requestedMinSize;
            }
            Dimension requestedMaxSize =
                    (Dimension) hints.get(EncodeHintType.MAX_SIZE);
            if (requestedMaxSize != null) {
                maxSize = requestedMaxSize;
            }
        }

        //1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

        // The encoded length picks the smallest fitting symbol within the shape and size limits.
        // The true argument makes lookup throw when none fits.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(),
                shape,
                minSize,
                maxSize,
                true);

        //2. step: ECC generation
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        //3. step: Module placement in Matrix
        DefaultPlacement placement =
                new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        placement.place();

        //4. step: low-level encoding
        return buildMatrix(placement, symbolInfo, width, height);
    }

    /**
     * Builds the module matrix from the placement grid, adding the finder
     * and timing patterns around each data region.
     *
     * @param placement The placement grid filled with module values
     * @param symbolInfo The symbol info to determine the rectangular size of the result Matrix
     * @param width target bitmap width
     * @param height target bitmap height
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement,
                                                        SymbolInfo symbolInfo,
                                                        int width,
                                                        int height) {
        // Data width and height exclude the finder and timing patterns, while getSymbolWidth and
        // getSymbolHeight include them.
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix =
                new ByteMatrix(symbolInfo.getSymbolWidth(),
                        symbolInfo.getSymbolHeight());

        int matrixY = 0;

        // Each region of matrixHeight data rows is wrapped in a top row and a bottom row. A 10x10
        // symbol has 8 data rows plus those 2.
        for (int y = 0; y < symbolHeight; y++) {
            // alternating row at the top of each region
            int matrixX;
            if (y % symbolInfo.matrixHeight == 0) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    // The top row starts on at column 0 and then alternates.
                    matrix.set(matrixX, matrixY, (x % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            matrixX = 0;
            for (int x = 0; x < symbolWidth; x++) {
                // solid column on the left of each region
                if (x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                // alternating column on the right of each region
                if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    // The right column is on for even data rows.
                    matrix.set(matrixX, matrixY, (y % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // solid row at the bottom of each region
            if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }
        return scaleMatrix(matrix, width, height);
    }

    private static BitMatrix scaleMatrix(ByteMatrix matrix, int width, int height) {
        // Scales by a whole module size and centres the code in the requested area;
        // if the requested area is too small, the unscaled matrix is returned
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // The output is never smaller than the matrix in either direction.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);
        // Whole modules only. A 10x10 matrix requested at 35x25 gives a module size of min(3, 2) =
        // 2 and offsets of 7 and 2.
        int moduleSize = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int xOutputOffset = (outputWidth - matrixWidth * moduleSize) / 2;
        int yOutputOffset = (outputHeight - matrixHeight * moduleSize) / 2;

        BitMatrix output;
        // If either requested side is too small, moduleSize is already 1, and the offsets are
        // reset so the matrix starts at the corner.
        if (height >= matrixHeight && width >= matrixWidth) {
            output = new BitMatrix(width, height);
        } else {
            output = new BitMatrix(matrixWidth, matrixHeight);
            xOutputOffset = 0;
            yOutputOffset = 0;
        }

        output.clear();
        for (int i = 0, refI = yOutputOffset; i < matrixHeight; i++, refI += moduleSize) {
            // Write the moduleSize bits to the current row
            for (int ii = 0, x = xOutputOffset; ii < matrixWidth; ii++, x += moduleSize) {
                // ByteMatrix stores 1 for dark modules.
                if (matrix.get(ii, i) == 1) {
                    output.setRegion(x, refI, moduleSize, moduleSize);
                }
            }
        }
        return output;
    }
}

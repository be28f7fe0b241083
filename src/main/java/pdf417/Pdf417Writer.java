/*
 * Renders text as a PDF417 symbol in a BitMatrix through ZXing's PDF417 encoder. encode checks the
 * format, applies any hints to the encoder and to the margin and error-correction settings, and
 * then encodeToMatrix builds the codeword matrix. encodeToMatrix also rotates the matrix when the
 * requested box has the other orientation and enlarges it by the largest whole factor that fits.
 * The result is copied into a BitMatrix surrounded by blank margins.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.Writer;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link com.google.zxing.common.BitMatrix}.
 *
 */
public final class Pdf417Writer implements Writer {
  
  /**
   * The default margin is 30 output pixels on each side, added after scaling.
   */
  private static final int defaultMargin = 30;
  /**
   * Used as the error-correction level whenever no ERROR_CORRECTION hint is given.
   */
  private static final int defaultErrorCorrection = 2;
  
  /**
   * @param contents The contents to encode in the barcode.
   * @param format The barcode format to generate.
   * @param width The preferred width in pixels.
   * @param height The preferred height in pixels.
   * @param hints Additional parameters.
   *
   * @return The generated barcode as a {@link com.google.zxing.common.BitMatrix}.
   */
  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                             BarcodeFormat format,
                                             int width,
                                             int height,
                                             Map<EncodeHintType,?> hints) throws WriterException {
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }
    
    PDF417 encoder = new PDF417();
    int margin = defaultMargin;
    int errorCorrectionLevel = defaultErrorCorrection;
    
    // Hint values are read through toString, so a String or a typed value both work; for
    // PDF417_COMPACT, any text other than "true" (case ignored) turns compact mode off.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
        // The arguments go in the order max cols, min cols, max rows, min rows, which differs from
        // the order of the getters.
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }
      
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
        encoder.setEncoding(encoding);
      }
    }
    
    return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }
  
  private static com.google.zxing.common.BitMatrix encodeToMatrix(PDF417 encoder, String contents, int errorCorrectionLevel, 
      int width, int height, int margin) throws WriterException {
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
    // Each module is one pixel wide and four pixels tall at base scale, which matches PDF417's row
    // aspect.
    byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    
    boolean rotated = false;
    // The matrix is rotated when the target box and the symbol differ in orientation; with a width
    // of 200 and a height of 600 for a symbol 100 wide and 40 tall, true XOR false gives true, so
    // it is rotated.
    if (height > width ^ originalScale[0].length < originalScale.length) {
      originalScale = rotate90(originalScale);
      rotated = true;
    }
    
    // Integer division together with taking the smaller factor keeps the image inside the box;
    // with a width of 400 on 100 columns and a height of 200 on 40 rows, scaleX 4 and scaleY 5
    // give 4.
    int scaleX = width / originalScale[0].length;
    int scaleY = height / originalScale.length;
    int scale;
    
    if (scaleX < scaleY) {
      scale = scaleX;
    } else {
      scale = scaleY;
    }
    
    // A scale of 0 or 1, meaning the box is smaller than or about the size of the base matrix,
    // keeps the unscaled matrix.
    if (scale > 1) {
      // The matrix is rebuilt from the unrotated encoder output, so it has to be rotated again to
      // match the earlier choice.
      byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, 4 * scale);
      
      if (rotated) {

        scaledMatrix = rotate90(scaledMatrix);
      }
      return toBitMatrixWithMargin(scaledMatrix, margin);
    }
    return toBitMatrixWithMargin(originalScale, margin);
  }
  
  private static byte[][] rotate90(byte[][] input) {
    // Rotates clockwise: input row y becomes output column height-1-y, so the top row ends up as
    // the rightmost column.
    byte[][] output = new byte[input[0].length][input.length];
    for (int y = 0; y < input.length; y++) {
      int yOut = output[0].length - y - 1;
      for (int x = 0; x < input[0].length; x++) {
        output[x][yOut] = input[y][x];
      }
    }
    return output;
  }
  
  private static com.google.zxing.common.BitMatrix toBitMatrixWithMargin(byte[][] matrix, int margin) {
    // The margin is added on both sides of each axis, so a 100 by 40 matrix with margin 30 becomes
    // 160 by 100.
    com.google.zxing.common.BitMatrix output = new com.google.zxing.common.BitMatrix(matrix[0].length + (margin << 1), matrix.length + (margin << 1));
    output.clear();
    // Rows are written from the bottom up, so matrix row 0 lands in the lowest non-margin row of
    // the output.
    for (int y = output.getHeight() - margin - 1, y2 = 0; y2 < matrix.length; y2++, y--) {
      byte[] row = matrix[y2];
      for (int x = 0; x < matrix[0].length; x++) {

        // Only cells equal to 1 are set; every other value stays clear after output.clear().
        if (row[x] == 1) {
          output.set(x + margin, y);
        }
      }
    }
    return output;
  }
  
  @Override
  public com.google.zxing.common.BitMatrix encode(String contents,
                                             BarcodeFormat format,
                                             int width,
                                             int height) throws WriterException {
    // Passing null hints keeps the default margin and error-correction level.
    return encode(contents, format, width, height, null);
  }
  
}

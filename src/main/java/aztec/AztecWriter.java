/*
 * Turns text into an Aztec symbol and draws it into a bit matrix of at least the requested size.
 * The hint-taking encode reads the charset, error-correction percentage and layer count from
 * hints, falling back to ISO-8859-1, 33 and 0. encodeAztec then checks the format, encodes the
 * text's bytes and hands the symbol to toBitMatrix for scaling and centering.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Renders an Aztec code as a bit matrix.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents,
                                     BarcodeFormat format,
                                     int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                                     BarcodeFormat format,
                                     int width,
                                     int height,
                                     Map<EncodeHintType,?> hints) {

    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33; // default error correction percentage
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so any value whose string form is a charset name
        // works; an unknown name makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // A value whose string form is not an integer makes parseInt throw NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeAztec(String contents,
                                                       BarcodeFormat format,
                                                       int width, int height,
                                                       Charset charset,
                                                       int eccPercent,
                                                       int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);

    return toBitMatrix(aztec, width, height);
  }

  // Scales the code to fit the requested size and centers it.
  private static BitMatrix toBitMatrix(AztecCode aztec, int width, int height) {
    BitMatrix matrix = aztec.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int originalWidth = matrix.getWidth();
    int originalHeight = matrix.getHeight();
    // The output is never smaller than the symbol; a requested width or height below the symbol's
    // is raised to match it.
    int resultWidth = Math.max(width, originalWidth);
    int resultHeight = Math.max(height, originalHeight);
    // Scale is the largest whole factor that fits both dimensions, e.g. a 15x15 symbol in 100x80
    // gives min(100 / 15, 80 / 15) = min(6, 5) = 5.
    int scale = Math.min(resultWidth / originalWidth, resultHeight / originalHeight);
    // Leftover space is split evenly; in that example left padding is (100 - 75) / 2 = 12 and top
    // padding is (80 - 75) / 2 = 2.
    int leftPadding = (resultWidth - originalWidth * scale) / 2;
    int topPadding = (resultHeight - originalHeight * scale) / 2;

    BitMatrix output = new BitMatrix(resultWidth, resultHeight);
    for (int inputY = 0, outputY = topPadding; inputY < originalHeight; inputY++, outputY += scale) {
      for (int inputX = 0, outputX = leftPadding; inputX < originalWidth; inputX++, outputX += scale) {
        if (matrix.get(inputX, inputY)) {
          // Each set module becomes a scale-by-scale block of set pixels.
          output.setRegion(outputX, outputY, scale, scale);
        }
      }
    }
    return output;
  }
}

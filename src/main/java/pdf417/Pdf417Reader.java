/*
 * Adapts ZXing's PDF417 detector and scanning decoder to the Reader and MultipleBarcodeReader
 * interfaces. Every public entry point goes through decodeAll, which detects symbols, decodes each
 * one from its corner points and an estimated range of codeword widths, and wraps the text, raw
 * bytes and metadata in a Result. Single decoding keeps only the first result, and multiple
 * decoding reports failures as not found. No state is held between calls.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 *
 */
public final class Pdf417Reader implements Reader, MultipleBarcodeReader {

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image)
      throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result decode(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {

    Result[] result = decodeAll(image, hints, false);
    // An empty result array, which occurs when the detector reports no point sets, is turned into
    // NotFoundException.
    if (result != null && result.length != 0 && result[0] != null) {
      return result[0];
    }
    throw NotFoundException.getNotFoundInstance();
  }
  
  @Override
  public Result[] decodeMultiple(com.google.zxing.BinaryBitmap image) throws NotFoundException {
    return decodeMultiple(image, null);
  }
  
  private static Result[] decodeAll(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints, boolean multiple)
      throws NotFoundException, FormatException, ChecksumException {
    List<Result> results = new ArrayList<>();
    PDF417DetectorResult detectionResult = Detector.detect(image, hints, multiple);
    // Each array of eight points describes one detected symbol; the decoder receives corners 4 to
    // 7 and a width range computed from all eight points.
    for (ResultPoint[] points : detectionResult.getPoints()) {
        com.google.zxing.common.DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectionResult.getBits(),
        points[4], points[5], points[6], points[7],
                getMinWidth(points), getMaxWidth(points));
      Result result = new Result(
          decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      // The metadata is present only for Macro PDF417 symbols, so the extra entry is added only
      // when it exists.
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(new Result[results.size()]);
  }

  @Override
  public Result[] decodeMultiple(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException {

    try {
      return decodeAll(image, hints, true);
    } catch (FormatException | ChecksumException ignored) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }

  /**
   * The widths of the start and stop patterns estimate the codeword width, and the stop-side width
   * is scaled by 17/18 because the stop pattern is one module wider; a stop width of 36 pixels
   * counts as 34.
   */
  private static int getMaxWidth(ResultPoint[] p) {
    return Math.max(
        Math.max(getWidthBetween(p[0], p[4]), getWidthBetween(p[6], p[2]) * 17 / 18),
        Math.max(getWidthBetween(p[1], p[5]), getWidthBetween(p[7], p[3]) * 17 / 18));
  }

  private static int getWidthBetween(ResultPoint a, ResultPoint b) {
    // A missing point gives a width of 0, so it never raises the maximum.
    return a == null || b == null ? 0 : (int) Math.abs( a.getX() -
         b.getX());
  }

  private static int getMinWidth(ResultPoint[] p) {
    return Math.min(
        Math.min(getWidthBetweenOrMax(p[0], p[4]), getWidthBetweenOrMax(p[6], p[2]) * 17 / 18),
        Math.min(getWidthBetweenOrMax(p[1], p[5]), getWidthBetweenOrMax(p[7], p[3]) * 17 / 18));
  }

  private static int getWidthBetweenOrMax(ResultPoint a, ResultPoint b) {
    // A missing point gives Integer.MAX_VALUE instead of 0, so the minimum is not pulled down to
    // zero.
    return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs( a.getX() -
         b.getX());
  }

}

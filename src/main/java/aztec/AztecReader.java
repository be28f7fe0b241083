package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.common.d;
import com.google.zxing.j_2;
import com.google.zxing.k_2;
import com.google.zxing.l_2;
import com.google.zxing.m_2;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
public final class AztecReader implements j_2 {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public k_2 c(com.google.zxing.b image) throws NotFoundException, FormatException {
    // Delegates with no hints, so no result-point callback fires.
    return a(image, null);
  }

  @Override
  public k_2 a(com.google.zxing.b image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

    com.google.zxing.aztec.detector.a detector = new com.google.zxing.aztec.detector.a(image.b());
    d decoderResult = null;
    l_2[] points = null;
    FormatException formatException = null;
    NotFoundException notFoundException = null;
    try {
      // The first attempt passes false to detector b; if it fails, the same detector retries with
      // true.
      AztecResult detectorResult = detector.b(false);
      points = detectorResult.b();
      decoderResult = new Decoder().c(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }
    // The retry runs only when the first attempt gave no result, so a first-pass success skips it.
    if (decoderResult == null) {
      try {
        AztecResult detectorResult = detector.b(true);
        points = detectorResult.b();
        decoderResult = new Decoder().c(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // When both attempts fail, the first attempt's exception wins; the second one surfaces
        // only if the first failed without throwing.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }
    if (hints != null) {
      m_2 rpcb = (m_2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // The points always come from the attempt that produced the result, since each attempt
        // overwrites them.
        for (l_2 point : points) {
          rpcb.a(point);
        }
      }
    }
    k_2 result = new k_2(decoderResult.j(), decoderResult.g(), decoderResult.e(),
        points, BarcodeFormat.AZTEC, System.currentTimeMillis());
    List<byte[]> byteSegments = decoderResult.a();
    // Metadata is added only when the decoder supplied it, so absent values leave no key.
    if (byteSegments != null) {
      result.j(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.b();
    if (ecLevel != null) {
      result.j(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  /**
   * The reader keeps no state between calls, so there is nothing to clear.
   */
  @Override
  public void reset() {
    // do nothing
  }

}

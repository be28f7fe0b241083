/*
 * Carries a detected Aztec symbol: the sampled bit grid and corner points held by DetectorResult,
 * plus whether it is compact, its layer count and its data codeword count, each set once in the
 * constructor.
 */
package aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Encapsulates the result of detecting an Aztec Code in an image.
 *
 */
public final class AztecResult extends DetectorResult {

  private final int layers;
  private final boolean compact;
  private final int codewords;

  /**
   * The argument order puts codewords before layers, the reverse of the field order.
   */
  public AztecResult(BitMatrix bits,
                     ResultPoint[] points,
                     boolean compact,
                     int codewords,
                     int layers) {
    super(bits, points);
    this.compact = compact;
    this.layers = layers;
    this.codewords = codewords;
  }

  public int getLayers() {
    return layers;
  }

  public int getCodewords() {
    return codewords;
  }

  public boolean isCompact() {
    return compact;
  }
}

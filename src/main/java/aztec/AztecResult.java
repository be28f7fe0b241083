package aztec;

import com.google.zxing.common.f_2;
import com.google.zxing.l_2;

/**
 * Encapsulates the result of detecting an Aztec Code in an image.
 *
 */
public final class AztecResult extends f_2 {

  private final int layers;
  private final boolean compact;
  private final int codewords;

  /**
   * The parameter order differs from the field order: compact, codewords, then layers. Swapping
   * the two ints still compiles.
   */
  public AztecResult(com.google.zxing.common.b bits,
                     l_2[] points,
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

/*
 * Reuses a chart Fill's gradient color array as a pair of ints, with index 0 as first and index 1
 * as second.
 */
package app.pair;

import com.github.mikephil.charting.utils.Fill;

@Deprecated
public class IntPair extends Fill {

    @Deprecated
    public int getSecond() {
        // Needs an array of at least two entries.
        return this.getGradientColors()[1];
    }

    @Deprecated
    public int getFirst() {
        // Needs a non-empty array.
        return this.getGradientColors()[0];
    }

    @Deprecated
    public void setSecond(int second) {
        if (this.getGradientColors() != null && this.getGradientColors().length == 2) {
            this.getGradientColors()[1] = second;
        } else {
            // Rebuilds a two-entry array, keeping any existing first value or else 0; e.g. a null
            // array becomes {0, second}.
            this.setGradientColors(new int[]{this.getGradientColors() != null && this.getGradientColors().length > 0 ? this.getGradientColors()[0] : 0, second});
        }
    }

    @Deprecated
    public void setFirst(int first) {
        if (this.getGradientColors() != null && this.getGradientColors().length == 2) {
            this.getGradientColors()[0] = first;
        } else {
            this.setGradientColors(new int[]{first, this.getGradientColors() != null && this.getGradientColors().length > 1 ? this.getGradientColors()[1] : 0});
        }
    }
}

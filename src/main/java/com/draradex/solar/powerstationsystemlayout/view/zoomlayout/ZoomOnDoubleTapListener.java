/*
 * Zooms a ZoomLayout in steps on each double tap. The mode is fixed at construction: two steps
 * switch between the minimum and maximum scale, and three steps add a stop 30% of the way between
 * them. Zooming in is anchored at the tap point; zooming back to the minimum is not.
 */
package com.draradex.solar.powerstationsystemlayout.view.zoomlayout;

public class ZoomOnDoubleTapListener implements ZoomLayout.OnDoubleTapListener {
    private boolean mThreeStep = false;


    public ZoomOnDoubleTapListener(boolean threeStep) {
        mThreeStep = threeStep;
    }
    @Override
    public boolean onDoubleTap(ZoomLayout zoomLayout, ZoomLayout.TapInfo e) {
        // An ArrayIndexOutOfBoundsException from the scale calls is swallowed, and the tap still
        // counts as handled.
        try {
            if (mThreeStep)
                threeStep(zoomLayout, e.getX(), e.getY());
            else
                twoStep(zoomLayout, e.getX(), e.getY());
        } catch (ArrayIndexOutOfBoundsException ignored){
        }
        return true;
    }

    private void twoStep(ZoomLayout zoomLayout, float x, float y){
         // Any scale above the minimum returns to the minimum, so a half-zoomed view zooms out
         // rather than in.
         if (zoomLayout.getScale() > zoomLayout.getMinScale())
             zoomLayout.setScale(zoomLayout.getMinScale(), true);
         else
             zoomLayout.setScale(zoomLayout.getMaxScale(), x, y, true);
    }
    private void threeStep(ZoomLayout zoomLayout, float x, float y){
        float scale = zoomLayout.getScale();
        // With min 1 and max 3 the stop is 1 + 2 × 0.3 = 1.6, so taps go 1 → 1.6 → 3 → 1.
        float thirdScale = zoomLayout.getMinScale() + ((zoomLayout.getMaxScale() - zoomLayout.getMinScale()) * 0.3f);

        if (scale < thirdScale){
            zoomLayout.setScale(thirdScale, x, y, true);
        } else if (scale >= thirdScale && scale < zoomLayout.getMaxScale()){
            zoomLayout.setScale(zoomLayout.getMaxScale(), x, y, true);
        } else {
            zoomLayout.setScale(zoomLayout.getMinScale(), true);
        }
    }

}

/*
 * Handles a double tap on a ZoomLayout by rescaling around the tap's focus point, in one of two
 * modes fixed at construction. With zoomIn set it cycles through three steps: 30% of the way from
 * minimum to maximum scale, then maximum, then back to minimum. Otherwise it toggles between
 * minimum and maximum.
 */
package com.draradex.solar.powerstationsystemlayout.view.zoomlayout;

public class DoubleTapZoomListener implements ZoomLayout.DoubleTapListener {
    private boolean zoomIn;

    public DoubleTapZoomListener(boolean zoomIn) {
        this.zoomIn = zoomIn;
    }

    @Override
    public boolean onDoubleTap(ZoomLayout target, ZoomLayout.OnZoomListener zoomEvent) {
        try {
            if (zoomIn) {
                cycleZoom(target, zoomEvent.getFocusX(), zoomEvent.getFocusY());
            } else {
                toggleZoom(target, zoomEvent.getFocusX(), zoomEvent.getFocusY());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }
        // The tap is reported as consumed even when the index exception was swallowed.
        return true;
    }

    private void cycleZoom(ZoomLayout target, float zoomFocusX, float zoomFocusY) {
        float scale = target.getScale();
        // With min 1 and max 4 the threshold is 1 + 3 × 0.3 = 1.9.
        float lowerThreshold = target.getMinScale() + (target.getMaxScale() - target.getMinScale()) * 0.3f;
        if (scale < lowerThreshold) {
            target.setScaleAtFocus(lowerThreshold, zoomFocusX, zoomFocusY, true);
        } else if (scale >= lowerThreshold && scale < target.getMaxScale()) {
            target.setScaleAtFocus(target.getMaxScale(), zoomFocusX, zoomFocusY, true);
        } else {
            target.setScale(target.getMinScale(), true);
        }
    }

    private void toggleZoom(ZoomLayout target, float zoomFocusX, float zoomFocusY) {
        if (target.getScale() > target.getMinScale()) {
            target.setScale(target.getMinScale(), true);
        } else {
            target.setScaleAtFocus(target.getMaxScale(), zoomFocusX, zoomFocusY, true);
        }
    }
}

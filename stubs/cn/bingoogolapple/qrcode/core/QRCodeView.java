/*
 * Stand-in for BGA-QRCode's QRCodeView (cn.bingoogolapple.qrcode, not served by any registry): a
 * camera preview (android.hardware.Camera on a SurfaceView) with a scan box drawn over it; while
 * spotting, preview frames are handed to the subclass's decoder off the main thread and the first
 * result goes to the Delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls onCameraAmbientBrightnessChanged. BGA-QRCode's QRCodeView calls it
         * from the brightness of the preview frames it samples, so a caller relying on dark or
         * bright reports gets none here.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView preview;
    private final ScanBox scanBox;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private Delegate delegate;
    private Camera camera;
    private boolean surfaceReady;
    private boolean spotting;
    private int rectHeight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBox = new ScanBox(context);
        scanBox.setVisibility(GONE);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Decodes one preview frame (NV21); null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Side of the square scan box, in px. */
    public void setRectHeight(int height) {
        rectHeight = height;
        scanBox.invalidate();
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        camera.setDisplayOrientation(90);
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
            if (spotting) {
                requestFrame();
            }
        } catch (Exception e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void startSpot() {
        spotting = true;
        requestFrame();
    }

    private void requestFrame() {
        if (camera == null || !spotting) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            if (data == null || cam != camera) {
                return;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            decoder.execute(() -> {
                String result = processData(data, size.width, size.height);
                main.post(() -> {
                    if (!spotting) {
                        return;
                    }
                    if (result != null && !result.isEmpty()) {
                        spotting = false;
                        if (delegate != null) {
                            delegate.onScanQRCodeSuccess(result);
                        }
                    } else {
                        requestFrame();
                    }
                });
            });
        });
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        scanBox.setVisibility(GONE);
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setTorch(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        decoder.shutdownNow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** The square scan box in the middle of the preview, the rest dimmed. */
    private final class ScanBox extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBox(Context context) {
            super(context);
        }

        /**
         * This stub draws a still scan box: a dimmed surround and a white square border.
         * BGA-QRCode's ScanBoxView also draws corner marks and a moving scan line over the box.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            int side = rectHeight > 0 ? Math.min(rectHeight, Math.min(w, h)) : Math.min(w, h) * 2 / 3;
            int left = (w - side) / 2, top = (h - side) / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, top + side, w, h, paint);
            canvas.drawRect(0, top, left, top + side, paint);
            canvas.drawRect(left + side, top, w, top + side, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}

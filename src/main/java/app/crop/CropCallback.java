/*
 * Receives either the cropped image's URI with margin, offset and size values, or the cropping
 * error.
 */
package app.crop;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Callback for image cropping.
 */
public interface CropCallback {

    void onImageCropped(@NonNull Uri resultUri, int bottomMargin, int cropOffsetY, int imageWidth, int imageHeight);

    void onCropError(@NonNull Throwable e);

}

/*
 * Defines the callback for a bitmap crop: success passes the bitmap, the result and destination
 * file-provider details, and failure passes the exception.
 */
package app.crop;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback that receives a bitmap or a failure.
 */
public interface BitmapCropCallback {

    void onBitmapCropped(
            @NonNull Bitmap bitmap,
            @NonNull com.yalantis.ucrop.model.b resultUri,
            @NonNull String dstFileProvider,
            @Nullable String dstFileProviderAuthority
    );

    void onFailure(@NonNull Exception e);

}

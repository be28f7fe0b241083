/*
 * Top-level functions that build a PickVisualMediaRequest by passing each argument to the matching
 * Builder setter and then calling build(). The two overloads marked DeprecationLevel.HIDDEN cannot
 * be called from Kotlin source but keep their shorter signatures. The newer overloads add ordered
 * selection and the default tab, and the last one also adds an accent color.
 */
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.DefaultTab
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType
import androidx.annotation.IntRange

@Deprecated(
    "Superseded by PickVisualMediaRequest that takes an optional maxItems",
    level = DeprecationLevel.HIDDEN
)
/**
 * Sets only the media type, so every other field keeps whatever value the Builder starts with.
 */
fun PickVisualMediaRequest(
    mediaType: VisualMediaType = ImageAndVideo
) = PickVisualMediaRequest.Builder()
    .setMediaType(mediaType)
    .build()

@Deprecated(
    "Superseded by PickVisualMediaRequest that take optional isOrderedSelection and defaultTab",
    level = DeprecationLevel.HIDDEN
)
fun PickVisualMediaRequest(
    mediaType: VisualMediaType = ImageAndVideo,
    @IntRange(from = 2)
    maxItems: Int = PickMultipleVisualMedia.maxItems
) = PickVisualMediaRequest.Builder()
    .setMediaType(mediaType)
    .setMaxItems(maxItems)
    .build()

/**
 * A call with no arguments resolves to this overload, because the hidden ones are invisible to
 * Kotlin source and the one below requires accentColor. maxItems is annotated as at least 2.
 */
fun PickVisualMediaRequest(
    mediaType: VisualMediaType = ImageAndVideo,
    @IntRange(from = 2)
    maxItems: Int = PickMultipleVisualMedia.maxItems,
    isOrderedSelection: Boolean = false,
    defaultTab: DefaultTab = DefaultTab.PhotosTab
) = PickVisualMediaRequest.Builder()
    .setMediaType(mediaType)
    .setMaxItems(maxItems)
    .setOrderedSelection(isOrderedSelection)
    .setDefaultTab(defaultTab)
    .build()

/**
 * accentColor is the only parameter without a default. It is therefore placed first and is what
 * separates this overload from the one above.
 */
fun PickVisualMediaRequest(
    accentColor: Long,
    mediaType: VisualMediaType = ImageAndVideo,
    @IntRange(from = 2)
    maxItems: Int = PickMultipleVisualMedia.maxItems,
    isOrderedSelection: Boolean = false,
    defaultTab: DefaultTab = DefaultTab.PhotosTab
) = PickVisualMediaRequest.Builder()
    .setMediaType(mediaType)
    .setMaxItems(maxItems)
    .setOrderedSelection(isOrderedSelection)
    .setDefaultTab(defaultTab)
    .setAccentColor(accentColor)
    .build()

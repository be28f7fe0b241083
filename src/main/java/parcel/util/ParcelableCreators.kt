/*
 * Fetches a Parcelable type's static CREATOR by reflection on its reified class.
 */
package parcel.util

import android.os.Parcelable

inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
  val field =
    T::class.java.getDeclaredField("CREATOR").get(null)
  // A null or non-Creator value raises IllegalArgumentException; a missing field fails earlier in
  // getDeclaredField.
  return (field as? Parcelable.Creator<T>) ?: throw IllegalArgumentException(
    "Could not access CREATOR field in class ${T::class.simpleName}"
  )
}

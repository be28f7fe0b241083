/*
 * Holds one mutable language code for the process, initially "en".
 */
package app.language

object LanguageStore {
  var language: String = "en"
}

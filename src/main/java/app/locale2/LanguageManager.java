package app.locale2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Manages language changes in the application.
 */
public class LanguageManager {
  private List<LanguageItem> languages = new ArrayList<>();
  private LanguageItem selectedLanguage = null;

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance to other
   * threads.
   */
  private static volatile LanguageManager instance;

  /**
   * Returns singleton instance of LanguageManager.
   */
  public static LanguageManager getInstance() {
    if (instance == null) {
      synchronized(LanguageManager.class) {
        if (instance == null) {
          instance = new LanguageManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the currently selected language.
   * Defaults to English if no language is explicitly selected.
   */
  public LanguageItem getSelectedLanguage() {
    // Creates and stores the English item (id 2), so repeated calls return the same object;
    // setSelectedLanguage(null) makes the next call recreate it.
    if (this.selectedLanguage == null) {
      this.selectedLanguage = new LanguageItem(2, "en", Locale.ENGLISH);
    }

    return this.selectedLanguage;
  }

  /**
   * Returns the list of supported languages.
   */
  public List<LanguageItem> getLanguages() {
    if (this.languages == null) {
      this.languages = new ArrayList<>();
    }

    // An empty list is reseeded with zh (Locale.CHINA, id 1) and en (id 2). The internal list
    // itself is returned, so caller changes affect it.
    if (this.languages.isEmpty()) {
      this.languages.add(new LanguageItem(1, "zh", Locale.CHINA));
      this.languages.add(new LanguageItem(2, "en", Locale.ENGLISH));
    }

    return this.languages;
  }

  /**
   * Sets the selected language.
   */
  public void setSelectedLanguage(LanguageItem language) {
    this.selectedLanguage = language;
  }

  /**
   * Sets the list of available languages.
   */
  public void setLanguages(List<LanguageItem> languages) {
    // Null or empty input is ignored and the previous list is kept.
    if (languages != null && !languages.isEmpty()) {
      this.languages = languages;
    }
  }
}

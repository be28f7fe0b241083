/*
 * Mutable value pairing a numeric id with a name, country text and Locale.
 * LocaleUtils.getLocaleById returns the Locale of the first item whose id matches the requested
 * one.
 */
package app.locale2;

import java.util.Locale;

/**
 * Represents a language item with id, name, country code, and locale.
 */
public class LanguageItem {

    private String name;
    private String country;
    private Locale locale;
    private int id;

    /**
     * Delegates with an empty country string, so items built here report an empty country rather
     * than null.
     */
    public LanguageItem(int id, String name, Locale locale) {
        this(id, name, "", locale);
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LanguageItem(int id, String name, String country, Locale locale) {
        super();
        this.id = id;
        this.name = name;
        this.country = country;
        this.locale = locale;
    }
}

/*
 * Holds the query extra key and the search action string, in a class that cannot be instantiated.
 */
package search;

import androidx.annotation.NonNull;

/**
 * Search-related constants shared across module.
 */
public class SearchConstants {
    @NonNull
    public static final String QUERY_EXTRA = "query";
    @NonNull
    public static final String ACTION_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";

    private SearchConstants() {
        // Prevent instantiation
    }
}

/*
 * A mutable settings holder passed to each ResultHandler; defaults are cache off, an empty country
 * code and Google, and the two object setters turn null into those defaults so their getters never
 * return null.
 */
package scan.result;

import search.SearchEngine;

/** Settings the result handlers read: search engine and country for the search and shop actions. */
public class HandlerConfig {
    private boolean cacheEnabled;
    private String countryCode = "";
    private SearchEngine.Engine searchEngine = SearchEngine.Engine.Google;

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        // Null is stored as an empty string, so callers can append or compare the code without a
        // null check.
        this.countryCode = countryCode == null ? "" : countryCode;
    }

    public SearchEngine.Engine getSearchEngine() {
        return searchEngine;
    }

    public void setSearchEngine(SearchEngine.Engine searchEngine) {
        this.searchEngine = searchEngine == null ? SearchEngine.Engine.Google : searchEngine;
    }
}

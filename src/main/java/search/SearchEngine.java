/*
 * Lists the web search engines as an enum, each with the query URL prefix that a search term is
 * appended to. The static selected field holds the current engine and starts at Google.
 */
package search;

/** The web search engines the settings offer, with their query addresses. */
public final class SearchEngine {
    /**
     * A public mutable static field with no synchronization, so any code can change the engine.
     */
    public static Engine selected = Engine.Google;

    private SearchEngine() {
    }

    /**
     * Each prefix ends just before the query value; Yahoo uses p= and Yandex uses text= instead of
     * q=.
     */
    public enum Engine {
        Google("https://www.google.com/search?q="),
        Bing("https://www.bing.com/search?q="),
        Yahoo("https://search.yahoo.com/search?p="),
        Yandex("https://yandex.com/search/?text="),
        Duck("https://duckduckgo.com/?q="),
        Ecosia("https://www.ecosia.org/search?q=");

        private final String queryUrl;

        Engine(String queryUrl) {
            this.queryUrl = queryUrl;
        }

        public String getQueryUrl() {
            return queryUrl;
        }
    }
}

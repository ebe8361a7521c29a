/*
 * Publishes a static map from API key to flag that is always empty, so every lookup gets null.
 */
package unnamed

object UnsupportedProviders {
    /** API keys whose apps may still sign in with Facebook through the web flow: none. */
    @JvmField
    val apiKeys: Map<String, Boolean> = emptyMap()
}

/*
 * An unchecked exception, so callers need not declare it; it carries just a message.
 */
package unnamed

class FacebookSdkException(message: String) : RuntimeException(message)

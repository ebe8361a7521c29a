package unnamed

/** An HTTP request whose outcome is reported to a ResponseCallback. */
interface HttpCall

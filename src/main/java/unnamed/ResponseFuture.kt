package unnamed

import java.util.concurrent.CompletableFuture

/** Completes with the body of an HTTP response, or with its failure. */
class ResponseFuture : CompletableFuture<Any?>()

package unnamed

/** A non-2xx HTTP response, kept whole. */
class HttpException(val response: HttpResponse) : RuntimeException("HTTP ${response.raw.code} ${response.raw.message}")

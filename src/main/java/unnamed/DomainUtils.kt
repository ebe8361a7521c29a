package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DomainUtils {
    /** Trims and drops trailing slashes; with [withScheme], a bare host gets "https://". */
    @JvmStatic
    fun normalize(domain: String?, withScheme: Boolean): String {
        val d = (domain ?: "").trim().trimEnd('/')
        return if (withScheme && d.isNotEmpty() && !d.contains("://")) "https://$d" else d
    }

    /** A Retrofit for the route endpoint beneath [domain]. */
    @JvmStatic
    fun retrofitFor(domain: String?): Retrofit = Retrofit.Builder().baseUrl(normalize(domain, true) + "/")
        .client(HttpClients.routeClient).addConverterFactory(GsonConverterFactory.create()).build()
}

package unnamed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The route endpoint, relative to a line's base URL. */
interface DomainRouteApi {
    @GET("{endpoint}")
    fun getDomainRoute(
        @Path("endpoint", encoded = true) endpoint: String,
        @Query("platform") query: String
    ): Call<ApiResponse<DomainRoute>>
}

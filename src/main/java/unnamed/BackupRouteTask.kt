package unnamed

import retrofit2.Call

/** Asks one backup domain for the route. */
class BackupRouteTask(call: Call<ApiResponse<DomainRoute>>, entry: DomainEntry, manager: DomainRouteManager, kind: Byte) :
    SpeedTestTask(call, entry, manager, "backup domain ")

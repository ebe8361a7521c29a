package unnamed

/** The backend's reply envelope. */
class ApiResponse<T>(val data: T?)

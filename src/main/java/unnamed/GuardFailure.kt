package unnamed

import java.util.concurrent.CancellationException

// Stops the flow of items at the action whose guard failed
class GuardFailure(val owner: Any) : CancellationException("Guard condition failed")

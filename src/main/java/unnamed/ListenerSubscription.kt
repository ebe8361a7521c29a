/*
 * Cancelling removes the listener from its registry, clears current if it was the listener, drops
 * this subscription and runs onCancel once.
 */
package unnamed

class ListenerSubscription(val owner: ListenerRegistry, val listener: Listener) : Disposable {
  override fun cancel() {
    owner.listeners.remove(listener)
    if (owner.current == listener) {
      owner.current = null
    }
    val subs = listener.subscriptions
    subs.remove(this)
    listener.onCancel?.invoke()
    listener.onCancel = null
  }
}

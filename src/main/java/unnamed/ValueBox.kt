/*
 * Wraps one nullable value of any type in an immutable holder.
 */
package unnamed

class ValueBox(val value: Any?)

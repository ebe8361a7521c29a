/*
 * Five states; ordinal order puts DEFAULT last, after the four levels.
 */
package unnamed

/** A stored status level; DEFAULT for codes without a level. */
enum class StoredState {
    LEVEL_MINUS_TWO,
    LEVEL_MINUS_ONE,
    LEVEL_ZERO,
    LEVEL_TWO,
    DEFAULT
}

/*
 * Declares a class that only its own code can instantiate, through a private constructor.
 */
package unnamed

class EmptyCompanion private constructor()

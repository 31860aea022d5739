/*
 * Supplies a PttKeyHandler, which may be null, when invoked as a function.
 */
package app.account2

interface Provider2 {
    operator fun invoke(): PttKeyHandler?
}

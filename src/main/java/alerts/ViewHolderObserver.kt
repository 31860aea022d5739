/*
 * Lets package alerts use ActivityObserver under the name ViewHolderObserver.
 */
package alerts

typealias ViewHolderObserver = ActivityObserver

/*
 * Makes descriptors.TypeAliasDescriptor available in package aliases as AliasDescriptor.
 */
package aliases

typealias AliasDescriptor = descriptors.TypeAliasDescriptor

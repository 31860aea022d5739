package common

/** Orders list items (contacts and their headers) for the contact lists. */
interface ItemComparator : Comparator<Any?>

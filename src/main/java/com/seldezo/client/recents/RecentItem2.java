/*
 * Member-less, package-private marker type implemented by EraseRequest and ImageLoadRequest.
 */
package com.seldezo.client.recents;

interface RecentItem2 {}

/*
 * Declares a member-less interface that types can implement as a marker.
 */
package com.seldezo.ui

public interface EmptyMarker

/*
 * Class with no members; its only content is its Marker and ComponentMarker types.
 */
package com.seldezo.ui;

import generated.ComponentMarker;
import markers.Marker;

public final class ContactMarker implements Marker, ComponentMarker {}

/*
 * A plain HashMap subclass that adds no fields or methods.
 */
package app.core;

import java.util.HashMap;

public final class ParameterMap extends HashMap {public ParameterMap(){super();}}

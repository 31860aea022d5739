package com.seldezo.ui;

/**
 * Immutable pair of strings. Neither value is checked for null.
 */
public final class StringPair
{
  public final String key;
  public final String value;
  
  public StringPair(String key, String value)
  {
    this.key = key;
    this.value = value;
  }
}

package com.seldezo.ui;

/**
 * Immutable pair of strings: the title and the text of a share. Neither value is checked for null.
 */
public final class StringPair
{
  public final String title;
  public final String text;
  
  public StringPair(String title, String text)
  {
    this.title = title;
    this.text = text;
  }
}

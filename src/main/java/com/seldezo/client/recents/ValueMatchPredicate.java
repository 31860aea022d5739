/*
 * Tests whether a ConnectionState's name equals the given value; both kind branches compare the
 * same way. A null value, or an input that is not a ConnectionState, throws.
 */
package com.seldezo.client.recents;

import java.util.function.Predicate;

import app.account3.ConnectionState;

public final class ValueMatchPredicate implements Predicate {

  public final int kind;

  public ValueMatchPredicate(String value, int kind) {

    this.kind = kind;
    this.value = value;
  }

  @Override
  public final boolean test(Object value0) {

    switch (kind) {
      case 0:
        return value.equals(((ConnectionState) value0).name);
      default:
        return value.equals(((ConnectionState) value0).name);
    }
  }

  public final String value;
}

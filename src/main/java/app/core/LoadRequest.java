/*
 * Immutable holder pairing a contact and a string key with a ClassedRoleEntry value, all set once
 * in the constructor.
 */
package app.core;

import app.channel.ClassedRoleEntry;
import app.contacts.Contact;

public final class LoadRequest {
  public final ClassedRoleEntry value;
  public final Contact source;
  public final String key;

  public LoadRequest(Contact source, String key, ClassedRoleEntry value) {
    this.source = source;
    this.key = key;
    this.value = value;
  }
}

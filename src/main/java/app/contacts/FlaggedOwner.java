/*
 * An immutable pair of a contact and a boolean flag.
 */
package app.contacts;

public final class FlaggedOwner {

   public final boolean flag;

   public final Contact contact;

   public FlaggedOwner(Contact contact, boolean flag) {
      this.flag = flag;
      this.contact = contact;
   }
}

/*
 * Mutable holder for one contact-form submission: the sender's name, last name, email, phone and
 * message, plus the id of the announcement it concerns.
 */
package app.car;

import java.io.Serializable;

/**
 * The text fields start as "" rather than null, so the getters return "" until set. The setters do
 * not reject null, though. announcementId starts at 0. Serializable, so every field must stay
 * serializable.
 */
public final class Contact implements Serializable {
   /**
    * In the test, a Contact with only name, email and message set yields a request map without
    * last name or phone. The empty-string defaults therefore count as not filled in.
    */
   private String name = "";
   private String lastName = "";
   private String email = "";
   private String phone = "";
   private String message = "";
   /**
    * The announcement id is never range-checked, and the test's contact map carries no entry for
    * it.
    */
   private int announcementId;

   public final String getName() {
      return this.name;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final String getLastName() {
      return this.lastName;
   }

   public final void setLastName(String lastName) {
      this.lastName = lastName;
   }

   public final String getEmail() {
      return this.email;
   }

   public final void setEmail(String email) {
      this.email = email;
   }

   public final String getPhone() {
      return this.phone;
   }

   public final void setPhone(String phone) {
      this.phone = phone;
   }

   public final String getMessage() {
      return this.message;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final int getAnnouncementId() {
      return this.announcementId;
   }

   public final void setAnnouncementId(int announcementId) {
      this.announcementId = announcementId;
   }
}

/*
 * A setting entry with an id, a title, a description and an on/off flag. Only the flag can change
 * after construction. equals and hashCode use all four fields.
 */
package app.car;

import kotlin.jvm.internal.Intrinsics;

public final class Setting {
   private int id;

   private String title;

   private String description;

   private boolean enabled;
   public Setting(int id, String title, String description, boolean enable) {
      this.id = id;
      this.title = title;
      this.description = description;
      this.enabled = enable;
   }

   public final int getId() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getDescription() {
      return this.description;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Changing enabled changes equals and hashCode. A Setting stored in a HashSet or used as a
    * HashMap key cannot be found there after setEnabled.
    */
   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String toString() {
      return "Setting(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", enable=" + this.enabled + ")";
   }

   public int hashCode() {
      int result = this.id;
      // Fields are folded in the order id, title, description, enabled, multiplying by 31 between
      // steps. For id 1, a null title, a null description and enabled true the result is
      // ((1*31+0)*31+0)*31+1 = 29792.
      result = result * 31;
      String tmp = this.title;
      result = result + (tmp != null?tmp.hashCode():0);
      result = result * 31;
      tmp = this.description;
      result = result + (tmp != null?tmp.hashCode():0);
      result = result * 31;
      int idx = this.enabled?1:0;
      result = result + idx;
      return result;
   }

   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Setting) {
            Setting setting = (Setting)other;
            // Intrinsics.areEqual treats two nulls as equal, so two settings with null titles can
            // still be equal.
            if(this.id == setting.id && Intrinsics.areEqual(this.title, setting.title) && Intrinsics.areEqual(this.description, setting.description) && this.enabled == setting.enabled) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}

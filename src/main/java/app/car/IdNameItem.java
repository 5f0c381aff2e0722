/*
 * A mutable pair of an integer id and a name. toString returns only the name, so widgets that
 * display items through toString show the name.
 */
package app.car;

public class IdNameItem {
   private int id;
   private String name;

   public IdNameItem(int id, String name) {
      this.id = id;
      this.name = name;
   }

   public int getId() {
      return this.id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public String toString() {
      return this.name;
   }
}

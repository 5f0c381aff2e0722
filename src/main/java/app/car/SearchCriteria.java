package app.car;

import java.io.Serializable;

/**
 * The text fields start as "" rather than null, so the getters return "" until set. The setters do
 * not reject null, though. orderFilter starts at 0. Serializable, so every field must stay
 * serializable.
 */
public final class SearchCriteria implements Serializable {
   private String brand = "";
   private String model = "";
   private String year = "";
   private String fuel = "";
   private String transmission = "";
   private int orderFilter;

   public final String getBrand() {
      return this.brand;
   }

   public final void setBrand(String brand) {
      this.brand = brand;
   }

   public final String getModel() {
      return this.model;
   }

   public final void setModel(String model) {
      this.model = model;
   }

   public final String getYear() {
      return this.year;
   }

   public final void setYear(String year) {
      this.year = year;
   }

   public final String getFuel() {
      return this.fuel;
   }

   public final void setFuel(String fuel) {
      this.fuel = fuel;
   }

   public final String getTransmission() {
      return this.transmission;
   }

   public final void setTransmission(String transmission) {
      this.transmission = transmission;
   }

   public final int getOrderFilter() {
      return this.orderFilter;
   }

   public final void setOrderFilter(int orderFilter) {
      this.orderFilter = orderFilter;
   }
}

/*
 * Empty interface with no methods; it marks types without adding behavior.
 */
package app.car;

public interface ViewCacheOwner {
}

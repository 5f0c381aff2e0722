/*
 * Empty interface with no methods; it sets no contract beyond its type.
 */
package app.car;

public interface DetailView {
}

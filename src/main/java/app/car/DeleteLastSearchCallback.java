/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.car;

public interface DeleteLastSearchCallback {
}

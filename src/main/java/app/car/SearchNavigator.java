/*
 * Declares one accessor through which implementers supply their AppPreferences instance.
 */
package app.car;

public interface SearchNavigator {
    AppPreferences getSharedPreferencesHelper();
}

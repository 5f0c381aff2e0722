/*
 * Reads and writes app settings in one SharedPreferences instance, each under its own string key.
 * These are the last search text, the last order filter id, the contact name, email and phone, a
 * first-contact flag and three notification flags. Each setter opens a new editor and calls
 * apply(), so the write to disk is asynchronous, while later getters on the same instance already
 * see the new value.
 */
package app.car;

import android.content.SharedPreferences;

public class AppPreferences {
    private final SharedPreferences preferences;


    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getLastSearchedText() {
        // Returns an empty string when nothing was saved. The contact getters use the same
        // default.
        return preferences.getString("keyLastSearchedText", "");
    }

    public void setLastOrderFilter(int orderId) {
        // The key must match the one in getLastOrderFilter. If they differ, the getter silently
        // returns its default.
        preferences.edit().putInt("keyLastOrderFilter", orderId).apply();
    }

    public void setLastSearchedText(String text) {
        preferences.edit().putString("keyLastSearchedText", text).apply();
    }

    public void setFirstContact(boolean b) {
        preferences.edit().putBoolean("keyFirstContact", b).apply();
    }


    public boolean isFirstContact() {
        // Every boolean flag here defaults to false when it was never set.
        return preferences.getBoolean("keyFirstContact", false);
    }

    public int getLastOrderFilter() {
        // Defaults to 0 when no filter was saved, so a missing value cannot be told apart from a
        // stored 0.
        return preferences.getInt("keyLastOrderFilter", 0);
    }

    public void setContactName(String contactData) {
        preferences.edit().putString("keyContactName", contactData).apply();
    }

    public void setNotificationEvent(boolean b) {
        preferences.edit().putBoolean("keyNotificationEvent", b).apply();
    }

    public boolean isNotificationEvent() {
        return preferences.getBoolean("keyNotificationEvent", false);
    }

    public String getContactName() {
        return preferences.getString("keyContactName", "");
    }

    public void setContactEmail(String contactData) {
        preferences.edit().putString("keyContactEmail", contactData).apply();
    }

    public void setNotificationPromotion(boolean b) {
        preferences.edit().putBoolean("keyNotificationPromotion", b).apply();
    }

    public boolean isNotificationPromotion() {
        return preferences.getBoolean("keyNotificationPromotion", false);
    }

    public String getContactEmail() {
        return preferences.getString("keyContactEmail", "");
    }

    public void setContactPhone(String contactData) {
        preferences.edit().putString("keyContactPhone", contactData).apply();
    }

    public void setNotificationMessage(boolean b) {
        preferences.edit().putBoolean("keyNotificationMessage", b).apply();
    }

    public boolean isNotificationMessage() {
        return preferences.getBoolean("keyNotificationMessage", false);
    }

    public String getContactPhone() {
        return preferences.getString("keyContactPhone", "");
    }
}

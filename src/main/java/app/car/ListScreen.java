/*
 * Contract for a screen with a ListView that can show or hide progress and report whether it has
 * items.
 */
package app.car;

import android.widget.ListView;

public interface ListScreen {

    void hideProgress();

    boolean hasItems();

    void showProgress();

    ListView getListView();
}

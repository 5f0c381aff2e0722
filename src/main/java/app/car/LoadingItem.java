/*
 * Marker item whose view type 1 selects the loading row in SearchResultAdapter.
 */
package app.car;

public final class LoadingItem implements ViewTypeProvider {
    @Override
    public int getViewType() {
        return 1;
    }
}

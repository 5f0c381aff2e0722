package app.car;

/**
 *  Provides a view type for multiple view types inside a single RecyclerView.
 */
public interface ViewTypeProvider {
    /**
     * Items in one RecyclerView report different values to pick their layout.
     */
    int getViewType();
}

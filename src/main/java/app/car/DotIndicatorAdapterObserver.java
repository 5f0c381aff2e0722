/*
 * Keeps a DotPageIndicator in step with a RecyclerView adapter. Once registered on the adapter,
 * each handled change or insertion notification asks the indicator to refresh itself if its state
 * differs.
 */
package app.car;

import androidx.recyclerview.widget.RecyclerView;

import pe.briretix.dotpageindicator.DotPageIndicator;

/**
 *  Observer used to refresh the dot indicator when the adapter data changes.
 */
public class DotIndicatorAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final DotPageIndicator pageIndicator;

    public DotIndicatorAdapterObserver(DotPageIndicator dotPageIndicator) {
        this.pageIndicator = dotPageIndicator;
    }

    @Override
    public void onChanged() {
        pageIndicator.refreshIfChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Range details are not passed on; the indicator is only told to recheck.
        pageIndicator.refreshIfChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        pageIndicator.refreshIfChanged();
    }

}

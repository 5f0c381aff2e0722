package app.car;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import pe.briretix.dotpageindicator.DotPageIndicator;

/**
 Pages between items with touch scroll and shows a dot indicator
 with the current position.
 */
public class DotIndicatorLayoutManager extends PagerSnapHelper {

    private DotPageIndicator pageIndicator;

    public DotIndicatorLayoutManager(DotPageIndicator dotPageIndicator) {
        pageIndicator = dotPageIndicator;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager state, int currentFirstVisible, int currentFirstAnchor) {

        int current = super.findTargetSnapPosition(state, currentFirstVisible, currentFirstAnchor);

        // The indicator is updated before returning, so the dot always shows the same position the
        // layout settles on.
        pageIndicator.setCurrentPosition(current);

        return current;
    }

}

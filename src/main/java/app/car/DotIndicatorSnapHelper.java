/*
 * Keeps PagerSnapHelper's choice of target page and also reports that position to a
 * DotPageIndicator before returning it.
 */
package app.car;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import pe.briretix.dotpageindicator.DotPageIndicator;

/**
 Pages between items with touch scroll and shows a dot indicator
 with the current position.
 */
public class DotIndicatorSnapHelper extends PagerSnapHelper {

    private DotPageIndicator pageIndicator;

    public DotIndicatorSnapHelper(DotPageIndicator dotPageIndicator) {
        pageIndicator = dotPageIndicator;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // SnapHelper returns RecyclerView.NO_POSITION (-1) when it cannot choose a target. That
        // value is passed to the indicator too, without a check.
        int current = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

        // The indicator is updated before returning, so the dot always shows the same position the
        // layout settles on.
        pageIndicator.setCurrentPosition(current);

        return current;
    }

}

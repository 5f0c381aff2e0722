package app.car;

import androidx.recyclerview.widget.RecyclerView;

import pe.briretix.dotpageindicator.DotPageIndicator;

/**
 Pages between items with touch scroll and shows a dot indicator
 with the current position.
 */
public class DotIndicatorLayoutManager extends ScrollingLayoutManager {

    private DotPageIndicator pageIndicator;

    public DotIndicatorLayoutManager(DotPageIndicator dotPageIndicator) {
        pageIndicator = dotPageIndicator;
    }

    @Override
    public int findPosition(RecyclerView.i state, int currentFirstVisible, int currentFirstAnchor) {

        int current = super.findPosition(state, currentFirstVisible, currentFirstAnchor);

        // The indicator is updated before returning, so the dot always shows the same position the
        // layout settles on.
        pageIndicator.setCurrentPosition(current);

        return current;
    }

}

/*
 * Draws a row of dots, one per item in an attached RecyclerView's adapter, and makes the current
 * item's dot full size. attachRecyclerView registers an adapter observer and a snap helper, both
 * built with this view, and then resetDots rebuilds the dots from the adapter count and selects
 * item 0. With nine items or fewer, only the old and new selected dots change size. With more,
 * updateWindow works out a scale for every dot, shows nine that taper at the edges and hides the
 * rest. itemCount and selectedPosition are shared by these paths, and -1 means no dot is selected.
 */
package pe.briretix.dotpageindicator;

import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.car.DotIndicatorAdapterObserver;
import app.car.DotIndicatorSnapHelper;
import app.car.R;

public class DotPageIndicator extends LinearLayout {
    private static final float DEF_DOT_SCALE = 0.6f;
    private static final float SMALL_DOT_SCALE = 0.2f;
    private static final float MEDIUM_DOT_SCALE = 0.4f;

    private static final int MAX_OPERATING_DOTS = 9;

    private RecyclerView recyclerView;
    private int itemCount;
    private int selectedPosition;
    private int dotSize;
    private int dotSpacing;
    private DotIndicatorAdapterObserver observer;

    public DotPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void addDots(int size, int spacing) {
        removeAllViews();
        // With zero or one item no dots are added; a later getChildAt then returns null, which
        // scaleView skips.
        if (itemCount <= 1) {
            return;
        }

        // Above nine items, every dot starts at 0.2 until updateWindow gives it its window scale.
        boolean isSmallDotScale = (itemCount > MAX_OPERATING_DOTS);
        for (int i = 0; i < itemCount; i++) {
            addDot(isSmallDotScale, size, spacing);
        }
    }

    private void scaleView(View view, float scale) {
        // Null is skipped so that positions with no child view do nothing.
        if (view == null) return;
        view.animate().scaleX(scale).scaleY(scale);
    }

    private void addDot(boolean smallScale, int size, int spacing) {
        View child = new View(getContext());
        child.setBackgroundResource(R.drawable.dot_indicator);
        float scale = smallScale ? SMALL_DOT_SCALE : DEF_DOT_SCALE;
        scaleView(child, scale);
        MarginLayoutParams layoutParams = new MarginLayoutParams(size, size);
        layoutParams.leftMargin = spacing;
        layoutParams.rightMargin = spacing;
        addView(child, layoutParams);
    }

    private void applyScales(float[] scales) {
        for (int i = 0; i < itemCount; i++) {
            View dot = getChildAt(i);
            float scale = scales[i];
            // A scale of zero marks a dot outside the window, which is set to GONE so it takes no
            // space.
            if (scale == 0) {
                dot.setVisibility(GONE);
            } else {
                dot.setVisibility(VISIBLE);
                scaleView(dot, scale);
            }
        }
    }

    private void init() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Each dot is a 12dp square with 2dp margins on both sides, so neighbouring dots are 4dp
        // apart.
        dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        dotSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        observer = new DotIndicatorAdapterObserver(this);
    }

    private void selectDot(int position) {
        // After a reset the value is -1, so no earlier dot is shrunk.
        if (selectedPosition != -1) {
            scaleView(getChildAt(selectedPosition), DEF_DOT_SCALE);
        }
        scaleView(getChildAt(position), 1.0f);
        selectedPosition = position;
    }

    private void resetDots() {
        selectedPosition = -1;
        itemCount = recyclerView.getAdapter().getItemCount();
        addDots(dotSize, dotSpacing);
        setCurrentPosition(0);
    }

    private void updateWindow(int position) {
        if (itemCount == 0) {
            return;
        }

        // On API 19 and up, ChangeBounds with Fade animates dots that collapse to GONE or come
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionSet set = new TransitionSet().setOrdering(TransitionSet.ORDERING_TOGETHER)
                    .addTransition(new ChangeBounds()).addTransition(new Fade());
            TransitionManager.beginDelayedTransition(this, set);
        }

        float[] scales = new float[itemCount + 1];
        Arrays.fill(scales, 0f);

        // calculate dots scaling
        int itemsBefore = position - (MAX_OPERATING_DOTS - 4);
        int start = Math.max(0, itemsBefore);
        int end = start + MAX_OPERATING_DOTS;
        int window = MAX_OPERATING_DOTS - 2;

        // Near the end the window is pinned to the last nine: at position 18 of 20, start becomes
        // 11 and the last two dots stay at 0.6.
        if (end > itemCount) {
            start = itemCount - MAX_OPERATING_DOTS;
            end = itemCount;
            scales[end - 1] = DEF_DOT_SCALE;
            scales[end - 2] = DEF_DOT_SCALE;
        } else {
            if (end - 2 < itemCount) scales[end - 2] = MEDIUM_DOT_SCALE;
            if (end - 1 < itemCount) scales[end - 1] = SMALL_DOT_SCALE;
        }

        for (int i = start; i < start + window; i++) {
            scales[i] = DEF_DOT_SCALE;
        }

        // Past position 5 the window has moved, so its first two dots taper to show more items
        // before it.
        if (position > 5) {
            scales[start] = SMALL_DOT_SCALE;
            scales[start + 1] = MEDIUM_DOT_SCALE;
        } else if (position == 5) {
            scales[start] = MEDIUM_DOT_SCALE;
        }
        scales[position] = 1;
        applyScales(scales);
        selectedPosition = position;
    }

    public void refreshIfChanged() {
        // The dots are rebuilt only when the count changes, and a rebuild moves the selection back
        // to 0.
        if (itemCount != recyclerView.getAdapter().getItemCount()) {
            resetDots();
        }
    }

    public void setCurrentPosition(int position) {
        // After a reset with an empty adapter, this returns for position 0.
        if (position == itemCount) {
            return;
        }
        if (itemCount > MAX_OPERATING_DOTS) {
            updateWindow(position);
        } else {
            selectDot(position);
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        new DotIndicatorSnapHelper(this).attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.recyclerView.getAdapter().registerAdapterDataObserver(observer);
        resetDots(); // reset the dots.
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null) {
            try {
                recyclerView.getAdapter().unregisterAdapterDataObserver(observer);
            } catch (IllegalStateException iex) {
                //ignore.
            }
        }
        super.onDetachedFromWindow();
    }
}

// Stand-in for the futuremind recyclerview-fast-scroll FastScroller view, which no registry here
// serves. It follows a RecyclerView's vertical scroll with its handle, scrolls the list to the
// matching item while the handle is dragged, puts the adapter's section title (SectionTitleProvider)
// in the bubble and tells the view provider's behaviours about grabs, releases and scrolls.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

public class FastScroller extends LinearLayout {

    private RecyclerView recyclerView;
    private ScrollerViewProvider viewProvider;
    private View bubble;
    private View handle;
    private TextView bubbleTextView;
    private boolean draggingHandle;
    private boolean scrolling;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (viewProvider == null) return;
            if (newState != RecyclerView.SCROLL_STATE_IDLE && !scrolling) {
                scrolling = true;
                viewProvider.onScrollStarted();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
                viewProvider.onScrollFinished();
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (handle != null && !draggingHandle) {
                setScrollerPosition(getListScrollFraction());
            }
        }
    };

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scroller here only follows vertical lists and does not read its own styling
        // attributes from attrs. The library's FastScroller also handles horizontal lists, and it
        // colours its bubble and handle and styles the bubble text from those attributes.
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        bubble = viewProvider.provideBubbleView(this);
        handle = viewProvider.provideHandleView(this);
        bubbleTextView = viewProvider.provideBubbleTextView();
        addView(bubble);
        addView(handle);
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandleTouch(event);
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    private boolean onHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingHandle = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                viewProvider.onHandleGrabbed();
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggingHandle = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                viewProvider.onHandleReleased();
                return true;
        }
        return false;
    }

    /** Puts the handle's centre under the finger and scrolls the list to the same fraction. */
    private void moveTo(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float track = getHeight() - handle.getHeight();
        float fraction = track <= 0 ? 0f
                : (event.getRawY() - location[1] - handle.getHeight() / 2f) / track;
        fraction = Math.max(0f, Math.min(1f, fraction));
        setScrollerPosition(fraction);
        scrollListTo(fraction);
    }

    private void scrollListTo(float fraction) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter.getItemCount();
        if (count == 0) return;
        // The list's scroll fraction counts the top item over the items that can come to the top
        // (all but about a screenful), so the handle stays where it is put once the list follows.
        int range = recyclerView.computeVerticalScrollRange();
        float topItems = range > 0
                ? count * (float) (range - recyclerView.computeVerticalScrollExtent()) / range : count;
        int target = Math.max(0, Math.min(count - 1, Math.round(fraction * topItems)));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
        if (bubbleTextView != null && adapter instanceof SectionTitleProvider) {
            bubbleTextView.setText(((SectionTitleProvider) adapter).getSectionTitle(target));
        }
    }

    private float getListScrollFraction() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) return 0f;
        return Math.max(0f, Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) range));
    }

    private void setScrollerPosition(float fraction) {
        float handleY = fraction * (getHeight() - handle.getHeight());
        handle.setY(Math.max(0f, handleY));
        float bubbleY = handle.getY() + viewProvider.getBubbleOffset();
        bubble.setY(Math.max(0f, Math.min(getHeight() - bubble.getHeight(), bubbleY)));
    }
}

/*
 * Lets a row slide sideways by its own scroll offset to uncover a menu laid out just past its
 * right edge. onMeasure and onLayout give the menu its size and its off-screen place.
 * onInterceptTouchEvent watches each gesture until it moves more than the touch slop sideways and
 * then claims it. From then on onTouchEvent scrolls the row between 0 and the menu width and snaps
 * it open or shut on release. The scroll offset is the only record of open or closed: getState
 * reads it and closeDeleteMenu resets it.
 */
package com.ixdezo.zjscapp.widget.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row with a content view (child 0) and a delete menu (child 1) hidden at its right; dragging the
 * row to the left opens the menu.
 */
public class SwipeLayout extends FrameLayout {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;
    /**
     * Smallest finger travel, in pixels, that counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private boolean canSwipe = true;
    private float downX, lastX;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getContentView() {
        return getChildAt(0);
    }

    public View getDeleteView() {
        return getChildAt(1);
    }

    public int getState() {
        // Any positive scroll counts as open, including a row that is only partly dragged.
        return getScrollX() > 0 ? STATE_OPEN : STATE_CLOSE;
    }

    public void closeDeleteMenu() {
        scrollTo(0, 0);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
        if (!canSwipe)
            closeDeleteMenu();
    }

    private int menuWidth() {
        return getDeleteView() == null ? 0 : getDeleteView().getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View menu = getDeleteView();
        // The width is left unspecified so the menu takes its own width, and the height is forced
        // to the row's.
        if (menu != null)
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getContentView();
        if (content != null)
            content.layout(0, 0, right - left, bottom - top);
        View menu = getDeleteView();
        if (menu != null)
            menu.layout(right - left, 0, right - left + menu.getMeasuredWidth(), bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe)
            return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Once the gesture is a sideways drag, this keeps a scrolling parent such as a
                    // list from taking the rest of it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // takes it.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers ev.getX() and raises the scroll: scrollX 10, lastX
                // 200 and x 180 give 30, which the next line clamps to 0..menuWidth. lastX is not
                // updated while intercepting, so the first move here covers the whole distance
                // since the down event.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end: with a 120 px menu, a scroll of 61 opens fully and 60
                // closes.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Wraps another RecyclerView adapter and, while the footer flag is set, adds one extra row after
 * the inner rows that holds a centred spinner. Every other position, view type, holder and change
 * notice goes straight to the inner adapter, so inner rows keep their positions. Binding the extra
 * row is what asks the listener for the next page. When the wrapper is attached to a grid, the
 * span lookup is wrapped so the extra row fills a whole line.
 */
package com.ixdezo.zjscapp.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps a list adapter and adds a loading footer after the last row while more pages exist
 * (setLoadOver(true)); binding the footer asks the listener for the next page.
 */
public class MyLoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the extra row. The inner adapter must not return this value from
     * getItemViewType, or onCreateViewHolder would build a spinner row in place of its view.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    /**
     * Its rows fill positions 0 to its count minus one. This wrapper only ever adds a row after
     * them.
     */
    private final RecyclerView.Adapter inner;
    /**
     * When true, the count grows by one and the last position becomes the footer.
     */
    private boolean showFooter;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public MyLoadMoreWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Changes announced on the inner adapter are shown as well.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Positions are forwarded unchanged because the footer always comes after the
                // inner rows, so inner row 5 is still position 5 here.
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * Only stores the flag. getItemCount, isFooter and the grid span lookup read it on every call.
     */
    public void setLoadOver(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * With 8 inner rows and the flag on, position 8 is the footer. With the flag off, no position
     * is a footer.
     */
    private boolean isFooter(int position) {
        return showFooter && position >= inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind. Each time the list binds it, the listener is asked for
        // more; with no listener set, the row only shows the spinner.
        if (isFooter(position)) {
            if (onLoadMoreListener != null)
                onLoadMoreListener.onLoadMoreRequested();
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // For example, 20 inner rows with the flag on give 21 rows, the last being the footer.
        return inner.getItemCount() + (showFooter ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inner adapter hears of the attachment first, so a span lookup it installs is the one
        // wrapped below.
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set when the adapter is attached gets the wrapped
        // lookup.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every span, such as all 3 in a 3-column grid, so the
                    // spinner gets its own line. Other positions keep the earlier lookup's answer.
                    return isFooter(position) ? glm.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }
}

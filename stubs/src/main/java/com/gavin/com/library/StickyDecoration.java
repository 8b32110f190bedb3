// Stand-in for the StickyDecoration library (not served in a registry this build uses): a
// RecyclerView decoration that draws a header above each group of items (a run of positions with
// the same group name), keeps the top group's header pinned, and draws dividers between rows.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.GroupListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private final int groupHeight;
    private final int divideHeight;
    private final int textSideMargin;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        groupListener = builder.groupListener;
        groupHeight = builder.groupHeight;
        divideHeight = builder.divideHeight;
        textSideMargin = builder.textSideMargin;
        groupPaint.setColor(builder.groupBackground);
        dividePaint.setColor(builder.divideColor);
        textPaint.setColor(builder.groupTextColor);
        textPaint.setTextSize(builder.groupTextSize);
    }

    /** Makes the last item of each group fill the rest of its row, so every group starts a new row. */
    public void resetSpan(final RecyclerView recyclerView, GridLayoutManager manager) {
        final int spanCount = manager.getSpanCount();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String name = getGroupName(position);
                if (name == null) return 1;
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                int count = adapter == null ? 0 : adapter.getItemCount();
                if (position + 1 < count && name.equals(getGroupName(position + 1))) return 1;
                return spanCount - (position - groupStart(position)) % spanCount;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) return;
        outRect.top = sameRow(parent, position, groupStart(position)) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int pinnedStart = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String name = getGroupName(position);
            if (name == null) continue;
            int start = groupStart(position);
            boolean firstRow = sameRow(parent, position, start);
            if (!firstRow && divideHeight > 0) {
                c.drawRect(child.getLeft(), child.getTop() - divideHeight, child.getRight(), child.getTop(), dividePaint);
            }
            if (pinnedStart == RecyclerView.NO_POSITION) {
                // The top-most visible group keeps its header at the top, pushed up by the next one.
                pinnedStart = start;
                int bottom = parent.getPaddingTop() + groupHeight;
                if (firstRow) bottom = Math.max(bottom, child.getTop());
                if (sameRow(parent, position, groupEnd(position, state.getItemCount()))) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawHeader(c, name, left, right, bottom);
            } else if (position == start && start != pinnedStart) {
                drawHeader(c, name, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, String name, int left, int right, int bottom) {
        if (groupHeight <= 0) return;
        int top = bottom - groupHeight;
        c.drawRect(left, top, right, bottom, groupPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + groupHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name, left + textSideMargin, baseline, textPaint);
    }

    /** True when both positions lie in the same row (same grid row, or the same item in a list). */
    private boolean sameRow(RecyclerView parent, int a, int b) {
        if (a == b) return true;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) return false;
        GridLayoutManager grid = (GridLayoutManager) lm;
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        return lookup.getSpanGroupIndex(a, grid.getSpanCount()) == lookup.getSpanGroupIndex(b, grid.getSpanCount());
    }

    private String getGroupName(int position) {
        return position < 0 ? null : groupListener.getGroupName(position);
    }

    private int groupStart(int position) {
        String name = getGroupName(position);
        while (position > 0 && name.equals(getGroupName(position - 1))) position--;
        return position;
    }

    private int groupEnd(int position, int itemCount) {
        String name = getGroupName(position);
        while (position + 1 < itemCount && name.equals(getGroupName(position + 1))) position++;
        return position;
    }

    public static class Builder {
        private final GroupListener groupListener;
        private int groupBackground = 0xFF48BDFF;
        private int groupHeight = 120;
        private int divideColor = 0xFFCCCCCC;
        private int divideHeight;
        private int groupTextColor = 0xFFFFFFFF;
        private int groupTextSize = 50;
        private int textSideMargin = 10;

        private Builder(GroupListener groupListener) {
            this.groupListener = groupListener;
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int color) {
            groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int px) {
            groupHeight = px;
            return this;
        }

        public Builder setDivideColor(int color) {
            divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int px) {
            divideHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int px) {
            groupTextSize = px;
            return this;
        }

        public Builder setTextSideMargin(int px) {
            textSideMargin = px;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}

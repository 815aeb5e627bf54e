// Stand-in for the Y_DividerItemDecoration library (not served here): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each item the space of its side lines (getItemOffsets) and paints them in that space
 * (onDraw). Widths and paddings are in dp. Paddings shorten a line at its start (left or top end)
 * and its end (right or bottom end).
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return dp <= 0 ? 0 : Math.max(1, Math.round(dp * density));
    }

    private Y_Divider dividerFor(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
        }
        if (position < 0) return null;
        Y_Divider divider = getDivider(position);
        return divider == null ? new Y_DividerBuilder().create() : divider;
    }

    private int width(Y_Divider.SideLine line) {
        return line.isHave ? px(line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        Y_Divider divider = dividerFor(view, parent);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.left), width(divider.top), width(divider.right), width(divider.bottom));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = dividerFor(child, parent);
            if (divider == null) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int left = child.getLeft() - lp.leftMargin + tx;
            int top = child.getTop() - lp.topMargin + ty;
            int right = child.getRight() + lp.rightMargin + tx;
            int bottom = child.getBottom() + lp.bottomMargin + ty;

            Y_Divider.SideLine line = divider.left;
            if (width(line) > 0) {
                fill(c, line, left - width(line), top + px(line.startPaddingDp),
                        left, bottom - px(line.endPaddingDp));
            }
            line = divider.right;
            if (width(line) > 0) {
                fill(c, line, right, top + px(line.startPaddingDp),
                        right + width(line), bottom - px(line.endPaddingDp));
            }
            // Top and bottom lines also run under the corners taken by the left and right lines.
            int fullLeft = left - width(divider.left);
            int fullRight = right + width(divider.right);
            line = divider.top;
            if (width(line) > 0) {
                fill(c, line, fullLeft + px(line.startPaddingDp), top - width(line),
                        fullRight - px(line.endPaddingDp), top);
            }
            line = divider.bottom;
            if (width(line) > 0) {
                fill(c, line, fullLeft + px(line.startPaddingDp), bottom,
                        fullRight - px(line.endPaddingDp), bottom + width(line));
            }
        }
    }

    private void fill(Canvas c, Y_Divider.SideLine line, int l, int t, int r, int b) {
        if (r <= l || b <= t || Color.alpha(line.color) == 0) return;
        paint.setColor(line.color);
        c.drawRect(l, t, r, b, paint);
    }
}

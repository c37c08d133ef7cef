/*
 * Reserves and paints a divider after each item along one axis. getItemOffsets adds space of
 * size() on the right or bottom of every item, and onDraw paints the divider drawable into that
 * space for each child currently attached. size() reads the drawable's intrinsic width or height,
 * depending on the orientation.
 */
package com.lanrenia.mgame.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider after every item: to the right of each item for orientation 0
 * (horizontal), below it for 1 (vertical). Works for linear and grid layouts alike.
 */
public class DividerItemDecoration1 extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;

    /**
     * @param orientation 0 = horizontal, 1 = vertical (as LinearLayoutManager)
     */
    public DividerItemDecoration1(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // listDivider is read from the theme of the context passed in.
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // A theme without a divider still gets a visible 1px line.
        mDivider = divider != null ? divider : new ColorDrawable(Color.LTGRAY);
    }

    private int size() {
        int size = mOrientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as the ColorDrawable fallback, which reports -1,
        // gives 1px.
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        // Only children currently attached are drawn; recycled items get their divider when they
        // are laid out again.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The divider starts past the right margin: a right edge of 300, a margin of 8 and
                // a size of 2 give bounds from 308 to 310.
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, child.getTop(), left + size, child.getBottom());
            } else {
                // The same rule applies below: a bottom edge of 120, a margin of 4 and a size of 1
                // give a band from 124 to 125.
                int top = child.getBottom() + lp.bottomMargin;
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + size);
            }
            mDivider.draw(c);
        }
    }
}

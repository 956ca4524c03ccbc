/*
 * Draws group headers for a RecyclerView whose grouping comes from a HeaderCallback.
 * getItemOffsets reserves headerHeight above each item the callback marks as starting a group, and
 * onDraw paints a white band with the group text into that gap. onDrawOver pins the header of the
 * first visible item at the top of the list and pushes it up as the next group's first item
 * arrives. Nothing is reserved or drawn until setCallback supplies a callback, or while the
 * callback reports empty.
 */
package com.tools.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.app.utils.DpUtils;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private HeaderCallback callback;
    /**
     * One height is used both for the reserved gap and for the painted bands, so the two always
     * match.
     */
    private int headerHeight = DpUtils.dp2px(40.0F);
    private Paint headerBackgroundPaint;
    private Paint textPaint;
    private Rect textBounds;

    /**
     * hasHeader(pos) is true when the item at pos begins a group. getHeaderText must answer for
     * any position, since onDrawOver asks it for the first visible item even when that item has no
     * header.
     */
    public interface HeaderCallback {
        boolean isEmpty();
        boolean hasHeader(int pos);
        String getHeaderText(int pos);
    }

    public StickyHeaderDecoration(Context context) {
        headerBackgroundPaint = new Paint();
        headerBackgroundPaint.setColor(Color.WHITE);
        headerBackgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#98A7BA"));
        textPaint.setTextSize(DpUtils.dp2px(14.0F));
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (callback != null) {
            if(callback.isEmpty()){
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (callback.hasHeader(position)) {
                // Offsets only the top, so the item moves down by headerHeight and leaves the room
                // that onDraw fills.
                outRect.set(0, headerHeight, 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        if (callback != null) {
            if(callback.isEmpty()){
                return;
            }
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                if (callback.hasHeader(position)) {
                    // The band is drawn only when it lies entirely below the top padding. A band
                    // partly scrolled under the top is skipped, because the pinned header from
                    // onDrawOver covers that area.
                    if (view.getTop() - headerHeight - parent.getPaddingTop() >= 0) {
                        canvas.drawRect(left, view.getTop() - headerHeight, right, view.getTop(), headerBackgroundPaint);
                        String headerText = callback.getHeaderText(position);
                        textPaint.getTextBounds(headerText, 0, headerText.length(), textBounds);
                        // Text starts 15dp from the left edge; its baseline sits at the band
                        // center plus half the text's bounds height. For headerHeight 120 and text
                        // height 30, the baseline is view top - 60 + 15.
                        canvas.drawText(headerText, left + DpUtils.dp2px(15.0F), view.getTop() - headerHeight / 2 + textBounds.height() / 2, textPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (callback != null) {
            if(callback.isEmpty()){
                return;
            }
            // The cast throws ClassCastException for any other layout manager. The first visible
            // position is used both for the view holder lookup and for the callback.
            int firstChildPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstChildPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The holder is null when that position is not laid out, and then nothing is pinned.
            RecyclerView.ViewHolder firstHolder = parent.findViewHolderForAdapterPosition(firstChildPosition);
            if (firstHolder == null) {
                return;
            }
            View firstChildView = firstHolder.itemView;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();

            // the next item starts a new group, so the pinned header is pushed up by it
            if (callback.hasHeader(firstChildPosition + 1)) {
                // The band shrinks as the first item's bottom nears the top padding. With
                // paddingTop 0, headerHeight 120 and a child bottom of 50, bottom = 50 and the
                // baseline is 50 - 60 + text half height, so the text slides up out of view.
                int bottom = top + Math.min(headerHeight, firstChildView.getBottom() - parent.getPaddingTop());
                canvas.drawRect(left, top, right, bottom, headerBackgroundPaint);
                String headerText = callback.getHeaderText(firstChildPosition);
                textPaint.getTextBounds(headerText, 0, headerText.length(), textBounds);
                canvas.drawText(headerText, left + DpUtils.dp2px(15.0F), bottom - headerHeight / 2 + textBounds.height() / 2, textPaint);
            } else {
                // Otherwise a full-height band is pinned at the top padding.
                canvas.drawRect(left, top, right, top + headerHeight, headerBackgroundPaint);
                String headerText = callback.getHeaderText(firstChildPosition);
                textPaint.getTextBounds(headerText, 0, headerText.length(), textBounds);
                canvas.drawText(headerText, left + DpUtils.dp2px(15.0F), top + headerHeight / 2 + textBounds.height() / 2, textPaint);
            }
        }
    }

    /**
     * The callback can be replaced at any time; a null callback turns off every offset and drawing
     * step.
     */
    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

}

/*
 * Vertical index strip that draws 27 labels evenly down its height and reports which one the
 * finger is over. onSizeChanged derives the row height and a centering offset that onDraw uses to
 * place each label. onTouchEvent maps the touch y to a row, highlights it, shows it in the
 * optional hint TextView and calls the listener, then clears the highlight and hides the hint on
 * release. The setters return the bar so they can be chained.
 */
package com.tools.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tools.app.utils.DpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {
    private static final String[] indexLetters = {
        "常", "A", "B", "C", "D",
        "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
        "T", "U", "V", "W", "X", "Y", "Z"
    };
    private final List<String> items = new ArrayList<>(Arrays.asList(indexLetters));
    private Paint normalPaint;
    private Paint selectedPaint;
    private int normalColor = Color.parseColor("#6D7F95");
    private int selectedColor = Color.parseColor("#0975F4");
    /**
     * The 36 is only a placeholder; initPaints replaces it with 12dp converted to pixels before
     * any drawing.
     */
    private int textSize = 36;
    private float itemHeight;
    private int viewWidth;
    private int viewHeight;
    private float topOffset;
    /**
     * -1 means no row is highlighted; onTouchEvent resets to it on up or cancel.
     */
    private int selectedIndex = -1;
    private SideSelectListener listener;
    private TextView hintView;

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        textSize = DpUtils.dp2px(12.0F);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float x = (viewWidth - normalPaint.measureText(item)) / 2;
            // Baseline = row center + half the font's full height - descent, which centers the
            // glyphs vertically in the row; topOffset then shifts the whole column down.
            float y = itemHeight * i + itemHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + topOffset;
            canvas.drawText(item, x, y, i == selectedIndex ? selectedPaint : normalPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // integer division; the leftover height is split above and below the letters
        itemHeight = h / items.size();
        // For h = 1000: itemHeight = 1000 / 27 = 37, 37 * 27 = 999, so topOffset = 0.5.
        topOffset = (viewHeight - itemHeight * items.size()) / 2f; // 动态计算 topOffset
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for every touch event, so the accessibility click fires on each down, move and
        // up.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // For y = 100 and itemHeight = 37, index = 2, the "B" row; a drag above the top or
                // below the bottom is clamped to the first or last label.
                int index = (int) (y / itemHeight);
                int count = items.size();
                if (index < 0) {
                    index = 0;
                } else if (index >= count) {
                    index = count - 1;
                }
                // Without a listener nothing is highlighted or shown. Only a change of row
                // notifies, so a drag within one row sends a single callback.
                if (listener != null && index >= 0 && index < count) {
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        if (hintView != null) {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText(items.get(index));
                        }
                        listener.onLetterSelected(items.get(index), index);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight and hides the hint; the listener is not told.
                selectedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        // Other actions are consumed too, so the gesture stays with this view.
        return true;
    }

    public SideIndexBar setOnLetterSelectedListener(SideSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public SideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Receives the label under the finger and its index in the label list.
     */
    public interface SideSelectListener {
        void onLetterSelected(String letter, int pos);
    }
}

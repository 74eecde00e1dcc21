/*
 * Draws a TextView as a round countdown: a circle filled with a color picked from a ColorStateList
 * by drawable state, a ring around it, the text centered, and an arc that sweeps progress/120 of a
 * full turn. A Runnable posted to the view's own queue steps progress by one per tick, up for
 * COUNT and down for COUNT_BACK, waits duration/120 ms between ticks, and reports each step with
 * its tag to the listener before redrawing. start clears any pending tick before posting, restart
 * first moves progress back to the type's starting end, and stop removes the pending tick.
 */
package com.altabex.bhqb.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altabex.bhqb.R;

/**
 * custom countdown progress view
 */
public class CircleTextProgressbar extends TextView {

    final Rect drawingRect = new Rect();
    private int ringColor = Color.BLACK;
    private int ringWidth = 2;
    private ColorStateList fillColors = ColorStateList.valueOf(Color.TRANSPARENT);
    private int currentFillColor;
    private int progressColor = Color.BLUE;
    private int progressWidth = 8;
    private Paint strokePaint = new Paint();
    private RectF arcRect = new RectF();

    /**
     * Steps in one full circle; with the default 30000 ms duration each tick waits 30000 / 120 =
     * 250 ms.
     */
    private static final int MAX_PROGRESS = 120;

    int progress = MAX_PROGRESS;
    ProgressType progressType = ProgressType.COUNT_BACK;
    long duration = 30 * 1000L;
    int tag = 0;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Without a fillColor attribute the fill is transparent; currentFillColor is seeded here so
     * refreshFillColor has a value to compare against. The TypedArray is recycled once read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        strokePaint.setAntiAlias(true);
        TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.df);
        // fill color of the circle
        if (attributes.hasValue(R.styleable.df_fillColor)) {
            fillColors = attributes.getColorStateList(R.styleable.df_fillColor);
        } else {
            fillColors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        currentFillColor = fillColors
                .getColorForState(getDrawableState(), Color.TRANSPARENT);
        attributes.recycle();
    }

    public void setRingColor(@ColorInt int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    public void setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        invalidate();
    }

    public void setFillColor(@ColorInt int color) {
        this.fillColors = ColorStateList.valueOf(color);
        invalidate();
    }

    /**
     * Redraws only when the new drawable state resolves to a different color than the one last
     * seen.
     */
    private void refreshFillColor() {
        int newFillColor = fillColors
                .getColorForState(getDrawableState(), Color.TRANSPARENT);
        if (currentFillColor != newFillColor) {
            currentFillColor = newFillColor;
            invalidate();
        }
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }

    /**
     * Keeps progress in 0..120, e.g. 130 becomes 120 and -1 becomes 0.
     */
    final int clampProgress(int progress) {
        if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    /**
     * COUNT starts from an empty arc (0), COUNT_BACK from a full one (120).
     */
    private void resetProgress() {
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = MAX_PROGRESS;
                break;
        }
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    /**
     * Changing the type also resets progress, so a running countdown jumps to the new type's
     * start.
     */
    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        resetProgress();
        invalidate();
    }

    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this Runnable so only one tick stays pending.
            removeCallbacks(this);
            // update progress
            switch (progressType) {
                case COUNT:
                    progress++;
                    break;
                case COUNT_BACK:
                    progress--;
            }
            // A step past either end stops the loop, e.g. COUNT_BACK at 0 goes to -1, is clamped
            // back to 0, and no onTick or redraw follows; from 120 the listener sees 119 down to
            // 0. The delay is long integer division, so durations under 120 ms give a 0 ms delay.
            if (progress >= 0 && progress <= MAX_PROGRESS) {
                if (progressListener != null) {
                    progressListener.onTick(tag, progress);
                }
                invalidate();
                // continue
                postDelayed(this, duration / MAX_PROGRESS);
            } else {
                // stop
                progress = clampProgress(progress);
            }
        }
    };
    OnCountdownProgressListener progressListener;

    public void setCountdownListener(int tag, OnCountdownProgressListener listener) {
        this.tag = tag;
        this.progressListener = listener;
    }

    // start progress
    public void start() {
        // Without this, a second start would queue a second chain of ticks and double the step
        // rate.
        stop(); // prevent multiple post
        post(tickRunnable);
    }

    // restart progress
    public void restart() {
        resetProgress();
        start();
    }

    // stop progress
    public void stop() {
        removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(drawingRect);

        // ring
        int shorterSide = drawingRect.height() > drawingRect.width() ?
                drawingRect.width() : drawingRect.height();
        // Integer division: a 101 px shorter side gives a radius of 50. The fill circle stops
        // ringWidth inside it, and the ring stroke is centered ringWidth/2 inside so its outer
        // edge meets the radius.
        float radius = shorterSide / 2;
        int fillColor = fillColors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(fillColor);
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - ringWidth,
                strokePaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(ringWidth);
        strokePaint.setColor(ringColor);
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(), radius - ringWidth / 2,
                strokePaint);

        // text
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Shifts the baseline so the glyphs sit centered on the middle line; with ascent -30 and
        // descent 8 the baseline lands 11 px below center.
        float textY = drawingRect.centerY() -
                (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getText().toString(), drawingRect.centerX(), textY, textPaint);

        // arc
        strokePaint.setColor(progressColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(progressWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // arc size
        int progressOffset = (ringWidth + progressWidth);
        // Insets the arc bounds by half the combined ring and progress widths (integer division),
        // so with the default 2 and 8 each side moves in 5 px.
        arcRect.set(
                drawingRect.left + progressOffset / 2,
                drawingRect.top + progressOffset / 2,
                drawingRect.right - progressOffset / 2,
                drawingRect.bottom - progressOffset / 2);
        // arc progress
        canvas.drawArc(arcRect, 0, (float) progress * 360 / MAX_PROGRESS, false, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square sized from the larger measured side plus four times the combined widths,
        // e.g. text measured 100 by 50 with the default widths gives 100 + 40 = 140 by 140,
        // whatever the parent's measure spec allows.
        int diff = (ringWidth + progressWidth) * 4;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int max = width > height ? width : height;
        int size = max + diff;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Lets a pressed or focused state switch the fill color through the ColorStateList.
        refreshFillColor();
    }

    /**
     * Called once per tick from the view's queue while progress stays in 0..120.
     */
    public interface OnCountdownProgressListener {

        /**
         * progress receives the progress step (0 to 120), not milliseconds. The tag is the one
         * given to setCountdownListener.
         */
        void onTick(int tag, int progress);
    }

    public enum ProgressType {
        COUNT, COUNT_BACK
    }
}

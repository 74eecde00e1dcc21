/*
 * Draws a vertical wheel of strings in which the centred entry sits at a fixed index, while drags
 * rotate the list itself past that index. Touch moves add up a pixel offset in scrollOffset and
 * rotate the list by one entry each time the drag passes half an item pitch. On release, a Timer
 * task ticks every 10 ms and posts to a Handler, which walks the offset back to zero on the thread
 * that built the view and then reports the centred entry to the listener. Nothing is drawn until
 * the first measure, because item sizes come from the view height.
 */
package com.altabex.bhqb.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BhqbApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可上下滑动循环滚动的选择器
 */
public class PickerView extends View {
    public static final float DEFAULT_SCALE = 2.0f;
    public static final float ITEM_SPACING_RATIO = 2.5f;
    public static final String TAG = "PickerView";
    /**
     * Index drawn at the centre; it stays put while rollForward and rollBackward reorder items
     * around it, so it always points at the entry now centred.
     */
    private int selectedIndex;
    private int viewHeight;
    private int viewWidth;

    private float lastTouchY;

    private float itemHeight = 80;//默认选项高度为八十像素
    private float itemSpacing = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x468AC9;


    /**
     * 自定义文字的监听
     */
    private onSelectListener listener;
    /**
     * 展示的文字内容
     */
    private List<String> items;
    /** 开启线程更新文字位置 **/
    private Timer timer;
    MyTimerTask timerTask;
    /**
     * Vertical drag in pixels not yet turned into a roll; handleTouchMove keeps it near half a
     * pitch or less, and the handler returns it to zero after release.
     */
    float scrollOffset = 0;
    /** 是否已经开始测量 **/
    private boolean measured = false;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // 设定外部选项。
    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reads items at selectedIndex, so that index must lie inside a non-empty list.
     */
    final void notifySelected() {
        if (listener != null && items != null && items.size() > 0) {
            listener.onSelected(items.get(selectedIndex));
        }
    }

    public void setItems(List<String> list) {
        List<String> tmpList = new ArrayList<>();
        // Each raw entry is compared against one string resource to pick the starting selection,
        // and then formatted through another resource; the last match wins, and with no match the
        // old index stays.
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).equals(BhqbApp.getInstance().getString(R.string.aR))) {
                selectedIndex = i;
            }
            tmpList.add(BhqbApp.getInstance().getString(R.string.cE, list.get(i)));
        }
        this.items = tmpList;
        invalidate();
    }

    public void setItemsWithLabel(List<String> list) {
        List<String> tmpList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).equals(BhqbApp.getInstance().getString(R.string.bq))) {
                selectedIndex = i;
            }
            tmpList.add(BhqbApp.getInstance().getString(R.string.aJ, list.get(i)));
        }
        this.items = tmpList;
        invalidate();
    }

    public String getSelectedItem() {
        int size = items.size();
        if (this.selectedIndex >= 0 && this.selectedIndex < size) {
            return items.get(this.selectedIndex);
        }
        return "";
    }

    public void setItems(List<String> list, int selectedIndex) {
        // The list is stored as given, not copied, so later drags reorder the caller's list in
        // place.
        this.items = list;
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public void setItemsWithLabel(List<String> list, int selectedIndex) {
        this.items = list;
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Moves the first entry to the end, so the entry below the centre becomes centred.
     */
    private void rollForward() {
        if (items != null && items.size() > 0) {
            final String item = items.get(0);
            items.remove(0);
            items.add(item);
        }
    }

    /**
     * Mirror of rollForward: the entry above the centre becomes centred.
     */
    private void rollBackward() {
        if (items != null && items.size() > 0) {
            final String item = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        itemHeight = this.viewHeight / 4f;
        // A 400 px tall view gives itemHeight 100 and itemSpacing 50, so rows sit
        // ITEM_SPACING_RATIO × 50 = 125 px apart.
        itemSpacing = itemHeight / 2;
        this.measured = true;
        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until onMeasure runs, itemHeight and itemSpacing still hold their field defaults.
        if (measured) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        if (null == items || items.size() <= 0) {
            return;
        }

        // 中间的
        float scale = parabola(viewHeight / 4.0f, scrollOffset);
        float size = (itemHeight - itemSpacing) * scale + itemSpacing;
        paint.setTextSize(size+15);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.rgb(70, 138, 201));
        // Works out to (255 − 120) × 1 + 120 = 255, so the centred entry is fully opaque.
        paint.setAlpha((int) ((maxAlpha - minAlpha) * 1.0f + minAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // top is negative and bottom is positive, so subtracting their mean centres the glyphs on
        // y; for example, top −30 and bottom 8 put the baseline 11 px below y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(this.selectedIndex), x, baseline, paint);

        // 上面的
        for (int i = 1; (this.selectedIndex - i) >= 0; i++) {
            // Entries before selectedIndex are drawn upward and those after it downward, with no
            // wrap-around, so a selection near either end leaves that side empty.
            drawItem(canvas, i, -1);
        }

        // 下面的
        for (int i = 1; (this.selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }

    private void drawItem(Canvas canvas, int i, int type) {

        // Distance of row i from the centre: with itemSpacing 50, row 2 above (type −1) and
        // scrollOffset 10 give d = 250 − 10 = 240 and y = centre − 240, so every row shifts by the
        // same 10 px as the centre entry.
        float d = PickerView.ITEM_SPACING_RATIO * itemSpacing * i + type * scrollOffset;

        float scale = parabola(viewHeight / 4.0f, d);

        float size = (itemHeight - itemSpacing) * scale + itemSpacing;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * 0 + minAlpha));
        paint.setColor(Color.rgb(199, 199, 199));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(this.selectedIndex + type * i), x, baseline, paint);


    }

    /**
     * 抛物线
     *
     * @param zero 零点坐标
     * @param x 偏移量
     * @return 0
     */
    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        if (f < 0) {
        }
        return 0;
    }

    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts a message; the offset changes and redraws
            // happen in the handler.
            handler.sendMessage(handler.obtainMessage());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
        }
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        // 按下如果停止了滚动,则停止
        if (timerTask != null) {
            // Cancelling a running settle here means no selection is reported for it; the finger
            // continues from the current offset.
            timerTask.cancel();
            timerTask = null;
        }
        // 记录按下点
        lastTouchY = event.getY();
    }


    private void handleTouchMove(MotionEvent event) {
        // 记录位移
        scrollOffset += event.getY() - lastTouchY;
        // 进位退位
        if (scrollOffset > itemSpacing * PickerView.ITEM_SPACING_RATIO / 2) {
            // 退位
            rollBackward();
            // A downward drag past half a pitch brings the entry above into the centre, and
            // subtracting a full pitch keeps the picture still: with a 125 px pitch, 70 becomes
            // −55. Only one roll happens per move event.
            scrollOffset -= itemSpacing * PickerView.ITEM_SPACING_RATIO;
        } else if (scrollOffset < -PickerView.ITEM_SPACING_RATIO * itemSpacing / 2) {
            // 进位
            rollForward();
            scrollOffset += itemSpacing * PickerView.ITEM_SPACING_RATIO;
        }
        // 记录按下点
        lastTouchY = event.getY();
        invalidate();
    }

    private void handleTouchUp(MotionEvent event) {

        // A release with no net drag rests without starting the timer, so no selection is
        // reported.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            // 创建并启动铺助线程
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new MyTimerTask(handler);
            timer.schedule(timerTask, 0, 10);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 如果没有滚动,则停止
            if (Math.abs(scrollOffset) < 2) {
                // Each tick moves the offset 2 px toward zero: from 7 it goes to 5, 3 and 1, and
                // then this branch snaps it to 0, cancels the task and reports the centred entry.
                scrollOffset = 0;
                // Messages queued before the cancel still arrive; the null check keeps them from
                // reporting the selection twice.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    notifySelected();
                }
            } else {
                // 没有达到中央,用铺助线程滚回中央
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;

            }
            invalidate();
        }

    };

    /**
     * 选项被选中时的监听
     */
    public interface onSelectListener {
        void onSelected(String selectedItem);
    }

}

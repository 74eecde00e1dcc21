/*
 * Draws a custom numeric keyboard by replacing KeyboardView's drawing with its own pass over the
 * keys of the attached Keyboard. For each key it clips the canvas to the key's rectangle, paints a
 * background chosen from the key's first code, then centres either the key's label text or its
 * icon. Both background drawables are loaded once when the view is built and reused for every key.
 */
package com.altabex.bhqb.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.altabex.bhqb.R;

import java.util.List;

/**
 * 系统键盘的重载实现，用于绘制键盘
 */
public class CustomKeyboardView extends KeyboardView {
	
	private Drawable keyDrawable;		// 数字键背景图
	private Drawable specialKeyDrawable;	// 特殊键背景图
	private Resources resources;
	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		
		resources = context.getResources();
		// Both fields load the same resource, so every key that has a code currently gets the same
		// background image.
		keyDrawable = resources.getDrawable(R.drawable.da);
		specialKeyDrawable = resources.getDrawable(R.drawable.da);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// The superclass drawing is not called, so everything visible on the keyboard comes from
		// this loop.
		List<Key> keys = getKeyboard().getKeys();
		for(Key key : keys) {
			// Saving and restoring around each key is needed because clipRect intersects with the
			// current clip; without the restore, the next key's clip would be cut down to nothing.
			canvas.save();
			// Keys in the top row are moved down one pixel, and because the bottom edge still uses
			// key.y, their rectangle is one pixel shorter.
			int y = key.y + (key.y == 0 ? 1 : 0);
			Rect rect = new Rect(key.x, y, key.x + key.width, key.y
					+ key.height);
			canvas.clipRect(rect);
			// A key without codes gets -1 and is drawn with no background.
			int code = key.codes == null || key.codes.length == 0 ? -1 : key.codes[0];
			Drawable keyBackground;
			// -3: 完成键, -5: 删除键
			if (code == Keyboard.KEYCODE_CANCEL || code == Keyboard.KEYCODE_DELETE) {
				keyBackground = specialKeyDrawable;
			} else if (-1 != code) {
				keyBackground = keyDrawable;
			} else {
				keyBackground = null;
			}
			
			if (keyBackground != null) {
				keyBackground.setState(key.getCurrentDrawableState());
				keyBackground.setBounds(rect);
				keyBackground.draw(canvas);
			}
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(50);
			paint.setColor(resources.getColor(android.R.color.black));
			
			if (key.label != null) {
				// For a key with height 120, text size 50 and descent 10, the baseline sits (120 +
				// 50 - 10) / 2 = 80 px below the key's top.
				canvas.drawText(key.label.toString(), 
					key.x + key.width / 2,
					((key.height + paint.getTextSize() - paint.descent()) / 2) + y,
					paint);
			} else if (key.icon != null) {
				
				int intrinsicWidth = key.icon.getIntrinsicWidth();
				int intrinsicHeight = key.icon.getIntrinsicHeight();
				
				// Icons keep their intrinsic size and are centred, so a 100 px wide key with a 40
				// px icon puts the icon's left edge 30 px in from the key's left.
				int iconLeft = key.x + (key.width - intrinsicWidth) / 2;
				int iconTop = y + (key.height - intrinsicHeight) / 2;
				
				key.icon.setBounds(
					iconLeft,
					iconTop, 
					iconLeft + intrinsicWidth, 
					iconTop + intrinsicHeight);
				
				key.icon.draw(canvas);
			}
			canvas.restore();
		}
	}
}

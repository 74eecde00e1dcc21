/*
 * Plays an animation on a translucent surface placed above other views: a fuse image moves from
 * the lower right along a curve while growing and rises to a fixed point. It then swells and fades
 * while 90 bubbles drift upward, fade and are removed. Frames are drawn on one shared background
 * thread, where each MSG_DRAW posts drawTask and queues the next MSG_DRAW 20 ms later. start()
 * relies on surfaceChanged having set the size and surfaceCreated having built drawTask; when the
 * last bubble is gone, release() ends the loop and hides the view.
 */
package com.altabex.bhqb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.altabex.bhqb.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class BombView extends SurfaceView implements SurfaceHolder.Callback
{

	private static final int MSG_DRAW = 10;
	private static final int BUBBLE_COUNT = 90;
	private static HandlerThread renderThread = new HandlerThread("BombView");
	static
	{
		renderThread.start();
	}
	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;
	private Fuse fuse;
	private int[] bubbleResIds;
	private boolean bubblesFading = false;
	private int explodeOffset = 0;
	/**
	 * Decoded bubble images, one slot per entry of bubbleResIds, filled lazily and recycled by
	 * release().
	 */
	private Bitmap[] bitmapCache;

	private List<Bubble> bubbles = Collections
			.synchronizedList(new LinkedList<Bubble>());
	private Random random = new Random();

	private Paint paint;
	private Handler.Callback handlerCallback = new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_DRAW:
				// Dropping any queued MSG_DRAW before re-sending keeps a single pending frame
				// request, so frames come at most about every 20 ms.
				handler.removeMessages(MSG_DRAW);
				handler.post(drawTask);
				handler.sendEmptyMessageDelayed(MSG_DRAW, 20);
				break;
			}
			return true;
		}
	};
	Handler handler = new WeakRefHandler(handlerCallback, renderThread
			.getLooper());
	private SurfaceHolder surfaceHolder = getHolder();
	DrawTask drawTask;

	public BombView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		surfaceHolder.addCallback(this);
		surfaceHolder.setKeepScreenOn(true);
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		paint = new Paint();

		bubbleResIds = new int[] { R.drawable.eh, R.drawable.es,
				R.drawable.eD, R.drawable.eI, R.drawable.eJ, R.drawable.eK,
				R.drawable.eL, R.drawable.eM, R.drawable.eN, R.drawable.ei,
				R.drawable.ej, R.drawable.ek, R.drawable.el, R.drawable.em,
				R.drawable.en, R.drawable.eo, R.drawable.ep, R.drawable.eq,
				R.drawable.er, R.drawable.et, R.drawable.eu, R.drawable.ev,
				R.drawable.ew, R.drawable.ex, R.drawable.ey, R.drawable.ez,
				R.drawable.eA, R.drawable.eB, R.drawable.eC, R.drawable.eE,
				R.drawable.eF, R.drawable.eG, R.drawable.eH };
		bitmapCache = new Bitmap[this.bubbleResIds.length];
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (canvas == null)
			return;
		// The surface is translucent, so each frame is first cleared to fully transparent pixels
		// instead of painting over the previous one.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// 导火索出现
		if (fuse == null || fuse.bitmap == null)
		{
			return;
		}
		// While the fuse's center is below centerY, it first slides left along computeFuseY with
		// scale 1 + 1.5 × offset / width. Once its center passes mid-width, it rises 5 dp per
		// frame at the scale it has reached.
		if (fuse.y + fuse.bitmap.getHeight() / 2 > this.centerY)
		{// 移动到中央
			paint.setAlpha(255);
			// 移动到中央后，执行导火索效果
			if (fuse.x + fuse.bitmap.getWidth() / 2 > this.viewWidth / 2)
			{
				fuse.scale = explodeOffset * 1.5f / viewWidth + 1;
				canvas.save();
				fuse.x = this.viewWidth * 7 / 8 - explodeOffset;
				fuse.y = (int) computeFuseY(explodeOffset);
				canvas.scale(fuse.scale, fuse.scale, fuse.x
						+ fuse.bitmap.getWidth() / 2, fuse.y
						+ fuse.bitmap.getHeight() / 2);
				canvas.drawBitmap(fuse.bitmap, fuse.x, fuse.y, paint);
				canvas.restore();
				explodeOffset += dpToPx(4);
				return;
			}
			canvas.save();
			canvas.scale(fuse.scale, fuse.scale, fuse.x
					+ fuse.bitmap.getWidth() / 2, fuse.y
					+ fuse.bitmap.getHeight() / 2);
			canvas.drawBitmap(fuse.bitmap, fuse.x, fuse.y, paint);
			canvas.restore();
			fuse.y -= dpToPx(5);
			return;
		}
		// 执行气泡冲天效果
		if (!bubblesFading)
		{
			// Fading starts once the bubble at index 0 has risen above 9/20 of the width and, once
			// set, stays on until start() clears it.
			bubblesFading = bubbles.size() > 0
					&& bubbles.get(0).y < (viewWidth * 9 / 20);
		}
		synchronized (bubbles)
		{
			// Walking backwards lets drawBubble remove the current bubble without shifting ones
			// not yet visited; index 0 is drawn last, on top.
			for (int i = bubbles.size() - 1; i >= 0 && bubbles.size() > 0; i--)
			{
				drawBubble(canvas, bubbles.get(i));
			}
		}

		// 执行导火索消失的效果
		fuse.x = this.centerX - fuse.bitmap.getWidth() / 2;
		fuse.y = this.centerY - fuse.bitmap.getHeight() / 2;
		// The fuse grows 0.2 per frame and its alpha is 85 × (5 − scale): scale 3.0 gives 170, and
		// from 5.0 on it is no longer drawn.
		fuse.scale += 0.2;
		fuse.alpha = (int) (85 * (5 - fuse.scale));
		if (fuse.alpha > 0)
		{
			paint.setAlpha(fuse.alpha);
			canvas.save();
			canvas.scale(fuse.scale, fuse.scale, this.centerX, this.centerY);
			canvas.drawBitmap(fuse.bitmap, fuse.x, fuse.y, paint);
			canvas.restore();
		}

		// 气泡释放完成后，本次效果结束
		if (bubbles.size() <= 0)
		{
			release();
			return;
		}
	}

	/**
	 * draw bubble pop effect
	 * 
	 * @param canvas
	 *            Canvas object
	 * @param bubble
	 *            Bubble object
	 */
	private void drawBubble(Canvas canvas, Bubble bubble)
	{
		// A bubble whose center is still below half the width rises 2 dp per frame without being
		// drawn. Above that, it rises 1.2 dp, grows toward scale 1.2 and, while fading, loses 12
		// alpha per frame until it is removed.
		if (bubble.y + bubble.bitmap.getHeight() / 2 > this.viewWidth / 2)
		{
			bubble.y -= dpToPx(2);
		}
		else
		{
			if (bubblesFading)
			{
				bubble.alpha -= 12;
				if (bubble.alpha < 0)
				{
					bubbles.remove(bubble);
					return;
				}
			}
			bubble.y -= dpToPx(1.2f);
			if (bubble.scale < 1.2f)
				bubble.scale += 0.015f;

			paint.setAlpha(bubble.alpha);
			canvas.save();
			canvas.scale(bubble.scale, bubble.scale, bubble.x
					+ bubble.bitmap.getWidth() / 2, bubble.y
					+ bubble.bitmap.getHeight() / 2);
			canvas.rotate(bubble.rotation, centerX, centerY);
			canvas.drawBitmap(bubble.bitmap, bubble.x, bubble.y, paint);
			canvas.restore();
		}
	}

	/**
	 * start bubble pop effect
	 */
	public void start()
	{
		// A non-null fuse means an effect is running, so repeated calls are ignored until
		// release() clears it.
		if (fuse == null)
		{
			initFuse();
			this.setVisibility(View.VISIBLE);
			createBubbles(BUBBLE_COUNT);
			explodeOffset = 0;
			bubblesFading = false;
			handler.sendEmptyMessage(MSG_DRAW);
		}
	}

	private void initFuse()
	{
		fuse = new Fuse();
		fuse.x = this.viewWidth * 7 / 8;
		fuse.y = this.viewHeight * 17 / 20;
		fuse.bitmap = BitmapUtil.decodeResource(this.getResources(),
				R.drawable.eh);
	}

	private void createBubbles(int bubbleCount)
	{
		Bubble b;

		for (int i = 0; i < bubbleCount; i++)
		{
			b = new Bubble();
			b.bitmap = randomBubbleBitmap();
			b.alpha = 155 + random.nextInt(100);
			b.scale = 0.6f + random.nextFloat() * 0.4f;
			// Angles are spread evenly over the circle and mapped into -180..180: with 90 bubbles,
			// i = 60 gives 240, stored as -120.
			b.rotation = i * 360 / bubbleCount;
			if (b.rotation > 180)
				b.rotation -= 360;
			b.x = this.viewWidth / 2 - b.bitmap.getWidth() / 2;

			float position = 0;
			// Later checks override earlier ones, so i % 5 wins over i % 3, which wins over i % 2,
			// and other indices start at 0. At width 1000, i = 4 gives 106.7, i = 9 gives 265 and
			// i = 7 gives 0, each minus the image height.
			if (i % 2 == 0)
				position = this.viewWidth * 0.1f + this.viewWidth * 0.15f * i
						/ bubbleCount;
			if (i % 3 == 0)
				position = this.viewWidth * 0.25f + this.viewWidth * 0.15f * i
						/ bubbleCount;
			if (i % 5 == 0)
				position = this.viewWidth * 0.4f + this.viewWidth * 0.12f
						* random.nextFloat();

			b.y = position - b.bitmap.getHeight();
			// Inserting at the front leaves the last bubble created at index 0. It is then set 5
			// dp above 0.52 of the width with alpha 1, and its height decides when fading begins.
			bubbles.add(0, b);
		}
		bubbles.get(0).y = this.viewWidth * 0.52f - dpToPx(5);
		bubbles.get(0).alpha = 1;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		this.viewWidth = w;
		this.viewHeight = h;
		this.centerX = this.viewWidth / 2;
		// centerY is taken from the width, so the point where the fuse settles and the bubbles
		// rotate is (w/2, w/2).
		this.centerY = this.viewWidth / 2;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (drawTask == null)
		{
			drawTask = new DrawTask(holder, this);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{

	}

	// / inner classes ///
	/**
	 * draw task thread runnable
	 */
	class DrawTask implements Runnable
	{
		private BombView view;
		private SurfaceHolder holder;

		public DrawTask(SurfaceHolder holder, BombView view)
		{
			this.view = view;
			this.holder = holder;
		}

		@SuppressLint("WrongCall")
		@Override
		public void run()
		{
			Canvas canvas = null;
			try
			{
				// lockCanvas can return null before the surface is ready, which onDraw ignores;
				// the canvas is unlocked and posted only when one was obtained.
				canvas = holder.lockCanvas();
				synchronized (holder)
				{
					view.onDraw(canvas); // 真正的绘图方法
				}
			}
			finally
			{
				if (canvas != null)
				{
					try
					{
						holder.unlockCanvasAndPost(canvas); // 结束锁定画图，并提交改变。
					}
					catch (Exception e)
					{
					}
				}
			}
		}
	}

	
	/**
	 * bubble that appear in the view
	 * 
	 */
	class Bubble
	{
		public Bitmap bitmap;
		public float y = 0;
		public float x = 0;
		public float scale = 1;
		public int rotation = 0;
		public int alpha = 255;

		public Bubble()
		{
			this.bitmap = randomBubbleBitmap();
		}
	}

	class Fuse
	{
		public Bitmap bitmap;
		public int x;// x coord
		public int y;// y coord
		public float scale;
		public int alpha;
	}
	// / end inner classes ///

	// /helping methods ///
	private Bitmap randomBubbleBitmap()
	{
		int idx;
		Bitmap bitmap;

		idx = random.nextInt(bubbleResIds.length);
		bitmap = bitmapCache[idx];
		// A missing or recycled entry is decoded again, so a later start() still gets images after
		// release() recycled the cache.
		if (bitmap == null || bitmap.isRecycled())
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inMutable = true;
			bitmapCache[idx] = bitmap = BitmapUtil.decodeResourceWithOptions(getResources(),
					bubbleResIds[idx], options);
		}
		return bitmap;
	}
	
	private float computeFuseY(float xOffset)
	{
		// y shrinks with the square of the offset, moving the fuse up the screen. With height
		// 1000, a is 909 because of integer division, so offset 100 gives 909 − 90 = 819.
		final float a = this.viewHeight * 10 / 11;
		final float c = (float) -9 / 1000;

		return a + c * xOffset * xOffset;
	}

	public float dpToPx(float dp)
	{
		return dp * getResources().getDisplayMetrics().density;
	}
	
	private void release()
	{
		// Removing every message and callback ends the frame loop; the visibility change is posted
		// because this runs on the render thread when called from onDraw.
		handler.removeCallbacksAndMessages(null);
		post(new Runnable()
		{
			@Override
			public void run()
			{
				setVisibility(View.INVISIBLE);
			}
		});
		fuse = null;
		for (Bitmap b : bitmapCache)
		{
			if (b != null && !b.isRecycled())
				b.recycle();
		}
	}
	// /end helping methods //
	
	public void clearBubbles()
	{
		this.bubbles.clear();
		release();
	}
}

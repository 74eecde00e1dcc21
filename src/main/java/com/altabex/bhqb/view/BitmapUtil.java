/*
 * Decodes drawable resources into bitmaps, returning null instead of throwing when resources are
 * null or decoding fails; the plain variant passes null options.
 */
package com.altabex.bhqb.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil
{
	private static final String TAG = BitmapUtil.class.getSimpleName();

	public static Bitmap decodeResource(Resources res, int resId)
	{
		return decodeResourceWithOptions(res, resId, null);
	}
	
	public static Bitmap decodeResourceWithOptions(Resources res, int resId, BitmapFactory.Options opts)
	{	
		Bitmap b = null;
		try
		{
			if (res != null)
			{
				b = BitmapFactory.decodeResource(res, resId, opts);
			}
		}
		catch (OutOfMemoryError e)
		{
			// After running out of memory, a collection is requested and null is still returned.
			Runtime.getRuntime().gc();
		}
		catch (Exception e)
		{
		}
		return b;
	}
}

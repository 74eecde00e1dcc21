/*
 * Gathers static helpers for files, bitmaps, map locations and time text. The .jpg helpers scan a
 * directory, and the location helpers turn an AMapLocation into display lines or a fixed-order
 * string array. formatTime shares one cached SimpleDateFormat whose pattern each call resets. The
 * synchronized methods all lock on the class, so they also wait for each other.
 */
package com.altabex.bhqb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

	/**
	 * 打开webview的URL
	 */
	public static final String LOCATION_PAGE_URL = "file:///android_asset/location.html";
	/**
	 * Computed once at class load from the external storage root; it ends with a separator, so a
	 * file name can be appended directly.
	 */
	public static String liveDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + ".altaBex" + File.separator + "live"+File.separator ;
	public static final String URL_KEY = "URL";
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	/**
	 * Created by the first formatTime call and reused afterwards with a new pattern each time;
	 * only formatTime touches it.
	 */
	private static SimpleDateFormat dateFormat = null;

	/**
	 * 统计文件夹下面的jpg文件
	 * 
	 * @param path
	 * @return
	 */
	public static int countJpgFiles(String path) {
		File file = new File(path);
		File[] array = file.listFiles();
		int count = 0;

		// listFiles gives null for a missing or unreadable directory, which the loop condition
		// turns into a count of 0. Subdirectories are counted recursively and the suffix match is
		// case-sensitive: a.jpg, b.JPG and sub/c.jpg count as 2.
		for (int i = 0; array != null && i < array.length; i++) {
			String name = array[i].getName();

			if (array[i].isDirectory()) {// 如果是目录
				count += countJpgFiles(array[i].toString() + "/");
			} else if (array[i].isFile())// 如果是文件
			{
				if (name.endsWith(".jpg"))
					count++;
			}
		}
		return count;
	}

	/**
	 * 列出文件名。
	 * 
	 * @param path
	 * @return
	 */
	public static List<String> listJpgNames(String path) {
		List<String> list = new ArrayList<String>();
		File f = new File(path);
		File flist[] = f.listFiles();
		// A missing or empty directory yields null rather than an empty list, while a directory
		// holding only other files yields an empty list. Only direct children are checked, with no
		// recursion.
		if (flist == null || flist.length == 0) {
			list = null;
		} else {
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isFile()
						& flist[i].getName().endsWith(".jpg"))
					list.add(flist[i].getName());
			}
		}
		return list;
	}

	/**
	 * 解析图片资源文件
	 * 
	 * @param pathName
	 * @return
	 */
	public static Bitmap decodeBitmap(String pathName) {
		// Null comes back when the file is missing or BitmapFactory cannot decode it; the stream
		// is closed right after decoding.
		Bitmap bitmap = null;
		try {
			FileInputStream fileInputStream = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(fileInputStream);
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 返回位置的描述信息
	 * 
	 * @param location
	 * @return
	 */
	public static synchronized String describeLocation(AMapLocation location) {
		if (location == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Coordinates are added only when getErrorCode() returns 0. Any other value gives just the failure
		// text.
		if (location.getErrorCode() == 0) {
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			// 如果所在的Provider是网络
			if (!location.getProvider().equalsIgnoreCase("gps")) {
				sb.append("国    家    : " + location.getCountry() + "\n");
				sb.append("省            : " + location.getProvince() + "\n");
				sb.append("市            : " + location.getCity() + "\n");
				sb.append("区            : " + location.getDistrict() + "\n");
				sb.append("地    址    : " + location.getAddress() + "\n");
			}
		} else {
			sb.append("定位失败");
		}
		return sb.toString();
	}

	/**
	 * 数组的方式返回位置的信息
	 * 
	 * @param location
	 * @return
	 */
	public static synchronized String[] toStringArray(AMapLocation location) {
		if (location == null) {
			return null;
		}
		if (location.getErrorCode() == 0) {
			// 如果所在的Provider是GPS
			if (location.getProvider().equalsIgnoreCase("gps")) {

			}
		}
		// The order is fixed: latitude, longitude, then country, province, city, district, street. Callers read the values by
		// position.
		return new String[] { String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()),
				String.valueOf(location.getCountry()),
				String.valueOf(location.getProvince()),
				String.valueOf(location.getCity()),
				String.valueOf(location.getDistrict()),
				String.valueOf(location.getStreet()) };
	}

	/**
	 * 格式化时间
	 * 
	 * @param milliseconds
	 *            时间毫秒参数
	 * @param format
	 *            返回的日期格式
	 * @return 指定格式化后的时间
	 */
	public static synchronized String formatTime(long milliseconds, String format) {
		// A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss; if building the formatter
		// throws, dateFormat stays null and the text NULL is returned.
		if (TextUtils.isEmpty(format))
			format = "yyyy-MM-dd HH:mm:ss";
		if (dateFormat == null)
			try {
				dateFormat = new SimpleDateFormat(format, Locale.CHINA);
			} catch (Throwable e) {

			}
		else {
			dateFormat.applyPattern(format);
		}
		// Zero or negative input means now, so formatTime(0, null) formats the current time.
		if (milliseconds <= 0)
			milliseconds = System.currentTimeMillis();
		if( dateFormat == null ){
		    return "NULL";
		}
		return dateFormat.format(milliseconds);
	}

	/**
	 * Splits on runs of whitespace; leading whitespace gives an empty first element, so " a  b"
	 * yields "", "a", "b", while trailing whitespace adds nothing.
	 */
	public String[] splitWhitespace(String s) {
		return s.split("\\s+");
	}
}

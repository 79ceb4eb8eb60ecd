/*
 * Static helpers for a mobile client, used through the class name and never instantiated: relative
 * and absolute time text, distance and count formatting, splitting and parsing strings, recursive
 * file and asset copying and deletion, bitmap decoding, rotation and saving, video metadata and
 * transcoding arguments, contact reading and request parameter building. Date text is parsed and
 * formatted through shared SimpleDateFormat instances whose time zone is set to Asia/Shanghai on
 * every getter call. The static scanner field is the one piece of state that calls share:
 * scanMediaFile replaces it each time, while scanMediaFiles only creates it when it is null.
 * Methods that recycle their input Bitmap require the caller to keep only the returned one.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.trinea.android.common.util.StringUtils;

import com.qd.recorder.Util;
import com.prilatia.up.UPApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.util.EncodingUtils;

public class MediaUtils {

	/**
	 * Thresholds for getTimeAgo, which picks the largest unit reached; a month is taken as 30 days
	 * and a year as 365 days. The fields are public and not final, so changing one changes every
	 * later label.
	 */
	public static long MILLIS_PER_MINUTE = 60 * 1000;
	public static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
	public static long MILLIS_PER_MONTH = 30 * MILLIS_PER_DAY;
	public static long MILLIS_PER_YEAR = 365 * MILLIS_PER_DAY;
	/**
	 * Shared by scanMediaFile, which replaces it on each call, and scanMediaFiles, which builds it
	 * only when null and otherwise reuses whatever connection and listener it already holds.
	 */
	static MediaScannerConnection scanner;

	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * The instance getDateTimeFormat hands out, and so the one used by millisSince,
	 * formatRelativeDate and formatNow; its zone is set inside the getter, not here.
	 */
	private static SimpleDateFormat beijingDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"MM月dd日 HH:mm:ss");
	private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * Accepts either epoch milliseconds as digits or "yyyy-MM-dd HH:mm:ss" read as Asia/Shanghai
	 * time. Times in the future clamp to 0, and text that fits neither form also yields 0, so
	 * callers can't tell "just now" from unparseable input.
	 */
	public static long millisSince(String dateTime) {
		long millis = 0;
		try {
			long dateTimeNum = Long.parseLong(dateTime);
			millis = System.currentTimeMillis() - dateTimeNum;
			if (millis < 0) {
				millis = 0;
			}

		} catch (Exception e) {
			// Reached for any non-numeric text, null included, since Long.parseLong throws for
			// both. A failed parse leaves date null and the result stays 0.
			Date date = null;
			try {
				date = getDateTimeFormat().parse(dateTime);
			} catch (Exception e1) {
			}
			if (date != null) {
				millis = System.currentTimeMillis() - date.getTime();
				if (millis < 0) {
					millis = 0;
				}
			}
		}
		return millis;
	}

	/**
	 * Integer division truncates, so only the whole count of the largest unit is shown. For
	 * example 5,400,000 ms (90 minutes) passes the hour threshold and gives "1小时前", and 45 days
	 * gives "1月前". Anything under a minute, including the 0 returned for bad input, becomes
	 * seconds, so unparseable text shows "0秒前".
	 */
	public static String getTimeAgo(String dateTime) {
		long millis = millisSince(dateTime);
		StringBuffer result = new StringBuffer("");
		if (millis >= MILLIS_PER_YEAR) {
			result.append(String.valueOf(millis / MILLIS_PER_YEAR));
			result.append("年前");
		} else if (millis >= MILLIS_PER_MONTH) {
			result.append(String.valueOf(millis / MILLIS_PER_MONTH));
			result.append("月前");
		} else if (millis >= MILLIS_PER_DAY) {
			result.append(String.valueOf(millis / MILLIS_PER_DAY));
			result.append("天前");
		} else if (millis >= MILLIS_PER_HOUR) {
			result.append(String.valueOf(millis / MILLIS_PER_HOUR));
			result.append("小时前");
		} else if (millis >= MILLIS_PER_MINUTE) {
			result.append(String.valueOf(millis / MILLIS_PER_MINUTE));
			result.append("分钟前");
		} else {
			result.append(String.valueOf(millis / 1000));
			result.append("秒前");
		}

		return result.toString();
	}

	/**
	 * Resets the zone on each call, so any zone change a caller makes on the returned object lasts
	 * only until the next call.
	 */
	public static SimpleDateFormat getDateTimeFormat() {
		beijingDateTimeFormat.setTimeZone(TimeZone
				.getTimeZone("Asia/Shanghai"));
		return beijingDateTimeFormat;
	}

	public static SimpleDateFormat getChineseDateFormat() {
		chineseDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return chineseDateFormat;
	}

	public static SimpleDateFormat getShortDateFormat() {
		shortDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return shortDateFormat;
	}

	/**
	 * Formats a date relative to today.
	 * 
	 * @param strDate
	 *            yyyy-MM-dd HH:mm:ss, MM月dd日 HH:mm:ss or MM-dd HH:mm
	 */
	public static String formatRelativeDate(String strDate) {
		String result = "";

		if (strDate == null || "".equals(strDate)) {
			return result;
		}
		Date date = null;
		try {
			date = getDateTimeFormat().parse(strDate);
		} catch (Exception e) {
		}

		// Only the first pattern carries a year, so hasYear records which pattern matched. The two
		// later patterns leave the parsed year at the formatter's default, which is replaced
		// further down.
		boolean hasYear = date != null;
		if (date == null) {
			date = null;
			try {
				date = getChineseDateFormat().parse(strDate);
			} catch (Exception e) {
			}
		}

		if (date == null) {
			date = null;
			try {
				date = getShortDateFormat().parse(strDate);
			} catch (Exception e) {
			}
		}
		if (date == null) {
			return "";
		}
		Calendar today = Calendar.getInstance();
		// Moves a yearless date into the current year, using the same Asia/Shanghai zone the
		// yearless patterns were parsed in, so that the comparisons below do not put it in the
		// "history" branch.
		if (!hasYear) {
			Calendar parsed = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
			parsed.setTime(date);
			parsed.set(Calendar.YEAR, today.get(Calendar.YEAR));
			date = parsed.getTime();
		}
		// today no hms
		Calendar todayNoHMS = Calendar.getInstance();
		todayNoHMS.set(Calendar.YEAR, today.get(Calendar.YEAR));
		todayNoHMS.set(Calendar.MONTH, today.get(Calendar.MONTH));
		todayNoHMS.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
		todayNoHMS.set(Calendar.HOUR_OF_DAY, 0);
		todayNoHMS.set(Calendar.MINUTE, 0);
		todayNoHMS.set(Calendar.SECOND, 0);

		/* 本年1月1日0点0分0秒 */
		Calendar beginOfYear = Calendar.getInstance();
		beginOfYear.set(Calendar.YEAR, today.get(Calendar.YEAR));
		beginOfYear.set(Calendar.MONTH, 0);
		beginOfYear.set(Calendar.DAY_OF_MONTH, 1);
		beginOfYear.set(Calendar.HOUR_OF_DAY, 0);
		beginOfYear.set(Calendar.MINUTE, 0);
		beginOfYear.set(Calendar.SECOND, 0);

		Calendar calDateTime = Calendar.getInstance();
		calDateTime.setTime(date);

		SimpleDateFormat dateFormat = null;
		// Anything after today's midnight, future times included, shows only "HH:mm". Earlier
		// dates within the current year show "MM-dd HH:mm". Older dates, and a date exactly equal
		// to either boundary (neither after nor before), show "yyyy-MM-dd".
		if (calDateTime.after(todayNoHMS)) {
			// 今天
			dateFormat = new SimpleDateFormat("HH:mm");
		} else if (calDateTime.after(beginOfYear)
				&& calDateTime.before(todayNoHMS)) {
			// 昨天、今年之内
			dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		} else {
			// 历史
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}
		result = dateFormat != null ? dateFormat.format(date) : "";
		return result;
	}

	/**
	 * Whole kilometres are truncated: "1500" gives "1千米" and "800" gives "800米". Null or
	 * non-numeric input is caught as NumberFormatException and returns "".
	 */
	public static String formatMeters(String distance) {
		String result = "";
		int distanceNum = 0;

		try {
			StringBuffer str = new StringBuffer("");
			distanceNum = Integer.parseInt(distance);
			if (distanceNum >= 1000) {
				str.append(String.valueOf(distanceNum / 1000));
				str.append("千米");
			} else {
				str.append(distanceNum);
				str.append("米");
			}
			result = str.toString();
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * The context is cast to Activity, so it must be one; the window token comes from its content
	 * view, which works whatever view currently has focus.
	 */
	public static void hideKeyboard(Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(((Activity) context).findViewById(
								android.R.id.content).getWindowToken(),
						0);
	}

	/**
	 * Asks the ActivityManager for at most 100 tasks and returns its list as is.
	 */
	public static List<RunningTaskInfo> getRunningTasks2(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(100);
		return runningTaskInfos;
	}

	public static void showKeyboard(Context context, View focusedEditText) {
		// Focus comes first so the input method has a focused view to attach to; SHOW_IMPLICIT
		// leaves the system free to ignore the request.
		focusedEditText.requestFocus();
		final InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(focusedEditText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Chooses which size suffix to append. With useSmallImage STATE_INT_0, widthType KIND_2 gets
	 * SUFFIX_300 and every other widthType gets SUFFIX_600. STATE_INT_1 gets SUFFIX_600 and
	 * STATE_INT_2 gets SUFFIX_300. Any other useSmallImage value returns baseUrl unchanged, with
	 * no ".jpg" added.
	 */
	public static String buildImageUrl(String baseUrl, int useSmallImage,
			int widthType) {

		String imageUrl = baseUrl;
		if (useSmallImage == Constants.STATE_INT_0) {

			
			if(widthType == Constants.KIND_1){
				imageUrl = appendJpgSuffix(baseUrl, Constants.SUFFIX_600);
				
			}else if(widthType == Constants.KIND_2){
				
				imageUrl = appendJpgSuffix(baseUrl, Constants.SUFFIX_300);
				
			}else{
				imageUrl = appendJpgSuffix(baseUrl, Constants.SUFFIX_600);
			}
		} else if (useSmallImage == Constants.STATE_INT_1) {
			imageUrl = appendJpgSuffix(baseUrl, Constants.SUFFIX_600);

		} else if (useSmallImage == Constants.STATE_INT_2) {
			imageUrl = appendJpgSuffix(baseUrl, Constants.SUFFIX_300);
		}

		return imageUrl;
	}

	/**
	 * When StringUtils.isEmpty reports the base empty, it is returned as given; otherwise the
	 * suffix and ".jpg" are appended, so "pic" with suffix "_s" becomes "pic_s.jpg".
	 */
	public static String appendJpgSuffix(String baseUrl, String suffix) {

		String imageUrl = baseUrl;
		if (StringUtils.isEmpty(baseUrl)) {
			return imageUrl;
		}

		imageUrl = baseUrl + suffix + ".jpg";

		return imageUrl;
	}

	public static boolean isValidEmail(String email) {
		// String.matches must cover the whole input: word characters, optionally joined by -, + or
		// ., then @, then a domain that needs at least one dot before its last part.
		String pattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return email.matches(pattern);
	}

	/**
	 * Empty pieces are dropped, so "a,,b" split on "," gives [a, b]. String.split already drops
	 * trailing empties but keeps a leading one, which the filter removes.
	 */
	public static ArrayList<String> splitToStrings(String orig, String regex) {
		ArrayList<String> strings = new ArrayList<String>();
		String chars[] = orig.split(regex);
		for (int i = 0; i < chars.length; i++) {
			if (!StringUtils.isEmpty(chars[i])) {
				strings.add(chars[i]);
			}
		}
		return strings;
	}

	/**
	 * Same filtering as splitToStrings, then each piece is parsed; a non-numeric piece throws
	 * NumberFormatException out of the method.
	 */
	public static ArrayList<Integer> splitToIntegers(String orig, String regex) {
		ArrayList<Integer> strings = new ArrayList<Integer>();
		String chars[] = orig.split(regex);
		for (int i = 0; i < chars.length; i++) {
			if (!StringUtils.isEmpty(chars[i])) {
				strings.add(Integer.parseInt(chars[i]));
			}
		}
		return strings;
	}

	/**
	 * No empty-piece filter here, so a leading or inner empty piece such as in "1,,2" reaches
	 * Integer.parseInt and throws.
	 */
	public static ArrayList<Integer> splitToIntegerList(String orig,
			String regex) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		String chars[] = orig.split(regex);
		for (int i = 0; i < chars.length; i++) {
			result.add(Integer.parseInt(chars[i]));
		}
		return result;
	}

	/**
	 * Pixel height of the default display as reported for the activity's window manager, at the
	 * current orientation.
	 */
	public static int getScreenHeight(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getScreenWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Recurses into subdirectories and sums file lengths only; directory entries themselves add
	 * nothing.
	 */
	public static long getFolderSize(File folder) throws Exception {
		long size = 0;
		File[] fileList = folder.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
	/**
	 * 12288 is U+3000, the ideographic space, mapped to an ASCII space. Characters 65281 to 65374
	 * (U+FF01 to U+FF5E) are the full-width forms of ASCII 33 to 126, so subtracting 65248 maps
	 * them across; for example full-width 'Ａ' (65313) becomes 'A' (65).
	 */
	public static String toHalfWidth(String str){
		char[] chars = str.toCharArray();
		for(int i = 0; i < chars.length; ++i){
			if(chars[i] == 12288){
				chars[i] = ' ';
			}
			else if(chars[i] > 65280 && chars[i] < 65375){
				chars[i] = (char)(chars[i] - 65248);
			}
		}
		return new String(chars);
	}
	/**
	 * Children are removed before their directory, because a non-empty directory can't be deleted.
	 * Returns true whenever the path existed, whether or not the deletes succeeded. A missing path
	 * prints a message to standard output and returns false.
	 */
	public static boolean deleteRecursively(File folder) {
		
		boolean existed = false;

		File file = folder;
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File children[] = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					deleteRecursively(children[i]);
				}
				
			}
			file.delete();
			existed = true;
		} else {
			System.out.println("所删除的文件不存在！" + '\n');

		}

		return existed;
	}

	/**
	 * Deletes files at every depth but leaves every directory in place, the top one included.
	 * Returns false when the path is missing or not a directory; otherwise true only if this level
	 * contained at least one subdirectory.
	 */
	public static boolean deleteDirectoryContents(String path) {
		boolean foundDirectory = false;
		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		foundDirectory = false;
		String[] fileNames = dirFile.list();
		for (int i = 0; i < fileNames.length; i++) {
			File file;
			// Avoids a doubled separator when the caller's path already ends with one.
			if (path.endsWith(File.separator)) {
				file = new File(path + fileNames[i]);
			} else {
				file = new File(path + File.separator + fileNames[i]);
			}

			if (file.isFile()) {
				file.delete();
			}
			if (file.isDirectory()) {
				deleteDirectoryContents(path + "/" + fileNames[i]);
				foundDirectory = true;
			}
		}
		return foundDirectory;
	}

	/**
	 * Fills the request with device, build and app fields. "loc" is sent only when a cipher is
	 * given, and holds the encrypted "latitude,longitude" text. NameNotFoundException from
	 * getChannelId propagates to the caller. This overload and the Map overload put the same keys,
	 * so a change to one should be mirrored in the other.
	 */
	public static void putCommonParams(AesCipher locationInfo,
			AjaxParams ajaxParams, Context context) throws Exception {

		String osVersion = android.os.Build.VERSION.RELEASE;
		String brand = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER; 
		// "1" when the application instance is in debug mode, "0" otherwise.
		String jbk = UPApplication.getInstance().debugMode ? "1" : "0";
		String udid = getDeviceId2(context);
		String appVersion = getAppVersionName(context);

		String location = getSavedLocation(context);
		String market = getChannelId(context);

		ajaxParams.put("client", "android");// 平台
		ajaxParams.put("mobile_type", brand);// 品牌
		ajaxParams.put("os_version", osVersion);// 系统版本
		ajaxParams.put("device_name", manufacturer + " " + brand); // 品牌
		ajaxParams.put("jbk", jbk);// 是否越狱
		ajaxParams.put("market", market);// 渠道
		ajaxParams.put("udid", udid);// 设备id
		ajaxParams.put("app_version", appVersion);// 应用版本

		if (locationInfo != null) {
			ajaxParams.put("loc", locationInfo.encrypt(location));
		}

		ajaxParams.put("mac", "");
		ajaxParams.put("lang", "zh-Hans");
		ajaxParams.put("country_code", "");
	}

	/**
	 * Missing coordinates default to "", so with nothing saved the result is just ",".
	 */
	private static String getSavedLocation(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.KEY_LOCATION, Context.MODE_PRIVATE);
		StringBuilder builder = new StringBuilder();
		builder.append(prefs.getString("latitude", ""));
		builder.append(",");
		builder.append(prefs.getString("longitude", ""));
		return builder.toString();
	}

	/**
	 * Same fields and order as the AjaxParams overload, written into a plain Map instead.
	 */
	public static void putCommonParams(AesCipher locationInfo,
			Map<String, String> ajaxParams, Context context) throws Exception {

		String osVersion = android.os.Build.VERSION.RELEASE;
		String brand = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER;
		String jbk = UPApplication.getInstance().debugMode ? "1" : "0";
		String udid = getDeviceId2(context);
		String appVersion = getAppVersionName(context);

		String location = getSavedLocation(context);
		String market = getChannelId(context);

		ajaxParams.put("client", "android");// 平台
		ajaxParams.put("mobile_type", brand);// 品牌
		ajaxParams.put("os_version", osVersion);// 系统版本
		ajaxParams.put("device_name", manufacturer + " " + brand); // 品牌
		ajaxParams.put("jbk", jbk);// 是否越狱
		ajaxParams.put("market", market);// 渠道
		ajaxParams.put("udid", udid);// 设备id
		ajaxParams.put("app_version", appVersion);// 应用版本

		if (locationInfo != null) {
			ajaxParams.put("loc", locationInfo.encrypt(location));
		}

		ajaxParams.put("mac", "");
		ajaxParams.put("lang", "zh-Hans");
		ajaxParams.put("country_code", "");

	}

	/**
	 * Reads the TD_CHANNEL_ID entry from the application's manifest meta-data and logs it; a
	 * missing entry returns null.
	 */
	private static String getChannelId(Context context)
			throws NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Bundle metaData = info.metaData;
		String TD_CHANNEL_ID = metaData.getString("TD_CHANNEL_ID");
		Logger.logDebug("TD_CHANNEL_ID----" + TD_CHANNEL_ID);
		return TD_CHANNEL_ID;
	}

	/**
	 * Looks up a hard-coded package name rather than context.getPackageName(). Any failure is
	 * printed and yields "", and an empty version name is also normalised to "".
	 */
	private static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo("com.prilatia.up", 0);
			versionName = pinfo.versionName;
			if (TextUtils.isEmpty(versionName))
				versionName = "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Returns TelephonyManager.getDeviceId() as is, which can be null, and the call needs
	 * phone-state permission.
	 */
	public static String getDeviceId2(Context context) {
		String uuid = "";

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiStr = tm.getDeviceId();
		uuid = imeiStr;

		return uuid;
	}

	/**
	 * Creates the "resource" folder under Constants.ROOT_DIR, then copies one fixed raw resource
	 * to targetPath only if that file does not exist yet. Returns true when the file was already
	 * there or the copy finished, and false when any exception was caught.
	 */
	public static boolean copyRawResource(Context context, String targetPath) {

		boolean result = false;
		try {

			File targetFolder = new File(Constants.ROOT_DIR + "resource");
			if (!targetFolder.exists()) {
				targetFolder.mkdirs();
			}

			File targetFile = new File(targetPath);
			if (!targetFile.exists()) {
				Log.e("cc", "file");
				InputStream is = context.getResources().openRawResource(com.prilatia.up.R.raw.telephoneareacode);

				if (is == null) {
					Log.e("cc", "is null");
				}
				FileOutputStream fos = new FileOutputStream(targetPath);
				if (fos != null) {
					Log.e("cc", "fos null");
				}
				byte[] buffer = new byte[1024];
				int count = 0;
				// Copies in 1 KB chunks until read returns 0 or -1, flushing after each write.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					fos.flush();
				}
				fos.close();
				is.close();
			}
			result = true;
		} catch (java.io.FileNotFoundException e) {
			Log.e("cc", "File not found");
			e.printStackTrace();

		} catch (java.io.IOException e) {
			Log.e("cc", "IO exception");
			e.printStackTrace();

		} catch (Exception e) {
			String errMessage = e.toString();
			Log.e("cc", "exception " + errMessage);
		}

		return result;
	}

	/**
	 * Returns at once if the target folder already exists, so an existing copy is never refreshed.
	 * Names containing a dot are treated as files and all others as subfolders, copied
	 * recursively. Child names are concatenated directly onto targetFolderPath, so it must end
	 * with a separator. An empty assetsFolderName means the assets root.
	 */
	public static void copyAssetsDirectory(String assetsFolderName,
			String targetFolderPath, Context context) {

		File targetFolder = new File(targetFolderPath);
		if (targetFolder.exists()) {
			return;
		}

		String[] assetsFileList = null;
		try {
			assetsFileList = context.getResources().getAssets()
					.list(assetsFolderName);
		} catch (IOException e1) {
			return;
		}

		if (!targetFolder.exists()) {
			if (!targetFolder.mkdirs()) {
			}

		}
		for (int i = 0; i < assetsFileList.length; i++) {
			String assetsFileName = assetsFileList[i];
			// An I/O failure on one entry is printed and the loop goes on with the next entry.
			try {
				if (assetsFileName.contains(".")) {
					File targetFile = new File(targetFolder, assetsFileName);
					if (targetFile.exists()) {
						targetFile.delete();
					}
					InputStream myInput;
					if (assetsFolderName.length() != 0) {
						myInput = context.getAssets().open(
								assetsFolderName + "/" + assetsFileName);
					} else {
						myInput = context.getAssets().open(assetsFileName);
					}
					OutputStream myOutput = new FileOutputStream(targetFile);
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}

					myInput.close();
					myOutput.close();
				} else {
					if (assetsFolderName.length() == 0) {
						copyAssetsDirectory(assetsFileName, targetFolderPath
								+ assetsFileName + "/", context);
					} else {
						copyAssetsDirectory(assetsFolderName + "/"
								+ assetsFileName, targetFolderPath
								+ assetsFileName + "/", context);
					}
				}
			} catch (FileNotFoundException fnfe) {
				fnfe.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	public static byte[] bitmapToPngBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * An empty array gives null without decoding; data BitmapFactory can't decode also gives null.
	 */
	public static Bitmap bytesToBitmap(byte[] bytes) {
		Bitmap bm = null;
		if (bytes.length != 0) {
			bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bm;
	}

	/**
	 * The file is created or overwritten at path. The stream is closed even if compress throws,
	 * but bm is recycled only on success, after which the caller must not use it.
	 */
	public static void saveBitmapAsPng(String path, Bitmap bm)
			throws IOException {
		File newCoverFile = new File(path);
		BufferedOutputStream out = new BufferedOutputStream(
				new FileOutputStream(newCoverFile));
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		bm.recycle();
	}

	/**
	 * 获取视频的缩略图 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
	 * 如果想要的缩略图的宽和高都小于MICRO_KIND，则类型要使用MICRO_KIND作为kind的值，这样会节省内存。
	 * 
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            指定输出视频缩略图的宽度
	 * @param height
	 *            指定输出视频缩略图的高度度
	 * @param kind
	 *            参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 *            其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
	 * @return 指定大小的视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		// 获取视频的缩略图
		Bitmap bitmap = null;
		// The first thumbnail is at the size of the given kind and is only logged.
		// extractThumbnail then scales and centre-crops it to width by height, and
		// OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap != null) {
			System.out.println("w" + bitmap.getWidth());
			System.out.println("h" + bitmap.getHeight());
		}

		bitmap = ThumbnailUtils
				.extractThumbnail(bitmap, width, height,
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public static Bitmap createVideoThumbnail(String videoPath, int kind) {
		return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
	}

	/**
	 * The original is recycled, so only the returned bitmap may be used afterwards; filter is
	 * false, so there is no smoothing.
	 */
	public static Bitmap rotateBitmap(Bitmap original, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap result = Bitmap.createBitmap(original, 0, 0,
				original.getWidth(), original.getHeight(), matrix, false);
		original.recycle();
		return result;
	}

	/**
	 * Duration metadata is in milliseconds and is truncated to whole seconds, so 12,900 ms gives
	 * 12. Empty paths return 0 without touching the retriever.
	 */
	public static int getVideoDurationSeconds(String videoPath) {
		int secondsLength = 0;
		if (StringUtils.isEmpty(videoPath)) {
			return secondsLength;
		}

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			Integer millisLength = Integer
					.valueOf(retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			secondsLength = millisLength / 1000;
		} finally {
			// release runs in finally so the retriever is freed even when setDataSource or the
			// parse throws.
			try { // release() declares IOException since API 29
				retriever.release();
			} catch (java.io.IOException e) {
			}
		}
		return secondsLength;
	}

	/**
	 * Two-pass decode of the file at videoPath as an image: the first pass fills only outWidth and
	 * outHeight, and the second decodes at the chosen inSampleSize, a power-of-two-or-not ratio
	 * that BitmapFactory may round down.
	 */
	public static Bitmap decodeSampledBitmap(String videoPath, float maxHeight, float maxWidth) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(videoPath, options);

		// Calculate inSampleSize
		options.inJustDecodeBounds = false;
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		int inSampleSize = 1;

		// Square images take the width branch. Example: a 4000-wide landscape image with maxWidth 800
		// gets inSampleSize 5. Ratios under 1 are raised to 1 below.
		if (outWidth > outHeight && outWidth > maxWidth) {
			inSampleSize = (int) (options.outWidth / maxWidth);
		} else if (outWidth < outHeight && outHeight > maxHeight) {
			inSampleSize = (int) (options.outHeight / maxHeight);
		} else {
			inSampleSize = (int) (options.outWidth / maxWidth);
		}

		if (inSampleSize <= 0)
			inSampleSize = 1;
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		return BitmapFactory.decodeFile(videoPath, options);
	}

	/**
	 * Decodes a scaled copy bounded by 480 by 640 and hands it to BitmapLoader.saveBitmap;
	 * failures are printed. compressImagePath is returned whether or not the save worked.
	 */
	public static String compressAndSaveImage(final String imagePath,
			int viewWidth, int viewHeight, String compressImagePath) {

		Bitmap bitmap = BitmapLoader.decodeScaledBitmap(imagePath, 480, 640);

		try {
			Bitmap compressImage = BitmapLoader.saveBitmap(imagePath,
					compressImagePath, bitmap);
			if (compressImage != null) {
				compressImage.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return compressImagePath;
	}

	/**
	 * Produces the same "yyyy-MM-dd HH:mm:ss" Asia/Shanghai form that millisSince and
	 * formatRelativeDate parse.
	 */
	public static String formatNow() {
		return getDateTimeFormat().format(new Date());
	}

	/**
	 * One query lists contact ids, then a second query per contact reads its data rows. The name
	 * row fills "name", and each phone row is appended to "phone" separated by "\n", so two
	 * numbers give "a\nb". Only contacts with at least one phone are kept, and the calls need
	 * permission to read contacts.
	 */
	public static List<Map<String, String>> readContacts(Activity activity) {
		List<Map<String, String>> contactList = new ArrayList<Map<String, String>>();
		Uri uri = Uri.parse("content://com.android.contacts/contacts");
		ContentResolver resolver = activity.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] { "_id" }, null, null,
				null);
		while (cursor.moveToNext()) {
			int contactID = cursor.getInt(0);
			uri = Uri.parse("content://com.android.contacts/contacts/"
					+ Integer.toString(contactID) + "/data");
			Cursor dataCursor = resolver.query(uri, new String[] { "data1",
					"mimetype" }, null, null, null);

			Map<String, String> map = new HashMap<String, String>();
			while (dataCursor.moveToNext()) {
				String field = dataCursor.getString(dataCursor
						.getColumnIndex("data1"));
				if (dataCursor
						.getString(dataCursor.getColumnIndex("mimetype"))
						.equals("vnd.android.cursor.item/name")) {
					map.put("name", field);
				} else if (dataCursor
						.getString(dataCursor.getColumnIndex("mimetype"))
						.equals("vnd.android.cursor.item/phone_v2")) {
					String phone = map.get("phone");
					phone = StringUtils.isEmpty(phone) ? field : phone + "\n"
							+ field;
					map.put("phone", phone);
				}
			}
			dataCursor.close();
			if (map.size() > 0 &&
					!StringUtils.isEmpty(map.get("phone"))) {
				contactList.add(map);
			}
		}
		cursor.close();
		return contactList;
	}

	public static String getZodiacSign(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// day of each month on which the next sign begins
		Integer[] offsets = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		// Calendar.MONTH is 0-based, so signIndex ranges from 0 to 12; for 10 January, month 0 and
		// day 10 is below offsets[0] = 20, so signIndex drops to 0.
		int signIndex = month + 1;
		if (day < offsets[month]) {
			signIndex -= 1;
		}

		String signNames = "魔羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		// Example: 25 March gives month 2 and offsets[2] = 21, so signIndex = 3 and the slice is chars 6
		// to 8, "白羊". The first sign repeats at the end because dates from 22 December on give signIndex
		// = 12.
		return signNames.substring(signIndex * 2, signIndex * 2 + 2);
	}

	/**
	 * Splits into hours, minutes and seconds and pads each below 10 with a leading zero, separated
	 * by " : " with spaces. For example 3725 gives hours 1, remainder 125, minutes 2, seconds 5,
	 * so "01 : 02 : 05". Hours of 100 or more print in full.
	 */
	public static String formatDuration(int seconds) {
		int hours = 0, minutes = 0;

		int remaining = seconds % 3600;
		if (seconds >= 3600) {
			hours = seconds / 3600;
			if (remaining != 0) {
				if (remaining >= 60) {
					minutes = remaining / 60;
					if (remaining % 60 != 0) {
						seconds = remaining % 60;
					} else
						seconds = 0;
				} else {
					seconds = remaining;
				}
			} else
				seconds = 0;
		} else {
			minutes = seconds / 60;
			if (seconds % 60 != 0) {
				seconds = seconds % 60;
			} else
				seconds = 0;
		}

		return (hours < 10 ? (("0" + hours) + " : ") : (hours + " : "))
				+ (minutes < 10 ? (("0" + minutes) + " : ") : (minutes + " : "))
				+ (seconds < 10 ? "0" + seconds : seconds + "");
	}

	/**
	 * Reads width, height and duration from the input. If any read or parse fails, the values stay
	 * at -1 and the command is built without a size argument.
	 */
	public static void transcodeVideo(Context context, String inputFile,
			String outputFile, int seconds) {
		int width = -1, height = -1;
		long duration = -1;
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(inputFile);
			String video_duration = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			String width_ = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height_ = mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			width = Integer.parseInt(width_);
			height = Integer.parseInt(height_);
			duration = Long.parseLong(video_duration);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { // release() declares IOException since API 29
				mmr.release();
			} catch (java.io.IOException e) {
			}
		}

		String size = null;
		// Scales the longer side to 480 and keeps the aspect ratio, truncating the other side.
		// 1920 by 1080 gives "480x270", and 1080 by 1920 gives "270x480".
		if (width != -1 && height != -1) {
			int maxwidth = 480;

			if (width > height) {
				size = maxwidth + "x"
						+ (int) (maxwidth / ((float) width / height));
			} else {
				size = (int) ((float) width / height * maxwidth) + "x"
						+ maxwidth;
			}
		}
		if (duration > 0 && duration <= seconds)
			seconds = (int) duration;

		// Builds "HH:MM:SS" with zero padding for the -t argument; 75 seconds becomes "00:01:15".
		String durationStr = "";
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		if (hour > 9)
			durationStr = durationStr + hour;
		else
			durationStr = durationStr + "0" + hour;
		if (minute > 9)
			durationStr = durationStr + ":" + minute;
		else
			durationStr = durationStr + ":" + "0" + minute;
		if (second > 9)
			durationStr = durationStr + ":" + second;
		else
			durationStr = durationStr + ":" + "0" + second;

		long ret = -1;
		// Without a size, the video is re-encoded at qscale 6; with one, "-s" is added and qscale
		// drops to 3. Audio is copied in both cases, and both argument arrays go to
		// Util.processCommand.
		if (TextUtils.isEmpty(size))
			ret = Util.processCommand(context, new String[] {
					"ffmepg",
					"-i",
					inputFile,
					"-vcodec",
					"mpeg4", "-acodec", "copy", "-ss", "0", "-t", durationStr,
					"-qscale", "6", "-qmin", "6", "-qmax", "10", outputFile });
		else
			ret = Util.processCommand(context, new String[] {
					"ffmepg",
					"-i",
					inputFile,
					"-vcodec",
					"mpeg4", "-acodec", "copy", "-ss", "0", "-t", durationStr,
					"-s", size, "-qscale", "3", "-qmin", "3", "-qmax", "10",
					outputFile });
	}

	/**
	 * For one specific manufacturer value, a camera orientation of 90 returns 270, 270 returns 90
	 * and any other value returns -1. Every other device returns the camera's reported orientation
	 * unchanged.
	 */
	public static int getCameraDisplayOrientation(int cameraId) {

		int result = 270;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		if ("Meitu".equals(Build.MANUFACTURER)) {
			if (info.orientation != 90) {
				if (info.orientation == 270) {
					result = 90;
				} else {
					result = -1;
				}
			}

			if (result == -1)
				result = -1;
		} else {
			result = info.orientation;
		}
		return result;
	}

	public static byte[] getFixedKeyBytes() {
		String key = "YOUR_KEY_HERE";
		// pad the key with zero characters up to 32
		if (key.length() < 32) {
			for (int i = key.length(); i < 32; i++)
				key = key + '\0';
		}
		return key.getBytes();
	}

	/**
	 * Every call builds a new connection and replaces the shared field, so only the latest
	 * connection stays reachable through it.
	 */
	public static void scanMediaFile(String path, Context context) {
		scanner = new MediaScannerConnection(context, new ScanPathListener(path));
		scanner.connect();
	}

	public static void scanMediaFiles(String[] paths, Context context) {
		// Created only when null, so later calls reuse the first connection and the listener built
		// with the first paths; the new paths are used only when a connection is created here.
		if (scanner == null)
			scanner = new MediaScannerConnection(context, new ScanListener(
					context, paths));
		if (scanner.isConnected() == false)
			scanner.connect();
	}

	/**
	 * Returns quietly if the source is missing, not a regular file or unreadable. Missing parent
	 * folders of the target are created. An existing target is deleted when rewrite is true and
	 * otherwise left alone, and the method returns.
	 */
	public static void copyFile(File fromFile, File toFile,
			Boolean rewrite) {

		if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
			return;
		}

		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}

		if (toFile.exists() && rewrite) {
			toFile.delete();
		} else if (toFile.exists()) {
			return;
		}

		try {
			FileInputStream in = new FileInputStream(fromFile);
			FileOutputStream out = new FileOutputStream(toFile);
			byte buffer[] = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static Bitmap rotateBitmapByExif(Bitmap original, ExifInterface exif) {
		// Passing -1 for both limits selects the full-size rotation branch with no cropping.
		return rotateBitmapByExif(original, exif, -1, -1);
	}

	/**
	 * Only the 90, 180 and 270 EXIF rotations are applied; normal, flipped and transposed values
	 * return the original object untouched. Whenever a rotation happens the original is recycled.
	 */
	public static Bitmap rotateBitmapByExif(Bitmap original,
			ExifInterface exif, int maxWidth, int maxHeight) {

		int degrees = -1;
		Matrix matrix = new Matrix();

		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		switch (orientation) {
		case ExifInterface.ORIENTATION_NORMAL:
			degrees = -1;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			degrees = -1;
			break;
		}

		Bitmap result = null;
		if (degrees != -1) {
			if (-1 == maxWidth || -1 == maxHeight) {
				matrix.postRotate(degrees);
				result = Bitmap.createBitmap(original, 0, 0,
						original.getWidth(), original.getHeight(), matrix, true);
				original.recycle();
			} else {
				matrix.postRotate(degrees);

				int width = original.getWidth();
				int height = original.getHeight();

				// With limits given, the source region is cropped from the top-left corner before
				// rotating. For example a 4000 by 3000 bitmap with limits 1000 by 1000 and
				// ROTATE_90 keeps only its top-left 1000 by 1000 area.
				int minWidth = width < maxWidth ? width : maxWidth;

				int minHeight = height < maxHeight ? height : maxHeight;

				result = Bitmap.createBitmap(original, 0, 0, minWidth,
						minHeight, matrix, true);
				original.recycle();
			}
		} else {
			result = original;
		}

		return result;
	}

	/**
	 * One decimal place with a percent sign, so 1 out of 3 gives "33.3%".
	 */
	public static String formatPercent(int num, int outOf) {
		DecimalFormat df = new DecimalFormat("0.0%");
		double per = (double) num * 1.0 / (double) outOf;
		return df.format(per);
	}

	public static Bitmap decodeRawResource(Context context, int resId) {
		// RGB_565 uses two bytes per pixel instead of four and has no alpha; the purgeable and
		// input-shareable flags only matter on older platform versions.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * The buffer is sized from available() and filled by a single read, which relies on asset
	 * streams reporting their full length. The bytes are decoded as UTF-8, and any exception
	 * yields "".
	 */
	public static String readAssetText(String fileName, Context context) {
		String result = "";
		try {
			InputStream in = context.getResources().getAssets()
					.open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Inserts "_gray" before the last dot, so "a/b.png" becomes "a/b_gray.png". A name with no dot
	 * makes lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
	 */
	public static String addGraySuffix(String headIcon) {
		String grayIcon = "";
		if (!StringUtils.isEmpty(headIcon)) {
			int index = headIcon.lastIndexOf(".");

			String suffix = headIcon.substring(index, headIcon.length());
			String front = headIcon.substring(0, headIcon.length() - suffix.length());
			grayIcon = front + "_gray" + suffix;
		}
		return grayIcon;
	}

	/**
	 * Stops two services, each addressed by its action and restricted to a fixed package with
	 * setPackage.
	 */
	public static void stopBackgroundServices(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.prilatia.up.xmpp.UpService");
		intent.setPackage("com.prilatia.up");
		context.stopService(intent);
		intent = new Intent();
		intent.setAction("com.prilatia.up.xmpp.LocationService");
		intent.setPackage("com.prilatia.up");
		context.stopService(intent);
	}

	public static String wrapWithHashes(String str) {
		// Wraps non-empty text as "#text#" and turns null or empty text into "".
		return !TextUtils.isEmpty(str) ? '#' + str + '#' : "";
	}

	/**
	 * Counts of 10000 or more are shown in units of 万 (ten thousand), with one truncated decimal
	 * only when the thousands digit is non-zero: 12345 gives "1.2万", while 30500 gives "3万"
	 * because its remainder 500 is under 1000. Non-numeric text comes back unchanged, and null or
	 * empty comes back as "".
	 */
	public static String formatCount(String count) {
		if (TextUtils.isEmpty(count)) {
			count = "";
		} else {
			try {
				int num = Integer.parseInt(count);
				if (num >= 10000) {
					int left = num % 10000;
					if (left >= 1000) {
						count = num / 10000 + "." + left / 1000 + "万";
					} else
						count = num / 10000 + "万";
				} else {
					count = String.valueOf(num);
				}
			} catch (Exception ex) {
			}
		}
		return count;
	}

	/**
	 * Returns 0 for null, empty or non-numeric text, so a real 0 can't be told apart from a failed
	 * parse.
	 */
	public static int parseIntSafe(String str) {
		int result = 0;
		try {
			result = Integer.parseInt(str);
		} catch (Exception ex) {
		}
		return result;
	}

	// Other names the callers use for the methods above.
	public static String createVideoThumbnail(String baseUrl, String suffix) {
		// Despite sharing a name with the Bitmap-returning overload, this makes no thumbnail and
		// only appends the suffix and ".jpg".
		return appendJpgSuffix(baseUrl, suffix);
	}

	public static String buildImageUrl(String baseUrl, String suffix) {
		// Skips the size choice made by the three-argument buildImageUrl and appends the given
		// suffix directly.
		return appendJpgSuffix(baseUrl, suffix);
	}

	public static byte[] getCipherKey() {
		// Returns the same padded bytes as getFixedKeyBytes, building a new array on each call.
		return getFixedKeyBytes();
	}

	public static void appendCommonParams(AesCipher cipher,
			AjaxParams ajaxParams, Context context) throws Exception {
		// Delegates to the AjaxParams overload of putCommonParams, so exceptions from the channel
		// lookup propagate unchanged.
		putCommonParams(cipher, ajaxParams, context);
	}
}

/*
 * Stores one-time UI flags and a praise counter in a single private SharedPreferences file named
 * by Constants.KEY_GUIDE. Every flag pair follows one pattern: the getter defaults to true while
 * its key is absent, and the setter writes false. A flag therefore reads true until its setter is
 * first called, and false after that; no method here sets a flag back to true. Every method takes
 * the Context it reads preferences from, so the singleton itself carries no state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	/**
	 * Created lazily by getInstance. The object has no fields of its own, so any instance behaves
	 * the same.
	 */
	private static AppPreferences instance;

	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/** 获取是否启动过 */
	public boolean getGuide(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true on a fresh install because the key is missing, not because anything stored
		// true.
		return preferences.getBoolean("guide", true);
	}

	/** 设置启动过 */
	public void setGuide(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("guide", false);
		// commit writes to disk synchronously before returning. Its boolean success result is
		// ignored here.
		editor.commit();
	}

	/** 获取是否打开过图片选择界面 */
	public boolean getPicture(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Shares the KEY_GUIDE file with guide but uses its own key, picture. Removing that file
		// would reset every flag at once.
		return preferences.getBoolean("picture", true);
	}

	/** 设置是否打开过图片选择界面 */
	public void setPicture(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("picture", false);
		editor.commit();
	}

	/** 获取是否修改选择过去水印 */
	public boolean getWater(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Same one-way pattern: true until setWater stores false under water.
		return preferences.getBoolean("water", true);
	}

	/** 设置是否修改选择过去水印 */
	public void setWater(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("water", false);
		editor.commit();
	}

	/** 获取是否点击过去水印 */
	public boolean getRemoveImage(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// removeImage is a separate key from water, so the two flags change independently.
		return preferences.getBoolean("removeImage", true);
	}

	/** 设置点击过去水印 */
	public void setRemoveImage(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("removeImage", false);
		editor.commit();
	}
	
	/** 获取是否点击过图片加水印 */
	public boolean getPicWatermark(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// picWatermark stays true until setPicWatermark has run once.
		return preferences.getBoolean("picWatermark", true);
	}

	/** 设置点击过图片加水印 */
	public void setPicWatermark(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("picWatermark", false);
		editor.commit();
	}

	/** 获取查找页面是否第一次进入 */
	public boolean getFindActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// findActivity and findMapFragment are independent keys; marking one page as entered
		// leaves the other true.
		return preferences.getBoolean("findActivity", true);
	}

	/** 设置查找页面第一次进入 */
	public void setFindActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("findActivity", false);
		editor.commit();
	}

	/** 获取查找地图页面是否第一次进入 */
	public boolean getFindMapFragment(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true until setFindMapFragment stores false.
		return preferences.getBoolean("findMapFragment", true);
	}

	/** 设置查找地图页面第一次进入 */
	public void setFindMapFragment(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("findMapFragment", false);
		editor.commit();
	}

	/** 获取聊天页面是否第一次进入 */
	public boolean getMessageChatActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true until setMessageChatActivity has been called once.
		return preferences.getBoolean("messageChatActivity", true);
	}

	/** 设置聊天页面第一次进入 */
	public void setMessageChatActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("messageChatActivity", false);
		editor.commit();
	}

	/** 获取看图界面是否第一次进入 */
	public boolean getWaterShowActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// waterShowActivity and wordShowActivity are tracked separately, so opening one viewer
		// does not clear the other's flag.
		return preferences.getBoolean("waterShowActivity", true);
	}

	/** 设置看图界面第一次进入 */
	public void setWaterShowActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("waterShowActivity", false);
		editor.commit();
	}

	/** 获取看字界面是否第一次进入 */
	public boolean getWordShowActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true until setWordShowActivity stores false.
		return preferences.getBoolean("wordShowActivity", true);
	}

	/** 设置看字界面第一次进入 */
	public void setWordShowActivity(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("wordShowActivity", false);
		editor.commit();
	}
	
	/** 获取推荐页面是否第一次进入 */
	public boolean getUperFragment(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true until setUperFragment has been called.
		return preferences.getBoolean("uperFragment", true);
	}

	/** 设置推荐页面第一次进入 */
	public void setUperFragment(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("uperFragment", false);
		editor.commit();
	}

	/** 获取个人页面是否第一次进入 */
	public boolean getPersonalFinishInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// Reads true until setPersonalFinishInfo stores false.
		return preferences.getBoolean("personalFinishInfo", true);
	}

	/** 设置个人页面第一次进入 */
	public void setPersonalFinishInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("personalFinishInfo", false);
		editor.commit();
	}
	
	/**
	 * Allows a praise while the stored count is below 3. Counts 0, 1 and 2 return true; after the
	 * third incrementPraise the count is 3 and this returns false.
	 */
	public boolean canPraiseMore(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		// A missing key reads as 0, so a new install starts with three praises available.
		int manyPraise = preferences.getInt("ManyPraise", 0);
		if (manyPraise < 3){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Reads the count, adds one and commits it. There is no upper bound, so further calls keep
	 * raising the count past 3, and canPraiseMore stays false.
	 */
	public void incrementPraise(Context context){
		SharedPreferences preferences = context.getSharedPreferences(
				Constants.KEY_GUIDE, Context.MODE_PRIVATE);
		int manyPraise = preferences.getInt("ManyPraise", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ManyPraise", manyPraise+1);
		editor.commit();
	}
	
}

/*
 * Holds app-wide values: storage paths under external storage, preference keys, broadcast action
 * strings, and many small numeric and string codes that callers compare against. Every field is
 * public static but not final, so any caller can reassign one at runtime and all readers see the
 * change. Many string codes repeat the same text, such as "1" or "2". A value read back cannot
 * tell which constant produced it, and callers compare with equals, as PraiseClickListener3 does.
 */
package unnamed;

import android.os.Environment;

/**
 * 关于常量的定义
 */
public class Constants {
	
	
	/**
	 * Evaluated once, when the class is first loaded, from the external storage root. The result
	 * ends with a slash so names can be appended directly.
	 */
	public static String  ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/up/";
	public static String  SHARE_DIR = ROOT_DIR + "share/";
	/**
	 * With ROOT_DIR as the storage root plus "/up/", this is that root plus "up/share/share.jpg".
	 * Derived paths copy ROOT_DIR at class load, so reassigning ROOT_DIR later does not move them.
	 */
	public static String  SHARE_IMAGE_FILE = SHARE_DIR + "share.jpg";
	
	public static int SUCCESS_CODE = 100;
	
	
	
	public static String TYPE_ONE = "1";
	public static String TYPE_TWO = "2";
	
	
	public static String FACE3_NAME = "UPFACE3";
	public static String FACE4_NAME = "UPFACE4";
	/**
	 * Built at class load: "UPFACE3" becomes "UPFACE3.json".
	 */
	public static String FACE3_JSON_FILE = FACE3_NAME + ".json";
	public static String FACE4_JSON_FILE = FACE4_NAME + ".json";
	
	
	/**
	 * Codes kept as strings, including negative ones, so they are matched with equals against text
	 * values.
	 */
	public static String CODE_3 = "3";
	public static String CODE_4 = "4";
	public static String CODE_MINUS_2 = "-2";
	public static String CODE_MINUS_3 = "-3";
	public static String CODE_MINUS_4 = "-4";
	public static String CODE_MINUS_6 = "-6";
	public static String CODE_0 = "0";
	
	
	/********SharedPreferences Key*********/
	//个人登陆信息
	public static String KEY_USER = "user";
	//登陆状态
	public static String KEY_LOGIN = "login";
	//版本信息
	public static String KEY_VERSION = "version";
	//定位信息
	public static String KEY_LOCATION = "location";
	/**
	 * These keys have no comment of their own. Every key in this group is a distinct string, so
	 * stored entries do not overwrite each other.
	 */
	public static String KEY_HAS_RED = "hasRed";
	public static String KEY_SHOW_PHOTO = "showPhoto";
	public static String KEY_HAS_VISIT = "hasVisit";
	//引导界面
	public static String KEY_GUIDE = "guide";
	//好友推荐界面是否已经显示过
	public static String KEY_FRIEND_RECOMMEND = "friendRecommend";
	
	
	
	public static String FLAG_ONE = "1";
	/**
	 * Same value as FLAG_ONE, so either name matches a stored "1".
	 */
	public static String FLAG_ONE_ALT = "1";
	
	
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	
	
	public static String DB_NAME = "UP.db";
	
	
	
	/**
	 * STATUS_MINUS_ONE to STATUS_3 run from "-1" to "3" as strings. Comparing their order needs
	 * parsing to int first.
	 */
	public static String STATUS_MINUS_ONE = "-1";
	public static String STATUS_0 = "0";
	public static String STATUS_1 = "1";
	public static String STATUS_2 = "2";
	public static String STATUS_3 = "3";
	
	public static String TYPE_0 = "0";
	public static String TYPE_1 = "1";
	public static String TYPE_2 = "2";
	public static String TYPE_3 = "3";
	public static String TYPE_4 = "4";
	public static String TYPE_5 = "5";
	public static String TYPE_6 = "6";
	
	/**
	 * LEVEL_1 to LEVEL_12 are strings, so "10" sorts before "2" as text; numeric order needs
	 * Integer.parseInt.
	 */
	public static String LEVEL_1 = "1";
	public static String LEVEL_2 = "2";
	public static String LEVEL_3 = "3";
	public static String LEVEL_4 = "4";
	public static String LEVEL_5 = "5";
	public static String LEVEL_6 = "6";
	public static String LEVEL_7 = "7";
	public static String LEVEL_8 = "8";
	public static String LEVEL_9 = "9";
	
	public static String LEVEL_10 = "10";
	public static String LEVEL_11 = "11";
	public static String LEVEL_12 = "12";
	
	
	/**
	 * The SWITCH, MUTE, ENABLED and ON/OFF state pairs all use "0" for off and "1" for on.
	 */
	public static String SWITCH_OFF = "0";
	public static String SWITCH_ON = "1";
	
	public static String MUTE_OFF = "0";
	public static String MUTE_ON = "1";
	
	
	
	
	
	/**
	 * HALF_SIZE is half of DEFAULT_SIZE: 50 of 100.
	 */
	public static int DEFAULT_SIZE = 100;
	public static int HALF_SIZE = 50;
	
	
	/**
	 * The suffixes follow the pattern _WxH; appending SUFFIX_300 to "a" gives "a_300x300".
	 */
	public static String SUFFIX_100 = "_100x100";
	public static String SUFFIX_150 = "_150x150";
	public static String SUFFIX_300 = "_300x300";
	public static String SUFFIX_600 = "_600x600";
	
	
	
	
	/**
	 * PraiseClickListener3 uses these two as an item's praised and not-praised values and flips
	 * between them.
	 */
	public static String ENABLED = "1";
	public static String DISABLED = "0";
	
	public static String OFF_STATE = "0";
	public static String ON_STATE = "1";
	
	/**
	 * CODE_3_B and CODE_2_B also supply the follow aliases at the end of the class.
	 */
	public static String CODE_3_B = "3";
	public static String CODE_2_B = "2";
	
	
	
	//聊天消息类型
	public static String NORMAL_TYPE = "normal";
	public static String CHAT_TYPE = "chat";
	
	public static String MODE_0 = "0";
	public static String MODE_1 = "1";
	public static String MODE_2 = "2";
	public static String MODE_3 = "3";
	public static String MODE_4 = "4";
	public static String MODE_5 = "5";
	public static String MODE_6 = "6";
	public static String MODE_7 = "7";
	
	public static int MODE_INT_0 = 0;
	public static int MODE_INT_1 = 1;
	
	
	/**
	 * These are four pairs with the same "0"/"1" values. FLAG_1_D is the value
	 * PraiseClickListener3 checks on a black-list record's type before it refuses the praise
	 * action.
	 */
	public static String FLAG_0 = "0";
	public static String FLAG_1 = "1";
	
	public static String FLAG_0_B = "0";
	public static String FLAG_1_B = "1";
	
	public static String FLAG_0_C = "0";
	public static String FLAG_1_C = "1";
	
	//黑名单中的类型
	public static String FLAG_0_D = "0";
	public static String FLAG_1_D = "1";
	
	/** 消息广播Action **/
	public static String MESSAGE_RECEIVER_ACTION = "com.prilatia.up.message.receiver";
	/**
	 * A receiver only gets an intent whose action equals one of these strings exactly, so the text
	 * must match on both sides.
	 */
	public static String CHAT_MESSAGE_ACTION = "com.prilatia.up.message.receiver.chat";
	public static String SYSTEM_MESSAGE_ACTION = "com.prilatia.up.system.message";
	public static String NEARBY_MESSAGE_ACTION = "com.prilatia.up.system.message.receiver.nearby";
	public static String FIND_FRIEND_MESSAGE_ACTION = "com.prilatia.up.system.message.receiver.find.friend";
	public static String ATTENTION_MESSAGE_ACTION = "com.prilatia.up.system.message.receiver.attention";
	//新朋友广播
	public static String NEW_FRIEND_MESSAGE_ACTION = "com.prilatia.up.system.message.new.friend";
	//杂志发布成功广播
	public static String MAGAZINE_SUCCESS_ACTION = "com.prilatia.up.system.message.magazine_success";
	//新杂志消息广播
	public static String NEW_MAGAZINE_ACTION = "com.prilatia.up.system.message.new.magazine";
	public static String LOGIN_ACTION = "com.prilatia.up.other.login";
	
	//点赞广播Action--点赞监听
	public static String DO_PRAISES_ACTION = "com.prilatia.up.doPraises";
	public static String FOLLOW_TYPE_ACTION = "com.prilatia.up.follow.type";
	public static String ATTENTION_RETURN_ACTION = "com.prilatia.up.attention.return";
	public static String ATTENTION_ANIMATOR_ACTION = "com.prilatia.up.attention.animator";
	public static String ATTENTION_HIDE_SHOW_TAB_ACTION = "com.prilatia.up.attention.hideshowtab";
	public static String ATTENTION_SHOW_TAB_ACTION = "com.prilatia.up.attention.animator.showtab";
	//广播--MainActivity底部菜单点击事件
	public static String MAIN_BOTTOM_LISTENER_ACTION = "com.prilatia.up.main.bottom.listener";
	//广播--FindActivity刷新界面
	public static String FIND_REFRESH_ACTION = "com.prilatia.up.main.FindActivity.refresh";
	//广播--HaoYouRecommendActivity关注
	public static String HAO_YOU_ATTENT_ACTION = "com.prilatia.up.init.HaoYouRecommendActivity.attent";
	
	//广播--FindActivity通知
	public static String FIND_NOTIFY_ACTION = "com.prilatia.up.main.FindActivity.notify";
	
	public static String MAIN_ACTIVITY_ACTION = "com.prilatia.up.main.mainActivity";
	public static String MAIN_ACTIVITY_OK_ACTION = "com.prilatia.up.main.mainActivity_OK";
	
	
	//广播--发送失败
	public static String SEND_FAIL_ACTION = "com.prilatia.up.main.send.fail";
	
	public static String GET_DATA_ACTION = "com.prilatia.up.up.get.data";
	
	
	
	
	public static String REPLY_1 = "1";
	public static String REPLY_2 = "2";
	public static String REPLY_3 = "3";
	public static String REPLY_4 = "4";
	public static String REPLY_5 = "5";
	public static String REPLY_6 = "6";
	public static String REPLY_7 = "7";
	
	public static String REPLY_0 = "0";
	public static String REPLY_1_B = "1";
	
	
	public static String IS_MSG_KEY = "is_msg";
	public static String IS_FRIEND_KEY = "is_friend";
	
	
	public static String TAB_1 = "1";
	public static String TAB_2 = "2";
	public static String TAB_3 = "3";
	public static String TAB_4 = "4";
	public static String TAB_5 = "5";
	public static String TAB_6 = "6";
	
	
	//为位运算所用
	public static int FLAG_BIT_1 = 1;
	/**
	 * These are powers of two, so they can be combined with | and tested with &: FLAG_BIT_1 |
	 * FLAG_BIT_4 is 5, and 5 & FLAG_BIT_4 is non-zero.
	 */
	public static int FLAG_BIT_2 = 2;
	public static int FLAG_BIT_4 = 4;
	public static int FLAG_BIT_8 = 8;
	public static int FLAG_BIT_16 = 16;
	public static int FLAG_BIT_32 = 32;
	/**
	 * BIT_0 is 0, so OR-ing it into a mask changes nothing and AND-ing with it always gives zero.
	 */
	public static int BIT_0 = 0;
	public static int BIT_1 = 1;
	public static int BIT_2 = 2;
	public static int BIT_4 = 4;
	public static int BIT_8 = 8;
	public static int BIT_16 = 16;
	
	
	public static String CATEGORY_2 = "2";
	public static String CATEGORY_4 = "4";
	public static String CATEGORY_6 = "6";
	public static String CATEGORY_7 = "7";
	
	
	public static String CODE_1201 = "1201";
	public static String CODE_1202 = "1202";
	public static String CODE_1601 = "1601";
	public static String CODE_1701 = "1701";
	public static String CODE_1702 = "1702";
	public static String CODE_1703 = "1703";
	public static String CODE_1704 = "1704";
	public static String CODE_1901 = "1901";
	public static String CODE_2200 = "2200";
	
	
	public static String OPTION_0 = "0";
	public static String OPTION_1 = "1";
	
	
	public static int LEVEL_INT_0 = 0;
	public static int LEVEL_INT_1 = 1;
	public static int LEVEL_INT_2 = 2;
	
	public static int STATE_INT_0 = 0;
	public static int STATE_INT_1 = 1;
	public static int STATE_INT_2 = 2;
	
	public static int KIND_0 = 0;
	public static int KIND_1 = 1;
	public static int KIND_2 = 2;
	
	
	/**
	 * ROLE_2 and ROLE_2_B share the value 2, as do the GROUP_1, GROUP_2 and GROUP_4 pairs below.
	 */
	public static int ROLE_1 = 1;
	public static int ROLE_2 = 2;
	public static int ROLE_2_B = 2;
	
	
	
	public static String GROUP_2 = "2";
	public static String GROUP_1 = "1";
	public static String GROUP_2_B = "2";
	public static String GROUP_3 = "3";
	public static String GROUP_4 = "4";
	public static String GROUP_5 = "5";
	public static String GROUP_6 = "6";
	public static String GROUP_4_B = "4";
	public static String GROUP_1_B = "1";
	
	
	public static int PRIORITY_1 = 1;
	public static int PRIORITY_2 = 2;
	public static int PRIORITY_3 = 3;
	public static int PRIORITY_4 = 4;
	public static int PRIORITY_5 = 5;
	
	public static String SELECT_0 = "0";
	public static String SELECT_1 = "1";
	
	public static int INDEX_0 = 0;
	public static int INDEX_1 = 1;
	public static int INDEX_2 = 2;
	
	public static int PHASE_1 = 1;
	public static int PHASE_2 = 2;
	public static int PHASE_3 = 3;
	
	public static int SORT_1 = 1;
	public static int SORT_0 = 0;
	
	
	
	public static String SOURCE_1 = "1";
	public static String SOURCE_2 = "2";
	public static String SOURCE_3 = "3";
	
	
	public static String TYPE_1_C = "1";
	public static String TYPE_2_C = "2";
	public static String TYPE_3_C = "3";
	public static String TYPE_4_C = "4";
	public static String TYPE_5_C = "5";
	public static String TYPE_6_C = "6";
	public static String TYPE_7 = "7";
	public static String TYPE_8 = "8";
	public static String TYPE_9 = "9";
	
	
	public static String LINK_1 = "1";
	public static String LINK_2 = "2";
	public static String LINK_3 = "3";
	public static String LINK_4 = "4";
	public static String LINK_5 = "5";
	
	
	public static int MAX_LEVEL = 5;

	// Other names the callers use for the values above.
	public static String PREFS_NAME = KEY_USER;
	/**
	 * PREFS_NAME and SHARED_PREFERENCE_NAME both hold "user", and SP_NAME holds "version". Each
	 * alias copies its source value at class load, so reassigning the source afterwards does not
	 * change the alias.
	 */
	public static String SHARED_PREFERENCE_NAME = KEY_USER;
	public static String SP_NAME = KEY_VERSION;
	/**
	 * FOLLOW_TYPE_FOLLOWING and STATUS_FOLLOWED are both "2"; FOLLOW_TYPE_NOT_FOLLOWING is "3".
	 */
	public static String FOLLOW_TYPE_FOLLOWING = CODE_2_B;
	public static String STATUS_FOLLOWED = CODE_2_B;
	public static String FOLLOW_TYPE_NOT_FOLLOWING = CODE_3_B;
	/**
	 * SN_TYPE_VIDEO is "2" and SPOT_NEWS_REQUEST_TYPE is "0"; the two comment types are "3" and
	 * "4".
	 */
	public static String SN_TYPE_VIDEO = STATUS_2;
	public static String SPOT_NEWS_REQUEST_TYPE = TYPE_0;
	public static String TYPE_COMMENT_ADD = GROUP_3;
	public static String TYPE_COMMENT_DELETE = GROUP_4;
	/**
	 * The theme values are offset by one: THEME_0 is 1, THEME_1 is 2 and THEME_2 is 3. Add one to
	 * a zero-based theme index to get its value.
	 */
	public static int THEME_0 = PHASE_1;
	public static int THEME_1 = PHASE_2;
	public static int THEME_2 = PHASE_3;
}

package unnamed;

/**
 * The constants of Constants, plus the names some screens and the chat service use for the same
 * values.
 */
public class AppConstants extends Constants {

	// BitmapLoader's image quality types, ints here unlike Constants.TYPE_ONE/TYPE_TWO
	public static int TYPE_ONE = MODE_ONE;
	public static int TYPE_TWO = MODE_TWO;

	// SharedPreferences names
	public static String USER_PREFS = KEY_USER;
	public static String SP_USER_INFO = KEY_USER;
	public static String SP_NOTICE = KEY_HAS_RED;
	public static String HAS_RED_PREFS = KEY_HAS_RED;
	public static String PREFS_FACE = KEY_VERSION;

	// Folders
	public static String ROOT_PATH = ROOT_DIR;
	public static String DATA_DIR = ROOT_DIR;
	public static String IMAGE_CACHE_ROOT = ROOT_DIR;

	// Broadcast actions
	public static String ACTION_NEW_MESSAGE = MESSAGE_RECEIVER_ACTION;
	public static String ACTION_CHAT_MESSAGE = CHAT_MESSAGE_ACTION;
	public static String ACTION_COMMEND = SYSTEM_MESSAGE_ACTION;
	public static String ACTION_LOGIN_CONFLICT = LOGIN_ACTION;
	public static String ACTION_CHANNEL_INDEX = MAIN_ACTIVITY_OK_ACTION;
	public static String ACTION_REFRESH_FIRST = ATTENTION_MESSAGE_ACTION;
	public static String ACTION_REFRESH_SECOND = SEND_FAIL_ACTION;
	public static String ACTION_REFRESH_THIRD = GET_DATA_ACTION;
	public static String ACTION_REFRESH_HOT = ATTENTION_RETURN_ACTION;

	// follow_type: "1" both follow, "2" I follow, "3" follows me, "0" none
	public static String FOLLOW_TYPE_MUTUAL = ON_STATE;
	public static String FOLLOW_TYPE_FOLLOWER = CODE_3_B;
	public static String FOLLOW_TYPE_NONE = OFF_STATE;

	// Blacklist rows: black "1" is blocked, type "1" means the other user restricted me
	public static String BLACK_ON = FLAG_1_C;
	public static String BLACK_TRUE = FLAG_1_C;
	public static String BLACK_TYPE_LIMITED = FLAG_1_D;
	public static String BLACK_TYPE_TARGET = FLAG_1_D;

	// user_type_id of the signed-in account
	public static String LOGIN_TYPE_SINA = REPLY_2;
	public static String LOGIN_TYPE_PHONE = REPLY_5;
	public static int REGIST_TYPE_EMAIL = ROLE_2;

	// Ad (poster) jump types, as in AdvNavigator
	public static String AD_TYPE_ACTION = LEVEL_1;
	public static String AD_TYPE_USER = LEVEL_2;
	public static String AD_TYPE_URL = LEVEL_3;

	// Spot news channels
	public static String DEFAULT_TYPE_ID = SPOT_NEWS_REQUEST_TYPE;
	public static String ALL_TYPE_ID = SPOT_NEWS_REQUEST_TYPE;
	public static String CATEGORY_MEET = TYPE_1;
	public static String CATEGORY_SHOP = TYPE_2;

	// Sharing
	public static String SHARE_TYPE_IMAGE = STATUS_1;
	public static String SHARE_TYPE_VIDEO = STATUS_2;
	public static String SHARE_WATERMARK = STATUS_1;

	public static int VERIFIED_SMALL = PHASE_1;
	public static String CONTENT_TYPE_GIFT = "3";

	// Chat messages
	public static String NOTIFY_ON = REPLY_1_B;
	public static int MESSAGE_RECEIVED = MODE_INT_0;
	public static String MESSAGE_UNREAD = FLAG_1;
	public static String IMAGE_SUFFIX = SUFFIX_600;
	public static String CTYPE_EXTENDED = MODE_0;
	public static String CTYPE_IMAGE = MODE_1;
	public static String CTYPE_VOICE = MODE_2;
	public static String CTYPE_VIDEO = MODE_3;
	public static String CTYPE_CARD = MODE_4;
	public static String CTYPE_LOCATION = MODE_5;
	public static String CTYPE_FILE = MODE_6;
	public static String CTYPE_MEET = MODE_7;

	// Push biztypes
	public static String PUSH_TYPE_FRIEND_RECOMMEND = CODE_1201;
	public static String PUSH_TYPE_LIKE = CODE_1701;
	public static String PUSH_TYPE_COMMENT = CODE_1702;
	public static String PUSH_TYPE_MEET = CODE_1703;
	public static String PUSH_TYPE_SYSTEM = CODE_2200;

	// comment_type of a system (2200) message
	public static String COMMENT_TYPE_RECOMMEND = TYPE_1_C;
	public static String COMMENT_TYPE_PERSONAL_MESSAGE = TYPE_2_C;
	public static String COMMENT_TYPE_TOPIC = TYPE_3_C;
	public static String COMMENT_TYPE_WEB = TYPE_4_C;
	public static String COMMENT_TYPE_ACTION = TYPE_5_C;
	public static String COMMENT_TYPE_ACTION_DETAIL = TYPE_6_C;
	public static String COMMENT_TYPE_MAIN_NOTICE = TYPE_7;
	public static String COMMENT_TYPE_MAIN_MESSAGE = TYPE_8;
	public static String COMMENT_TYPE_POSTER = TYPE_9;
}

/*
 * Opens Message.db through SQLiteOpenHelper, creating fourteen cache tables on first use and
 * rebuilding them when VERSION rises. Each table has an autoincrement integer id, and every other
 * column is declared varchar, so callers store numbers, flags and coordinates as text. onUpgrade
 * drops tables and calls onCreate again, so a schema change here reaches existing installs only
 * together with a VERSION bump. SQLiteOpenHelper runs each callback inside a transaction, so a
 * failing statement rolls back the whole create or upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
	/**
	 * Stored in the database file. Opening with a higher value triggers onUpgrade and its data
	 * wipe, while a lower value reaches SQLiteOpenHelper's default onDowngrade, which throws.
	 */
	private static final int VERSION = 15;
	private static final String DB_NAME = "Message.db";

	public MessageDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	// 创建表的语句，仅在数据库被创建的时候被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade rerun this method: dropped tables come back empty, and any
		// table still present keeps its rows and old columns. SQLite does not enforce varchar
		// lengths, so sizes such as 10 or 900000 set no limit.
		db.execSQL("CREATE TABLE IF NOT EXISTS SDCardAllMessage ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"content varchar(5000), " +
				"time  varchar(10), " +
				"count varchar(10), " +
				"nickName varchar(10), " +
				"CType VARCHAR(10), " +
				"user_id  VARCHAR(10), " +
				"headUrl VARCHAR(500), " +
				"isLook VARCHAR(10), " +
				"is_send VARCHAR(10), " +
				"xmppGUID VARCHAR(50), " +
				"length varchar(10), " +
				"my_user_id varchar(10), " +
				"isSuccess varchar(2), " +
				"is_sina_v varchar(2), " +
				"picUrl varchar(1000), " +
				"uuid varchar(100), " +
				"meet_id varchar (100), " +
				"latitude varchar (100), " +
				"location varchar (100), " +
				"longitude varchar (100)," +
				"burning varchar (10) " +
				") ");

		// Same leading columns as SDCardAllMessage, but without isSuccess, picUrl, uuid, meet_id,
		// latitude, location, longitude and burning.
		db.execSQL("CREATE TABLE IF NOT EXISTS SDCardunReadMessage ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"content varchar(5000), " +
				"time  varchar(10), " +
				"count varchar(10), " +
				"nickName varchar(10), " +
				"CType VARCHAR(10), " +
				"user_id  VARCHAR(10), " +
				"headUrl VARCHAR(500), " +
				"isLook VARCHAR(10), " +
				"is_send VARCHAR(10), " +
				"xmppGUID VARCHAR(50), " +
				"length varchar(10), " +
				"my_user_id varchar(10), " +
				"is_sina_v varchar(2) " +

				") ");


		db.execSQL("CREATE TABLE IF NOT EXISTS Face ( id integer PRIMARY KEY AUTOINCREMENT, sortID varchar(5), name  varchar(50), desc varchar(50) , path varchar(100), version varchar(5)) ");

		// Pinterest, Magazine and Find share one shape: my_user_id, one large text column and
		// type_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS Pinterest ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"attention varchar(900000) , " +
				"type_id varchar (10) " +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS Magazine ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"magazine varchar(900000) , " +
				"type_id varchar (10) " +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS Find ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"find varchar(900000) , " +
				"type_id varchar (10) " +
				")");


		// Life, News and Hot use the same shape without type_id.
		db.execSQL("CREATE TABLE IF NOT EXISTS Life ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"life varchar(900000)" +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS News ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"news varchar(900000)" +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS Hot ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"hot varchar(900000)" +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS Black ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"my_user_id varchar(10), " +
				"user_id varchar (10), " +
				"black varchar(1), " +
				"type varchar(1)" +
				")");


		db.execSQL("CREATE TABLE IF NOT EXISTS XMPPCommend ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"content_desc varchar(100), " +
				"secret varchar (10), " +
				"works_id varchar(10), " +
				"works_img_url varchar(1000), " +
				"authentication_info varchar(10), " +
				"comment_type varchar(10), " +
				"content_type varchar(10), " +
				"content varchar(1000), " +
				"nick_name varchar(100), " +
				"user_id varchar(10), " +
				"head_img_url varchar(1000), " +
				"create_date varchar(100), " +
				"is_sina_v varchar(10), " +
				"is_look varchar(10), " +
				"my_user_id varchar(10), " +
				"uuid varchar(100), " +
				"sn_type varchar(5), " +
				"sub_category varchar(5), " +
				"html_url varchar(5000)," +
				"magazine_id varchar(11)," +
				"poster_id varchar(11)," +
				"poster_type varchar(11) " +
				")");


		db.execSQL("CREATE TABLE IF NOT EXISTS SendFail ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"user_id varchar(10), " +
				"sn_uuid varchar (10), " +
				"content varchar(1000), " +
				"sn_type varchar(10), " +
				"location varchar(10), " +
				"latitude varchar(10),  " +
				"longitude varchar(10), " +
				"video_url varchar(100)," +
				"video_length varchar(10)," +
				"channels varchar(10)," +
				"at_users varchar(100), " +
				"is_vote varchar(10)," +
				"main_img_url varchar(5000), " +
				"goShare varchar(100)," +
				"filePath varchar(1000), " +
				"sendTag varchar(10), " +
				"other_img_url varchar(5000), " +
				"imageSizes varchar(5000)," +
				"publish_date varchar(10)" +
				")");


		db.execSQL("CREATE TABLE IF NOT EXISTS ChannelList ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"type_id varchar(10), " +
				"title varchar (100), " +
				"group_id varchar(10), " +
				"seq_num varchar(10), " +
				"image varchar(100), " +
				"image_url varchar(1000)" +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS Contacts ( " +
				"id integer PRIMARY KEY AUTOINCREMENT, " +
				"follow_type varchar(10), " +
				"user_id varchar(50)," +
				"my_user_id varchar(50), " +
				"nick_name varchar(100), " +
				"head_img_url varchar(1000), " +
				"bg_img_url varchar(1000), " +
				"company varchar(1000), " +
				"profession varchar(1000), " +
				"timestamp varchar(100), " +
				"is_sina_v varchar(10), " +
				"is_star_friend varchar(10) , " +
				"current_label varchar(1000) ," +
				"apns_push_type varchar(10)" +
				") ");
	}

	/**
	 * 升级时删除表并重新创建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops thirteen tables, every one onCreate makes except Life, whatever oldVersion is. All
		// their rows are lost, and Life keeps its rows because onCreate's IF NOT EXISTS skips it.
		db.execSQL("DROP TABLE IF EXISTS SDCardAllMessage");
		db.execSQL("DROP TABLE IF EXISTS SDCardunReadMessage");
		db.execSQL("DROP TABLE IF EXISTS Face");
		db.execSQL("DROP TABLE IF EXISTS Pinterest");
		db.execSQL("DROP TABLE IF EXISTS News");
		db.execSQL("DROP TABLE IF EXISTS Hot");
		db.execSQL("DROP TABLE IF EXISTS Black");
		db.execSQL("DROP TABLE IF EXISTS XMPPCommend");
		db.execSQL("DROP TABLE IF EXISTS SendFail");
		db.execSQL("DROP TABLE IF EXISTS ChannelList");
		db.execSQL("DROP TABLE IF EXISTS Contacts");
		db.execSQL("DROP TABLE IF EXISTS Magazine");
		db.execSQL("DROP TABLE IF EXISTS Find");
		// Rebuilds the dropped tables with the current schema.
		onCreate(db);
	}
}

/*
 * Defines the SQLite schema for a local Watermark.db with seven tables: watermarks, watermark
 * packages, their version markers, meet tags with their version, and private-message meet ids.
 * Every table has an autoincrement integer id, and every other column is declared varchar, so
 * callers write numbers and flags as strings and parse them on read. When SQLiteOpenHelper finds a
 * stored version other than 6, it calls onUpgrade, which drops all seven tables and rebuilds them.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "Watermark.db";
	/**
	 * Raising this value makes the next open on an existing install run onUpgrade, which loses all
	 * local rows.
	 */
	private static final int DATABASE_VERSION = 6;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs when the database file is first created. onUpgrade also calls it after dropping the
	 * tables, so it rebuilds the empty schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//水印版本
		db.execSQL("CREATE TABLE IF NOT EXISTS watermark_version ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "version varchar(20)" + ") ");
		//水印
		db.execSQL("CREATE TABLE IF NOT EXISTS watermark ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "watermark_id varchar(11), "
				+ "title varchar(50), "
				+ "des varchar(500), " 
				+ "watermark_img_url varchar(500), "
				+ "watermark_preimg_url varchar(500), "
				+ "type varchar(1), "
				+ "user_num varchar(11), "
				+ "channel_id varchar(11), "
				+ "is_new_watermark varchar(1), "
				+ "is_lock varchar(1), "
				+ "update_time varchar(11), "
				+ "share_url varchar(500), "
				+ "operation varchar(1), " 
				+ "is_lock_for_user varchar(1), "
				+ "status varchar(1)"+ ") ");
		//水印包版本
		db.execSQL("CREATE TABLE IF NOT EXISTS watermark_package_version ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "watermark_package_version varchar(20), "
				+ "watermark_package_version_new varchar(1)" + ") ");
		//水印包
		db.execSQL("CREATE TABLE IF NOT EXISTS watermark_package ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "package_id varchar(11), " 
				+ "title varchar(50), "
				+ "des varchar(500), " 
				+ "download_times varchar(11), " + "type varchar(1), "
				+ "thumbnail_url varchar(500), " 
				+ "publicity_img_url varchar(500), "
				+ "package_icon_url varchar(500), " 
				+ "download_url varchar(500), "
				+ "isNew varchar(1), " 
				+ "used varchar(1), "
				+ "package_size varchar(11), "
				+ "unzip_dir varchar(500), "
				+ "thumbnail_urls varchar(2000), "
				+ "watermark_ids varchar(2000), "
				+ "download_status varchar(1)" + ") ");
		
		//马克TAG版本
		db.execSQL("CREATE TABLE IF NOT EXISTS meettag_version ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "meettag_version varchar(20)" + ") ");
		//马克TAG
		db.execSQL("CREATE TABLE IF NOT EXISTS meettag ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "meettag_tag_id varchar(20), "
				+ "meettag_tag_image varchar(500), "
				+ "meettag_tag_name varchar(20)" + ") ");
		//私信
		db.execSQL("CREATE TABLE IF NOT EXISTS meet_private_message ( "
				+ "id integer PRIMARY KEY AUTOINCREMENT, "
				+ "meet_id varchar(20)" + ") ");
	}

	/**
	 * Migration is a full reset whatever oldVersion and newVersion are: every table is dropped,
	 * then onCreate rebuilds it empty. Nothing is carried over, so packages, tags and versions
	 * have to be stored again afterwards.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS watermark");
        db.execSQL("DROP TABLE IF EXISTS watermark_version");
        db.execSQL("DROP TABLE IF EXISTS watermark_package_version");
        db.execSQL("DROP TABLE IF EXISTS watermark_package");
		db.execSQL("DROP TABLE IF EXISTS meettag_version");
		db.execSQL("DROP TABLE IF EXISTS meettag");
		db.execSQL("DROP TABLE IF EXISTS meet_private_message");
		onCreate(db);
	}


}

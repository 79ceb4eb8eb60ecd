/*
 * Wraps one SQLite database, opened through MessageDbHelper, behind typed insert, query, update
 * and delete calls. The tables cover full message history (SDCardAllMessage), one unread summary
 * per conversation (SDCardunReadMessage), XMPPCommend records, Face and ChannelList entries, Black
 * flags, Contacts, and per-account strings in Pinterest, Find and Life. Each method gets the
 * database from the shared static helper and runs parameterized SQL through execSQL or rawQuery:
 * one statement per call, or one per element for list inserts. Queries copy each cursor row,
 * column by name, into a fresh domain object and close the cursor before returning. Most
 * statements filter on my_user_id, so callers pass the account id to reach only that account's
 * rows. The single-row tables have no upsert, so callers read first, then insert when nothing is
 * found or update otherwise.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.ChannelListDAO;
import com.prilatia.up.domain.FaceDAO;
import com.prilatia.up.domain.GetAllFriendList;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;

import java.util.ArrayList;

/**
 * Offers a shared instance through getInstance, but the constructor is also public. Each
 * construction replaces the static dbHelper, so every instance from then on uses the helper
 * created last.
 */
public class DatabaseManager {
	/**
	 * Static, so one helper serves every DatabaseManager. Methods ask it for the database on each
	 * call instead of holding a SQLiteDatabase.
	 */
	private static MessageDbHelper dbHelper;
	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static DatabaseManager instance;

	/**
	 * Builds the instance lazily on the first call. The Context passed on later calls is ignored
	 * because the existing instance is returned as is.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseManager(context);
		return instance;
	}

	/**
	 * Creates a new MessageDbHelper and stores it in the static field, replacing any helper an
	 * earlier instance had set.
	 */
	public DatabaseManager(Context context) {
		dbHelper = new MessageDbHelper(context);
	}

	/**
	 * Appends one row with 21 columns. execSQL binds placeholders by position, so the getter array
	 * must follow the column list exactly. Adding a column means extending the column list, the
	 * placeholder list and the array together, and the query methods must also read the new column
	 * by name.
	 */
	public void insertSDCardAllMessage(SDCardMessageDAO message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into SDCardAllMessage (content, time, count, nickName, CType, user_id, headUrl, isLook, is_send, xmppGUID, length, my_user_id, isSuccess, is_sina_v, picUrl, uuid, meet_id, location, longitude, latitude, burning) "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { message.getContent(), message.getTime(),
						message.getCount(), message.getNickName(),
						message.getCType(), message.getUser_id(),
						message.getHeadUrl(), message.getIsLook(),
						message.getIs_send(), message.getXmppGUID(),
						message.getLength(), message.getMyUserId(),
						message.getIsSuccess(), message.getIsSina_v(),
						message.getPicUrl(), message.getUuId(),
						message.getMeet_id(), message.getLocation(),
						message.getLongitude(), message.getLatitude(),
						message.getBurning() });
	}

	/**
	 * Writes a conversation's unread summary using 13 of the message fields. Nothing here checks
	 * for an existing row with the same my_user_id and user_id. getSDCardUnreadMessage returns
	 * only the first matching row, so a second insert for the same pair leaves a row it never
	 * reads.
	 */
	public void insertSDCardUnreadMessage(SDCardMessageDAO message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into SDCardunReadMessage (content, time, count, nickName, CType, user_id, headUrl, isLook, is_send, xmppGUID, length, my_user_id, is_sina_v) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { message.getContent(), message.getTime(),
						message.getCount(), message.getNickName(),
						message.getCType(), message.getUser_id(),
						message.getHeadUrl(), message.getIsLook(),
						message.getIs_send(), message.getXmppGUID(),
						message.getLength(), message.getMyUserId(),
						message.getIsSina_v() });
	}

	/**
	 * Stores one XMPPCommend row with 22 columns, bound by position in the same order as the
	 * column list. Both getXMPPCommends readers copy every one of these columns back by name.
	 */
	public void insertXMPPCommend(XMPPCommendDAO message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into XMPPCommend (content_desc, secret, works_id, works_img_url, authentication_info, comment_type, content_type, content, nick_name, user_id, head_img_url, create_date, is_sina_v, is_look, my_user_id, uuid, sn_type, sub_category, html_url,magazine_id,poster_id,poster_type) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { message.getContent_desc(), message.getSecret(),
						message.getWorks_id(), message.getWorks_img_url(),
						message.getAuthentication_info(),
						message.getComment_type(), message.getContent_type(),
						message.getContent(), message.getNick_name(),
						message.getUser_id(), message.getHead_img_url(),
						message.getCreate_date(), message.getIsSina_v(),
						message.getIsLook(), message.getMyUserId(),
						message.getUuid(), message.getSnType(),
						message.getSubCategory(), message.getHtmlUrl(),
						message.getMagazine_id(),message.getPoster_id(),message.getPoster_type() });
	}

	/**
	 * Inserts each FaceDAO as its own statement, in list order, and an empty list writes nothing.
	 * The loop has no transaction of its own, so if a statement fails partway, the rows inserted
	 * before it remain.
	 */
	public void insertFaces(ArrayList<FaceDAO> faces) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < faces.size(); i++) {
			db.execSQL(
					"insert into Face (sortID, name, desc, path, version) values (?,?,?,?,?)",
					new Object[] { faces.get(i).getSortID(),
							faces.get(i).getName(), faces.get(i).getDesc(),
							faces.get(i).getPath(), faces.get(i).getVersion() });
		}
	}

	/**
	 * Same per-element insert pattern for ChannelList, with six columns per entry. The bind array
	 * order matches the column list, ending with image and then image_url.
	 */
	public void insertChannelList(ArrayList<ChannelListDAO> lists) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (int i = 0; i < lists.size(); i++) {
			db.execSQL(
					"insert into ChannelList (type_id, title, group_id, seq_num, image, image_url) values (?,?,?,?,?,?)",
					new Object[] { lists.get(i).getType_id(),
							lists.get(i).getTitle(), lists.get(i).getGroup_id(),
							lists.get(i).getSeq_num(), lists.get(i).getImage()
                                    ,lists.get(i).getImage_url() });
		}
	}
	
	/**
	 * Removes every Face row, whatever its name, path or version.
	 */
	public void deleteFaces() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from Face");
	}
	
	/**
	 * Returns the first Face row whose name matches, or null when none does. Rows that share a
	 * name beyond the first are never seen.
	 */
	public FaceDAO getFaceByName(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery("select * from Face where name = ? ",
						new String[] { name });
		FaceDAO face = null;
		// A while loop with an unconditional break acts as an if, so at most one row is copied
		// before the cursor is closed.
		while (cursor.moveToNext()) {
			face = new FaceDAO();
			face.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
			face.setName(cursor.getString(cursor.getColumnIndex("name")));
			face.setPath(cursor.getString(cursor.getColumnIndex("path")));
			face.setSortID(cursor.getString(cursor.getColumnIndex("sortID")));
			face.setVersion(cursor.getString(cursor.getColumnIndex("version")));
			break;
		}
		cursor.close();
		return face;
	}
	
	/**
	 * Same single-row lookup, keyed by path. Unlike getFaceByName it copies only desc, name, path
	 * and sortID, so version stays unset on the returned object.
	 */
	public FaceDAO getFaceByPath(String path) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery("select * from Face where path = ? ",
						new String[] { path });
		FaceDAO face = null;
		while (cursor.moveToNext()) {
			face = new FaceDAO();
			face.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
			face.setName(cursor.getString(cursor.getColumnIndex("name")));
			face.setPath(cursor.getString(cursor.getColumnIndex("path")));
			face.setSortID(cursor.getString(cursor.getColumnIndex("sortID")));
			break;
		}
		cursor.close();
		return face;
	}
	
	/**
	 * Collects every Face row of one version in cursor order. Returns an empty list, never null,
	 * when none match.
	 */
	public ArrayList<FaceDAO> getFacesByVersion(String version) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery("select * from Face where version = ? ",
						new String[] { version });
		ArrayList<FaceDAO> facesGroup = new ArrayList<FaceDAO>();

		while (cursor.moveToNext()) {
			FaceDAO face = new FaceDAO();
			face.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
			face.setName(cursor.getString(cursor.getColumnIndex("name")));
			face.setPath(cursor.getString(cursor.getColumnIndex("path")));
			face.setSortID(cursor.getString(cursor.getColumnIndex("sortID")));
			facesGroup.add(face);
		}
		cursor.close();
		return facesGroup;
	}
	
	/**
	 * Loads every XMPPCommend row owned by myUserId, one XMPPCommendDAO per row, copying all 22
	 * stored columns. No ORDER BY is given, so the order is whatever SQLite yields. The list is
	 * empty when nothing matches.
	 */
	public ArrayList<XMPPCommendDAO> getXMPPCommendsByUserId(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from XMPPCommend where my_user_id = ? ",
						new String[] { myUserId });
		ArrayList<XMPPCommendDAO> xmppCommends = new ArrayList<XMPPCommendDAO>();

		while (cursor.moveToNext()) {
			XMPPCommendDAO xmppCom = new XMPPCommendDAO();
			xmppCom.setAuthentication_info(cursor.getString(cursor
					.getColumnIndex("authentication_info")));
			xmppCom.setComment_type(cursor.getString(cursor
					.getColumnIndex("comment_type")));
			xmppCom.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			xmppCom.setContent_desc(cursor.getString(cursor
					.getColumnIndex("content_desc")));
			xmppCom.setContent_type(cursor.getString(cursor
					.getColumnIndex("content_type")));
			xmppCom.setCreate_date(cursor.getString(cursor
					.getColumnIndex("create_date")));
			xmppCom.setHead_img_url(cursor.getString(cursor
					.getColumnIndex("head_img_url")));
			xmppCom.setIsLook(cursor
					.getString(cursor.getColumnIndex("is_look")));
			xmppCom.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			xmppCom.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			xmppCom.setNick_name(cursor.getString(cursor
					.getColumnIndex("nick_name")));
			xmppCom.setSecret(cursor.getString(cursor.getColumnIndex("secret")));
			xmppCom.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			xmppCom.setWorks_id(cursor.getString(cursor
					.getColumnIndex("works_id")));
			xmppCom.setWorks_img_url(cursor.getString(cursor
					.getColumnIndex("works_img_url")));
			xmppCom.setSnType(cursor
					.getString(cursor.getColumnIndex("sn_type")));
			xmppCom.setUuid(cursor
					.getString(cursor.getColumnIndex("uuid")));
            xmppCom.setSubCategory(cursor
                    .getString(cursor.getColumnIndex("sub_category")));
            xmppCom.setHtmlUrl(cursor.getString(cursor
                    .getColumnIndex("html_url")));
			xmppCom.setMagazine_id(cursor.getString(cursor.getColumnIndex("magazine_id")));
            xmppCom.setPoster_id(cursor.getString(cursor.getColumnIndex("poster_id")));
            xmppCom.setPoster_type(cursor.getString(cursor.getColumnIndex("poster_type")));
			xmppCommends.add(xmppCom);
		}
		cursor.close();
		return xmppCommends;
	}

	/**
	 * Same row mapping as getXMPPCommendsByUserId, limited to rows whose is_look equals the given
	 * value. Both filters are passed as bound strings.
	 */
	public ArrayList<XMPPCommendDAO> getXMPPCommendsByUserIdAndLook(
			String myUserId, String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from XMPPCommend where my_user_id = ? and is_look = ? ",
						new String[] { myUserId, isLook });
		ArrayList<XMPPCommendDAO> xmppCommends = new ArrayList<XMPPCommendDAO>();

		while (cursor.moveToNext()) {
			XMPPCommendDAO xmppCom = new XMPPCommendDAO();
			xmppCom.setAuthentication_info(cursor.getString(cursor
					.getColumnIndex("authentication_info")));
			xmppCom.setComment_type(cursor.getString(cursor
					.getColumnIndex("comment_type")));
			xmppCom.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			xmppCom.setContent_desc(cursor.getString(cursor
					.getColumnIndex("content_desc")));
			xmppCom.setContent_type(cursor.getString(cursor
					.getColumnIndex("content_type")));
			xmppCom.setCreate_date(cursor.getString(cursor
					.getColumnIndex("create_date")));
			xmppCom.setHead_img_url(cursor.getString(cursor
					.getColumnIndex("head_img_url")));
			xmppCom.setIsLook(cursor
					.getString(cursor.getColumnIndex("is_look")));
			xmppCom.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			xmppCom.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			xmppCom.setNick_name(cursor.getString(cursor
					.getColumnIndex("nick_name")));
			xmppCom.setSecret(cursor.getString(cursor.getColumnIndex("secret")));
			xmppCom.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			xmppCom.setWorks_id(cursor.getString(cursor
					.getColumnIndex("works_id")));
			xmppCom.setWorks_img_url(cursor.getString(cursor
					.getColumnIndex("works_img_url")));
			xmppCom.setUuid(cursor.getString(cursor
					.getColumnIndex("uuid")));
			xmppCom.setSnType(cursor
					.getString(cursor.getColumnIndex("sn_type")));
			xmppCom.setSubCategory(cursor
                    .getString(cursor.getColumnIndex("sub_category")));
			xmppCom.setHtmlUrl(cursor.getString(cursor
					.getColumnIndex("html_url")));
			xmppCom.setMagazine_id(cursor.getString(cursor
					.getColumnIndex("magazine_id")));
            xmppCom.setPoster_id(cursor.getString(cursor.getColumnIndex("poster_id")));
            xmppCom.setPoster_type(cursor.getString(cursor.getColumnIndex("poster_type")));
			xmppCommends.add(xmppCom);
		}
		cursor.close();
		return xmppCommends;
	}

	/**
	 * Counts Face rows of a version by running a full select and taking the cursor's row count.
	 * Returns 0 when none match.
	 */
	public int getFaceCountByVersion(String version) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from Face where version = ?",
				new String[] { version });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Returns one conversation's messages with a given isLook value. The filter requires both
	 * account ids to match, and there is no ORDER BY.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardAllMessages(String myUserId,
			String userId, String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where my_user_id = ? and user_id = ? and isLook = ? ",
						new String[] { myUserId, userId, isLook });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			// is_send, length and isSuccess are read with getInt while the other columns are read
			// with getString. The same split appears in every SDCardAllMessage reader below.
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSuccess(cursor.getInt(cursor
					.getColumnIndex("isSuccess")));
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			message.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			message.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
			message.setMeet_id(cursor.getString(cursor
					.getColumnIndex("meet_id")));

			message.setLocation(cursor.getString(cursor
					.getColumnIndex("location")));
			message.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			message.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			message.setBurning(cursor.getString(cursor
					.getColumnIndex("burning")));
			messageGroup.add(message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Same row mapping as getSDCardAllMessages, but across every user_id of the account.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardAllMessagesByLook(
			String myUserId, String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where my_user_id = ?  and isLook = ? ",
						new String[] { myUserId, isLook });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSuccess(cursor.getInt(cursor
					.getColumnIndex("isSuccess")));
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			message.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			message.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
			message.setMeet_id(cursor.getString(cursor
					.getColumnIndex("meet_id")));

			message.setLocation(cursor.getString(cursor
					.getColumnIndex("location")));
			message.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			message.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			message.setBurning(cursor.getString(cursor
					.getColumnIndex("burning")));
			messageGroup.add(message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Like getSDCardAllMessagesByLook, but drops rows whose user_id equals exceptUserId. In SQL,
	 * != never yields true against NULL, so rows with a NULL user_id are also left out.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardAllMessagesExcludingUser(
			String myUserId, String isLook, String exceptUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where my_user_id = ?  and isLook = ? and  user_id != ? ",
						new String[] { myUserId, isLook, exceptUserId });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSuccess(cursor.getInt(cursor
					.getColumnIndex("isSuccess")));
			
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			message.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			message.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
			message.setMeet_id(cursor.getString(cursor
					.getColumnIndex("meet_id")));

			message.setLocation(cursor.getString(cursor
					.getColumnIndex("location")));
			message.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			message.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			message.setBurning(cursor.getString(cursor
					.getColumnIndex("burning")));
			messageGroup.add(message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Returns every message of one conversation, whatever its isLook value, ordered by ID through
	 * the sort below. This reader does not copy the count column.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardAllMessagesDescending(
			String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where my_user_id = ? and user_id = ? ORDER BY ID DESC ",
						new String[] { myUserId, userId });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSuccess(cursor.getInt(cursor
					.getColumnIndex("isSuccess")));
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			message.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			message.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
			message.setMeet_id(cursor.getString(cursor
					.getColumnIndex("meet_id")));

			message.setLocation(cursor.getString(cursor
					.getColumnIndex("location")));
			message.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			message.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			message.setBurning(cursor.getString(cursor
					.getColumnIndex("burning")));
			// The query yields the highest ID first, and inserting each row at index 0 reverses
			// that. Rows fetched as IDs 9, 7, 4 become [4, 7, 9], so the list runs from lowest to
			// highest ID.
			messageGroup.add(0, message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Counts messages matching a user_id and meet_id across all accounts, since my_user_id is not
	 * part of the filter. Returns 0 when none match.
	 */
	public int getSDCardAllMessageCountByMeet(String userId, String meet_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where user_id = ? and meet_id = ? ",
						new String[] { userId, meet_id });
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Deletes messages matching all three keys. Several rows sharing the same uuid for that pair
	 * are all removed together.
	 */
	public void deleteSDCardAllMessage(String myUserId, String user_id, String uuid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"delete from SDCardAllMessage where my_user_id = ? and user_id = ? and uuid = ? ",
				new Object[] { myUserId, user_id, uuid });
	}

	/**
	 * Reads the unread summary for one conversation from the first matching row only. Returns null
	 * when there is none, which is how a caller can tell whether an insert or an update is needed.
	 */
	public SDCardMessageDAO getSDCardUnreadMessage(String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardunReadMessage where my_user_id = ? and user_id = ?",
						new String[] { myUserId, userId });
		SDCardMessageDAO message = null;

		while (cursor.moveToNext()) {
			message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			break;
		}
		cursor.close();
		return message;
	}

	/**
	 * Lists every unread summary of the account, largest time value first under SQLite's
	 * comparison of whatever the time column stores. The list is empty when the account has no
	 * summaries.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardUnreadMessages(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardunReadMessage where my_user_id = ? ORDER By time desc",
						new String[] { myUserId });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			messageGroup.add(message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Blanks the content of the summary for one conversation. count, time and the other fields
	 * keep their stored values.
	 */
	public void clearSDCardUnreadContent(String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardunReadMessage SET content = ? where my_user_id = ? and user_id = ? ",
				new Object[] { "", myUserId, userId });
	}

	/**
	 * Rewrites nine fields of the summary found by message.getMyUserId() and the separate userId
	 * argument. user_id is also in the SET list, taking message.getUser_id(), so the row can be
	 * re-keyed. With userId "a" and a message whose user_id is "b", the row for "a" becomes a row
	 * for "b".
	 */
	public void updateSDCardUnreadMessage(SDCardMessageDAO message,
			String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardunReadMessage SET content = ? , time = ?,count = ?,  CType = ?,user_id= ?,isLook= ?, is_send = ?,length = ?,is_sina_v = ? where my_user_id = ? and user_id = ? ",
				new Object[] { message.getContent(), message.getTime(),
						message.getCount(), message.getCType(),
						message.getUser_id(), message.getIsLook(),
						message.getIs_send(), message.getLength(),
						message.getIsSina_v(), message.getMyUserId(), userId });
	}

	/**
	 * Returns every stored message of one conversation in cursor order, with no isLook filter.
	 * This reader does not copy is_sina_v.
	 */
	public ArrayList<SDCardMessageDAO> getSDCardAllMessagesByUser(
			String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from SDCardAllMessage where my_user_id = ? and user_id = ?",
						new String[] { myUserId, userId });
		ArrayList<SDCardMessageDAO> messageGroup = new ArrayList<SDCardMessageDAO>();

		while (cursor.moveToNext()) {
			SDCardMessageDAO message = new SDCardMessageDAO();
			message.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			message.setCount(cursor.getString(cursor.getColumnIndex("count")));
			message.setCType(cursor.getString(cursor.getColumnIndex("CType")));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex("headUrl")));
			message.setIs_send(cursor.getInt(cursor.getColumnIndex("is_send")));
			message.setIsLook(cursor.getString(cursor.getColumnIndex("isLook")));
			message.setNickName(cursor.getString(cursor
					.getColumnIndex("nickName")));
			message.setTime(cursor.getString(cursor.getColumnIndex("time")));
			message.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			message.setXmppGUID(cursor.getString(cursor
					.getColumnIndex("xmppGUID")));
			message.setLength(cursor.getInt(cursor.getColumnIndex("length")));
			message.setMyUserId(cursor.getString(cursor
					.getColumnIndex("my_user_id")));
			message.setIsSuccess(cursor.getInt(cursor
					.getColumnIndex("isSuccess")));
			message.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			message.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
			message.setMeet_id(cursor.getString(cursor
					.getColumnIndex("meet_id")));

			message.setLocation(cursor.getString(cursor
					.getColumnIndex("location")));
			message.setLongitude(cursor.getString(cursor
					.getColumnIndex("longitude")));
			message.setLatitude(cursor.getString(cursor
					.getColumnIndex("latitude")));
			message.setBurning(cursor.getString(cursor
					.getColumnIndex("burning")));
			messageGroup.add(message);
		}
		cursor.close();
		return messageGroup;
	}

	/**
	 * Sets isLook on all of a conversation's messages in one statement rather than per message.
	 */
	public void updateSDCardAllMessageLook(String isLook, String myUserId,
			String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardAllMessage SET isLook = ?  where my_user_id = ? and user_id = ?",
				new Object[] { isLook, myUserId, userId });
	}

	/**
	 * Changes burning for a single message, found by uuid within one conversation. The parameters
	 * arrive as burning, uuid, myUserId, userId, but the array lists them as burning, myUserId,
	 * userId, uuid to match the placeholders. If the WHERE clause changes, the array order must
	 * change with it.
	 */
	public void updateSDCardAllMessageBurning(String burning, String uuid,
											  String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardAllMessage SET burning = ?  where my_user_id = ? and user_id = ? and uuid = ?",
				new Object[] { burning, myUserId, userId,uuid });
	}

	/**
	 * Marks one message's isSuccess by uuid. The value is bound as a string here, while the query
	 * methods read it back with getInt.
	 */
	public void updateSDCardAllMessageSuccess(String isSuccess, String myUserId,
			String userId, String uuid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardAllMessage SET isSuccess = ?  where my_user_id = ? and user_id = ? and uuid = ?",
				new Object[] { isSuccess, myUserId, userId, uuid });
	}

	/**
	 * Sets count and isLook together on one conversation's summary. count is passed and bound as a
	 * string.
	 */
	public void updateSDCardUnreadMessageCount(String isLook, String myUserId,
			String userId, String count) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardunReadMessage SET count = ?, isLook = ? where my_user_id = ? and user_id = ? ",
				new Object[] { count, isLook, myUserId, userId });
	}

	/**
	 * Updates seven fields of a summary row and takes both key values from the message itself. The
	 * message must therefore carry the target row's my_user_id and user_id. nickName, xmppGUID,
	 * length and is_sina_v keep their stored values.
	 */
	public void updateSDCardUnreadMessageFields(SDCardMessageDAO message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE SDCardunReadMessage SET count = ? , content = ?, time = ?, CType = ?, headUrl = ?, isLook = ?, is_send = ? where my_user_id = ? and user_id = ?",
				new Object[] { message.getCount(), message.getContent(),
						message.getTime(), message.getCType(),
						message.getHeadUrl(), message.getIsLook(),
						message.getIs_send(), message.getMyUserId(),
						message.getUser_id() });
	}

	/**
	 * Removes every stored message of the account, across all conversations. The unread summaries
	 * live in a separate table that deleteSDCardUnreadMessagesByUser clears.
	 */
	public void deleteSDCardAllMessagesByUser(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from SDCardAllMessage where my_user_id = ?",
				new Object[] { myUserId });
	}

	/**
	 * Removes every unread summary of the account. The message history in SDCardAllMessage is left
	 * as it is.
	 */
	public void deleteSDCardUnreadMessagesByUser(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from SDCardunReadMessage where my_user_id = ?",
				new Object[] { myUserId });
	}

	/**
	 * Removes one conversation's history only. Its unread summary stays until
	 * deleteSDCardUnreadMessageByUser is also called.
	 */
	public void deleteSDCardAllMessageByUser(String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"delete from SDCardAllMessage where my_user_id = ? and user_id = ?",
				new Object[] { myUserId, userId });
	}

	/**
	 * Removes one conversation's unread summary without touching its stored messages.
	 */
	public void deleteSDCardUnreadMessageByUser(String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"delete from SDCardunReadMessage where my_user_id = ? and user_id = ?",
				new Object[] { myUserId, userId });
	}

	/**
	 * Pinterest, Find and Life each hold one string column per account. Inserts do not check for
	 * an existing row, and the matching updates change nothing when no row exists. A row therefore
	 * has to be inserted once before updates take effect.
	 */
	public void insertPinterest(String myUserId, String attention) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into Pinterest (my_user_id, attention) values (?,?)",
				new Object[] { myUserId, attention });
	}

	/**
	 * Adds a Find row for the account. A second call adds a second row, but getFind only ever
	 * returns the first.
	 */
	public void insertFind(String myUserId, String find) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into Find (my_user_id, find) values (?,?)",
				new Object[] { myUserId, find });
	}

	/**
	 * The only method here that asks the helper for a readable database. Returns the first row's
	 * find value, or null when the account has no row or the stored value is null.
	 */
	public String getFind(String myUserId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Find where my_user_id = ? ",
				new String[] { myUserId });
		String find = null;
		while (cursor.moveToNext()) {
			find = cursor.getString(cursor.getColumnIndex("find"));
			break;
		}
		cursor.close();
		return find;
	}

	/**
	 * Rewrites find on every Find row of the account. It affects nothing if insertFind was never
	 * called for that account.
	 */
	public void updateFind(String myUserId, String find) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE Find set find = ? where my_user_id = ? ",
				new Object[] { find, myUserId });
	}

	/**
	 * Adds a Life row for the account. As with Find, repeated calls add rows, and getLife reads
	 * only the first.
	 */
	public void insertLife(String myUserId, String life) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into Life (my_user_id, life) values (?,?)",
				new Object[] { myUserId, life });
	}

	/**
	 * Returns the first Pinterest row's attention value for the account, or null when there is
	 * none. A null return cannot be told apart from a stored null.
	 */
	public String getPinterest(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from Pinterest where my_user_id = ? ",
				new String[] { myUserId });
		String attention = null;
		while (cursor.moveToNext()) {
			attention = cursor.getString(cursor.getColumnIndex("attention"));
			break;
		}
		cursor.close();
		return attention;
	}

	/**
	 * Returns the first Life row's life value for the account, or null when no row exists.
	 */
	public String getLife(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from Life where my_user_id = ? ",
				new String[] { myUserId });
		String life = null;
		while (cursor.moveToNext()) {
			life = cursor.getString(cursor.getColumnIndex("life"));
			break;
		}
		cursor.close();
		return life;
	}

	/**
	 * Updates attention on every Pinterest row of the account, so duplicate rows all receive the
	 * same value.
	 */
	public void updatePinterest(String attention, String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE Pinterest set attention = ? where my_user_id = ? ",
				new Object[] { attention, myUserId });
	}

	/**
	 * Updates life on every Life row of the account. It changes nothing when no row has been
	 * inserted.
	 */
	public void updateLife(String life, String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("UPDATE Life set life = ? where my_user_id = ? ",
				new Object[] { life, myUserId });
	}

	/**
	 * Adds a Black row for the account and user pair. getBlack returns only the first row of a
	 * pair, so inserting twice leaves an extra row that is never read.
	 */
	public void insertBlack(String myUserId, String userId, String black,
			String type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into Black (my_user_id,user_id, black, type) values (?,?,?,?)",
				new Object[] { myUserId, userId, black, type });
	}

	/**
	 * Changes black and type for the pair. It affects no rows when insertBlack was never called
	 * for that pair.
	 */
	public void updateBlack(String myUserId, String userId, String black,
			String type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE Black set black = ? , type = ? where my_user_id = ? and user_id = ?",
				new Object[] { black, type, myUserId, userId });
	}

	/**
	 * Sets is_look on every XMPPCommend row of the account that carries this works_id, whatever
	 * user_id the row has.
	 */
	public void updateXMPPCommendLook(String myUserId, String works_id,
			String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE XMPPCommend set is_look = ?  where my_user_id = ? and works_id = ?",
				new Object[] { isLook, myUserId, works_id });
	}

	/**
	 * Deletes XMPPCommend rows matching account, user and uuid together. Rows sharing that uuid
	 * for the pair are all removed.
	 */
	public void deleteXMPPCommend(String myUserId, String user_id, String uuid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"delete from XMPPCommend where my_user_id = ? and user_id = ? and uuid = ? ",
				new Object[] { myUserId, user_id, uuid });
	}
	
	

	/**
	 * Parameters arrive as myUserId, user_id, commentType, isLook. The array is ordered isLook,
	 * myUserId, user_id, commentType to line up with the placeholders.
	 */
	public void updateXMPPCommendLookByType(String myUserId, String user_id,
			String commentType, String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE XMPPCommend set is_look = ?  where my_user_id = ? and user_id = ? and comment_type = ? ",
				new Object[] { isLook, myUserId, user_id, commentType });
	}

	/**
	 * Sets is_look on all of the account's XMPPCommend rows at once, across every user and comment
	 * type.
	 */
	public void updateXMPPCommendLookByUser(String myUserId, String isLook) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"UPDATE XMPPCommend set is_look = ?  where my_user_id = ? ",
				new Object[] { isLook, myUserId });
	}

	/**
	 * Deletes every Black row of the account, for all user_ids.
	 */
	public void deleteBlack(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from Black where my_user_id = ?",
				new Object[] { myUserId });
	}

	/**
	 * Returns black and type from the first row matching the pair, or null when none exists. The
	 * returned object is filled with only those two fields.
	 */
	public BlackDAO getBlack(String myUserId, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from Black where my_user_id = ? and user_id = ?",
				new String[] { myUserId, userId });
		BlackDAO black = null;
		while (cursor.moveToNext()) {
			black = new BlackDAO();
			black.setBlack(cursor.getString(cursor.getColumnIndex("black")));
			black.setType(cursor.getString(cursor.getColumnIndex("type"))) ;
			break;
		}
		cursor.close();
		return black;
	}

	/**
	 * Reads the account's Contacts rows into GetAllFriendList objects in cursor order.
	 * apns_push_type is read as an int and everything else as a string. No method in this class
	 * writes to Contacts.
	 */
	public ArrayList<GetAllFriendList> getContacts(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from Contacts where my_user_id = ? ",
						new String[] { myUserId });
		ArrayList<GetAllFriendList> list = new ArrayList<GetAllFriendList>();

		while (cursor.moveToNext()) {
			GetAllFriendList gAllFriendList = new GetAllFriendList();
			gAllFriendList.setApns_push_type(cursor.getInt(cursor
					.getColumnIndex("apns_push_type")));
			gAllFriendList.setBg_img_url(cursor.getString(cursor
					.getColumnIndex("bg_img_url")));
			gAllFriendList.setCompany(cursor.getString(cursor
					.getColumnIndex("company")));
			gAllFriendList.setCurrent_label(cursor.getString(cursor
					.getColumnIndex("current_label")));
			gAllFriendList.setFollow_type(cursor.getString(cursor
					.getColumnIndex("follow_type")));
			gAllFriendList.setHead_img_url(cursor.getString(cursor
					.getColumnIndex("head_img_url")));
			gAllFriendList.setIs_sina_v(cursor.getString(cursor
					.getColumnIndex("is_sina_v")));
			gAllFriendList.setIs_star_friend(cursor.getString(cursor
					.getColumnIndex("is_star_friend")));
			gAllFriendList.setNick_name(cursor.getString(cursor
					.getColumnIndex("nick_name")));
			gAllFriendList.setProfession(cursor.getString(cursor
					.getColumnIndex("profession")));
			gAllFriendList.setTimestamp(cursor.getString(cursor
					.getColumnIndex("timestamp")));
			gAllFriendList.setUser_id(cursor.getString(cursor
					.getColumnIndex("user_id")));
			list.add(gAllFriendList);
		}
		cursor.close();
		return list;
	}

	/**
	 * Deletes every XMPPCommend row of the account, whatever its is_look value or type.
	 */
	public void deleteXMPPCommends(String myUserId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from XMPPCommend where my_user_id = ?",
				new Object[] { myUserId });
	}
	
	/**
	 * Empties ChannelList entirely, for every type and group. The statement has no placeholders,
	 * so the bind array is empty.
	 */
	public void deleteChannelList() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from ChannelList ",
				new Object[] {});
	}
}

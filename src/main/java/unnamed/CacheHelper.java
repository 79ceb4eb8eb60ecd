package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prilatia.up.domain.ChannelListDAO;

import java.util.ArrayList;

/**
 * The local cache of the attention list and of the channel bar, in the tables of DatabaseManager.
 */
public class CacheHelper extends DatabaseManager {
	private static CacheHelper instance;
	private static MessageDbHelper helper;

	public static CacheHelper getInstance(Context context) {
		if (instance == null)
			instance = new CacheHelper(context);
		return instance;
	}

	public CacheHelper(Context context) {
		super(context);
		helper = new MessageDbHelper(context);
	}

	/**
	 * The last attention list answer stored for the account, or null.
	 */
	public String getAttentionCache(String myUserId) {
		return getPinterest(myUserId);
	}

	/**
	 * The channels stored by insertChannelList, in the order they were stored. Needs getInstance
	 * first.
	 */
	public static ArrayList<ChannelListDAO> getChannelList() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from ChannelList order by id", null);
		ArrayList<ChannelListDAO> list = new ArrayList<ChannelListDAO>();
		while (cursor.moveToNext()) {
			ChannelListDAO channel = new ChannelListDAO();
			channel.setType_id(cursor.getString(cursor.getColumnIndex("type_id")));
			channel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			channel.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
			channel.setSeq_num(cursor.getString(cursor.getColumnIndex("seq_num")));
			channel.setImage(cursor.getString(cursor.getColumnIndex("image")));
			channel.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
			list.add(channel);
		}
		cursor.close();
		return list;
	}
}

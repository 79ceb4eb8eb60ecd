/*
 * A single shared data-access object over the DatabaseHelper schema, holding a writable and a
 * readable handle opened when the instance is built. It saves and reads watermark rows, watermark
 * packages, meet tags with their version, and private-message meet ids, turning model fields into
 * string columns and parsing them back. A package is returned only when its unzip directory holds
 * a JSON file named after the signed package id and that file parses. Callers batching writes use
 * beginTransaction, markTransactionSuccessful and endTransaction in that order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.MeetTag;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatermarkDaoManager {

	private SQLiteDatabase writableDb;
	private SQLiteDatabase readableDb;
	private static WatermarkDaoManager instance;
	private static DatabaseHelper helper;
	private WatermarkDaoManager(){
	}
	/**
	 * The first Context passed builds the instance; contexts given to later calls are ignored
	 * until finalize clears it.
	 */
	public static WatermarkDaoManager getInstance(Context context){
		if(instance == null ){
			instance = new WatermarkDaoManager(context);
		}
		return instance;
	}
	/**
	 * Opening the writable database triggers DatabaseHelper's onCreate or its drop-and-rebuild
	 * onUpgrade, so after a schema version change this call empties every table.
	 */
	protected WatermarkDaoManager(Context context){
		helper = new DatabaseHelper(context);
		writableDb = helper.getWritableDatabase();
		readableDb = helper.getReadableDatabase();
	}
	
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		if(writableDb!=null&&writableDb.isOpen()){
			writableDb.close();
		}if(readableDb!=null&&readableDb.isOpen()){
			readableDb.close();
		}
		instance = null;
		super.finalize();
	}
	/**
	 * endTransaction commits only if markTransactionSuccessful ran after beginTransaction;
	 * otherwise every write made on writableDb in between is rolled back.
	 */
	public void beginTransaction(){
		writableDb.beginTransaction();
	}
	public void markTransactionSuccessful(){
		writableDb.setTransactionSuccessful();
	}
	public void endTransaction(){
		writableDb.endTransaction();
	}

	/**
	 * Matches on watermark_id stored as text and returns the number of rows changed. A result of 0
	 * means no stored row has that id and nothing was written.
	 */
	public long updateWatermark(WatermarkModel mInfo){
		return writableDb.update("watermark", watermarkValues(mInfo), " watermark_id = ? ", new String[]{mInfo.getWatermark_id()+""});
	}
	
	public void sortWatermarks(ArrayList<WatermarkModel> infos){
		Collections.sort(infos, new WatermarkComparator(this));
	}
	
	/**
	 * Flags become "1" or "0" and numbers their decimal strings to fit the text columns; the use
	 * count goes into user_num.
	 */
	private ContentValues watermarkValues(WatermarkModel mInfo){
		ContentValues cv = new ContentValues();
		cv.put("channel_id", mInfo.getChannel_id());
		cv.put("des", mInfo.getDes());
		cv.put("is_lock", mInfo.isIs_lock()?"1":"0");
		cv.put("is_lock_for_user", mInfo.isIs_lock_for_user()?"1":"0");
		cv.put("is_new_watermark", mInfo.isIs_new_watermark()?"1":"0");
		cv.put("operation", mInfo.getOperation()+"");
		cv.put("share_url", mInfo.getShare_url());
		cv.put("title", mInfo.getTitle());
		cv.put("type", mInfo.getType()+"");
		cv.put("update_time", mInfo.getUpdate_time());
		cv.put("user_num", mInfo.getUse_num());
		cv.put("watermark_id", mInfo.getWatermark_id()+"");
		cv.put("watermark_img_url", mInfo.getWatermark_img_url());
		cv.put("watermark_preimg_url", mInfo.getWatermark_preimg_url());
		cv.put("status", mInfo.getStatus());
		return cv;
	}
	
	public long insertPackage(WatermarkCategoryModel mInfo){
		return writableDb.insert("watermark_package", null, packageValues(mInfo));
	}
	public long updatePackage(WatermarkCategoryModel mInfo){
		return writableDb.update("watermark_package", packageValues(mInfo), " package_id = ? ", new String[]{mInfo.getPackage_id()+""});
	}
	
	/**
	 * A stored row with the same package_id is updated, whether or not its files are ready.
	 * A package with no stored row is inserted.
	 */
	public void savePackage(WatermarkCategoryModel mInfo){
		if(updatePackage(mInfo)==0){
			insertPackage(mInfo);
		}
	}

	/**
	 * Searches only getValidPackages, so a stored package whose JSON is missing or unreadable
	 * gives null, the same as an unknown id.
	 */
	public WatermarkCategoryModel findPackageById(int package_id){
		List<WatermarkCategoryModel> mInfos = getValidPackages();
		if(mInfos!=null){
			for (WatermarkCategoryModel cm :mInfos){
				if(package_id == cm.getPackage_id()){
					return cm;
				}
			}
		}
		return null;
	}
	/**
	 * Walks the DISTINCT query's cursor from last row to first, so results come in reverse query
	 * order. Each row is kept only when its file exists and its JSON loads, and kept models get
	 * download status 4 in memory only. An empty result is returned as null, but a package whose
	 * JSON is an empty array still counts.
	 */
	public List<WatermarkCategoryModel> getValidPackages(){
		Cursor c = readableDb.query(true, "watermark_package", null, null, null, null, null, null, null);
		List<WatermarkCategoryModel> mInfos = new ArrayList<WatermarkCategoryModel>();
		if(c.moveToLast()){
			do{
				WatermarkCategoryModel cm = packageFromCursor(c);
				if(isPackageReady(cm)){
					if(loadWatermarks(cm)!=null){
						cm.setDownloadStatus(4);
						mInfos.add(cm);
					}
				}
			}while(c.moveToPrevious());
		}
		c.close();
		if(mInfos.size()>0){
			return mInfos;
		}
		return null;
	}

	/**
	 * Returns the first valid package, in getValidPackages order, whose models list holds the id;
	 * packages with a null models list are skipped.
	 */
	public WatermarkCategoryModel findPackageByWatermarkId(int watermark_id){
		List<WatermarkCategoryModel> mInfos = getValidPackages();
		if(mInfos!=null){
			for (WatermarkCategoryModel cm :mInfos){
				ArrayList<WatermarkModel> models = cm.getModels();
				if(models==null){
					continue;
				}
				for (WatermarkModel m:models){
					if(watermark_id == m.getWatermark_id()){
						return cm;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads the same file isPackageReady checks: unzipDir, a separator, the signed package id and
	 * ".json". The whole file is read in 512-byte chunks, decoded as UTF-8 and parsed as a JSON
	 * array. Each element becomes a WatermarkModel pointed at the package directory, and the list
	 * is sorted with WatermarkComparator.
	 */
	public ArrayList<WatermarkModel> loadWatermarks(WatermarkCategoryModel mInfo){
		String file = mInfo.getUnzipDir()+File.separator+SignUtils.sign(mInfo.getPackage_id()+"")+".json";
		ByteArrayOutputStream baos = null;
		FileInputStream fis= null;
		JSONArray jsonArr = null;
		ArrayList<WatermarkModel> mInfos = null;
		try {
			baos = new ByteArrayOutputStream();
			fis = new FileInputStream(file);
			byte[] buffer = new byte[512];
			int len;
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			jsonArr = new JSONArray(baos.toString("utf-8"));
			if(jsonArr!=null){
				mInfos = new ArrayList<WatermarkModel>();
				for(int i = 0,size=jsonArr.length();i<size;i++){
					JSONObject json = JSONUtils.getJsonObjectFromJsonArray(jsonArr, i);
					WatermarkModel m = WatermarkModel.getWatermarkModel(json);
					m.setCategoryDir(mInfo.getUnzipDir());
					mInfos.add(m);
				}
				sortWatermarks(mInfos);
			}
		} catch (Exception e) {
			// Any failure, from a missing file to one malformed element, returns null rather than
			// a partial list; the finally block still closes both streams.
			return null;
		}finally{
			if(baos!=null){
				try {
					baos.close();
				} catch (IOException e) {}
			}
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {}
			}
		}
		return mInfos;
	}

	/**
	 * Checks only that the directory and the JSON file exist; loadWatermarks decides whether the
	 * file parses.
	 */
	public boolean isPackageReady(WatermarkCategoryModel mInfo){
		if(!TextUtils.isEmpty(mInfo.getUnzipDir())){
			File dir = new File(mInfo.getUnzipDir());
			if(dir.exists()){//目录已经存在
				File file = new File(mInfo.getUnzipDir()+"/"+SignUtils.sign(mInfo.getPackage_id()+"")+".json");//检查json是否存在
				if(file.exists()){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lists are joined with ';': for example, ["12", "15"] becomes "12;15" once the trailing
	 * separator is cut, and a null or empty list is stored as "". A value containing ';' would
	 * come back split in two.
	 */
	private ContentValues packageValues(WatermarkCategoryModel mInfo){
		ContentValues cv = new ContentValues();
		cv.put("des", mInfo.getDes());
		cv.put("download_times", mInfo.getDownload_times()+"");
		cv.put("download_url", mInfo.getDownload_url());
		cv.put("isNew", mInfo.isNew()?"1":"0");
		cv.put("used", mInfo.isUsed()?"1":"0");
		cv.put("package_icon_url", mInfo.getPackage_icon_url());
		cv.put("package_id", mInfo.getPackage_id()+"");
		cv.put("package_size", mInfo.getPackage_size()+"");
		cv.put("publicity_img_url", mInfo.getPublicity_img_url());
		cv.put("thumbnail_url", mInfo.getThumbnail_url());
		cv.put("title", mInfo.getTitle());
		cv.put("type", mInfo.getType()+"");
		cv.put("unzip_dir", mInfo.getUnzipDir());
		// Only status 4 is persisted; any other status is saved as 0, so a reloaded package is
		// either 4 or 0.
		cv.put("download_status", String.valueOf(mInfo.getDownloadStatus()==4?4:0));
		if(mInfo.getWatermark_ids()!=null&&mInfo.getWatermark_ids().size()>0){
			StringBuffer sb = new StringBuffer();
			for(String s:mInfo.getWatermark_ids()){
				sb.append(s);
				sb.append(";");
			}
			cv.put("watermark_ids", sb.substring(0,sb.length()-1));
		}else{
			cv.put("watermark_ids", "");
		}
		if(mInfo.getThumbnail_urls()!=null&&mInfo.getThumbnail_urls().size()>0){
			StringBuffer sb = new StringBuffer();
			for(String s:mInfo.getThumbnail_urls()){
				sb.append(s);
				sb.append(";");
			}
			cv.put("thumbnail_urls", sb.substring(0,sb.length()-1));
		}else{
			cv.put("thumbnail_urls", "");
		}
		return cv;
	}
	/**
	 * Numeric columns go through Integer.parseInt, so a null or non-numeric value throws
	 * NumberFormatException.
	 */
	private WatermarkCategoryModel packageFromCursor(Cursor c){
		WatermarkCategoryModel mInfo = new WatermarkCategoryModel();
		mInfo.setDes(c.getString(c.getColumnIndex("des")));
		mInfo.setDownload_times(Integer.parseInt(c.getString(c.getColumnIndex("download_times"))));
		mInfo.setDownload_url(c.getString(c.getColumnIndex("download_url")));
		mInfo.setNew("1".equals(c.getString(c.getColumnIndex("isNew")))?true:false);
		mInfo.setUsed("1".equals(c.getString(c.getColumnIndex("used")))?true:false);
		mInfo.setPackage_icon_url(c.getString(c.getColumnIndex("package_icon_url")));
		mInfo.setPackage_id(Integer.parseInt(c.getString(c.getColumnIndex("package_id"))));
		mInfo.setPackage_size(Integer.parseInt(c.getString(c.getColumnIndex("package_size"))));
		mInfo.setPublicity_img_url(c.getString(c.getColumnIndex("publicity_img_url")));
		mInfo.setThumbnail_url(c.getString(c.getColumnIndex("thumbnail_url")));
		mInfo.setTitle(c.getString(c.getColumnIndex("title")));
		mInfo.setType(Integer.parseInt(c.getString(c.getColumnIndex("type"))));
		mInfo.setUnzipDir(c.getString(c.getColumnIndex("unzip_dir")));
		mInfo.setDownloadStatus(Integer.parseInt(c.getString(c.getColumnIndex("download_status"))));
		String watermark_ids = c.getString(c.getColumnIndex("watermark_ids"));
		if(watermark_ids!=null){
			// Splitting "" yields one empty string, so a list saved empty comes back as a
			// one-element list holding "".
			String[] watermarks = watermark_ids.split(";");
			ArrayList<String> watermarkids = new ArrayList<String>();
			for(int i=0;i<watermarks.length;i++){
				watermarkids.add(watermarks[i]);
			}
			mInfo.setWatermark_ids(watermarkids);
		}
		String thumbnail_urls = c.getString(c.getColumnIndex("thumbnail_urls"));
		if(thumbnail_urls!=null){
			String[] watermarks = thumbnail_urls.split(";");
			ArrayList<String> watermarkids = new ArrayList<String>();
			for(int i=0;i<watermarks.length;i++){
				watermarkids.add(watermarks[i]);
			}
			mInfo.setThumbnail_urls(watermarkids);
		}
		return mInfo;
	}

	public String getMeettagVersion(){
		Cursor c = readableDb.query("meettag_version", null, null, null, null, null, null);
		String version = null;
		if(c.moveToLast()){
			version = c.getString(c.getColumnIndex("meettag_version"));
		}
		c.close();
		return version;
	}
	/**
	 * Updates the rows holding the old value, or inserts when no row exists, so the table keeps
	 * one row when only this method writes it.
	 */
	public void setMeettagVersion(String version){
		String oldVersion = getMeettagVersion();
		if(oldVersion!=null){
			ContentValues cv = new ContentValues();
			cv.put("meettag_version", version);
			writableDb.update("meettag_version", cv, " meettag_version = ? ", new String[]{oldVersion});
		}else{
			ContentValues cv = new ContentValues();
			cv.put("meettag_version", version);
			writableDb.insert("meettag_version", null, cv);
		}
	}
	
	/**
	 * Does no duplicate check, so inserting an existing tag id adds a second row; updateMeetTag
	 * changes matching rows in place.
	 */
	public long insertMeetTag(MeetTag mtInfo){
		return writableDb.insert("meettag", null, meetTagValues(mtInfo));
	}
	public long updateMeetTag(MeetTag mtInfo){
		return writableDb.update("meettag", meetTagValues(mtInfo), " meettag_tag_id = ? ", new String[]{mtInfo.getTag_id()+""});
	}
	/**
	 * The argument is matched against meettag_tag_id; with duplicate rows the last one in cursor
	 * order is returned, or null when none match.
	 */
	public MeetTag findMeetTag(int team_id){
		Cursor c = readableDb.query("meettag", null, " meettag_tag_id = ? " , new String[]{String.valueOf(team_id)}, null, null, null);
		MeetTag tag = null;
		if(c.moveToLast()){
			tag = meetTagFromCursor(c);
		}
		c.close();
		return tag;
	}
	public List<MeetTag> getAllMeetTags(){
		Cursor c = readableDb.query("meettag", null, null, null, null, null, null);
		List<MeetTag> mInfos = new ArrayList<MeetTag>();
		if(c.moveToFirst()){
			do{
				mInfos.add(meetTagFromCursor(c));
			}while(c.moveToNext());
		}
		c.close();
		if(mInfos.size()>0){
			return mInfos;
		}
		return null;
	}
 
	private ContentValues meetTagValues(MeetTag mInfo){
		ContentValues cv = new ContentValues();
		cv.put("meettag_tag_id", mInfo.getTag_id()+"");
		cv.put("meettag_tag_image", mInfo.getTag_image());
		cv.put("meettag_tag_name", mInfo.getTag_name());
		return cv;
	}
	private MeetTag meetTagFromCursor(Cursor c){
		MeetTag mInfo = new MeetTag();
		mInfo.setTag_id(Integer.parseInt(c.getString(c.getColumnIndex("meettag_tag_id"))));
		mInfo.setTag_image(c.getString(c.getColumnIndex("meettag_tag_image")));
		mInfo.setTag_name(c.getString(c.getColumnIndex("meettag_tag_name")));
		return mInfo;
	}
	
	/**
	 * Each call adds a row; findMeetMessage then returns the last row with that meet_id, or null
	 * when there is none.
	 */
	public long insertMeetMessage(MeetModel mInfo){
		return writableDb.insert("meet_private_message", null, meetMessageValues(mInfo));
	}
	public MeetModel findMeetMessage(int meet_id){
		Cursor c = readableDb.query("meet_private_message", null, " meet_id = ? " , new String[]{String.valueOf(meet_id)}, null, null, null);
		MeetModel model = null;
		if(c.moveToLast()){
			model = meetMessageFromCursor(c);
		}
		c.close();
		return model;
	}
	private ContentValues meetMessageValues(MeetModel mInfo){
		ContentValues cv = new ContentValues();
		cv.put("meet_id", mInfo.getMeet_id()+"");
		return cv;
	}
	private MeetModel meetMessageFromCursor(Cursor c){
		MeetModel mInfo = new MeetModel();
		mInfo.setMeet_id(Integer.parseInt(c.getString(c.getColumnIndex("meet_id"))));
		return mInfo;
	}
	
}

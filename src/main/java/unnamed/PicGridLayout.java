/*
 * Builds image-grid and video-cover views for one feed item inside caller-supplied layouts, and
 * starts video downloads. bindPicGrid splits the image list into rows, either from a
 * comma-separated per-row count string or from a fixed pattern for one to nine images. It calls
 * addRow once per row; addRow adds up contentHeight and per-cell sizes, which are then passed to
 * the LayoutCallback. bindVideoCover stores the progress views and the item id that downloadVideo,
 * showPlayerSurface and DownloadCallback use later, so it must run before them. A static
 * synchronized list of URLs, shared by every instance and by DownloadCallback, keeps the same URL
 * from downloading twice at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.AttentionDAO.AdvInfo;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.PlayDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片网格的显示辅助类
 *
 */
public class PicGridLayout {
	private Context context;
	private int maxWidth;// 最大显示宽度，无论图片宽度
	/**
	 * Sum of the heights of the rows added so far. It is reset by each bindPicGrid call and
	 * becomes the container height.
	 */
	private int contentHeight = 0;
	private LinearLayout container;
	private int gapPx = 0;// 图片网格的边框间隙
	/**
	 * Whole-number threshold compared against each image's float height/width to decide whether
	 * the long-image label shows.
	 */
	private int longRatio; // 判断长图的高宽比阈值
	private ImageClickBinder clickListener;
	private boolean clickable = true;
	/**
	 * Image URL or local path for each position, parallel to the "width,height" strings passed to
	 * bindPicGrid as paths.
	 */
	private ArrayList<String> imagePaths;
	private AttentionDAO attention;
	/**
	 * One entry per cell, in cell order, handed to LayoutCallback.setPicMessages.
	 */
	private ArrayList<PICMessageDAO> picMessages = new ArrayList<PICMessageDAO>();
	private String userId ;
	private String nickName ;
	private int thumbWidth;
	private int thumbHeight;
	private LayoutCallback callback;
	
	//为1时点击图片可打开广告或杂志，否则打开图片浏览界面
	private int pageType;
	
	//视频封面与下载用的
	private RelativeLayout videoLayout;
	private RelativeLayout coverLayout;
	/**
	 * Package-private so DownloadCallback can update it during a download.
	 */
	ProgressBar progressBar;
	TextView progressText;
	private ArrayList<PlayDAO> plays;
	/**
	 * Id of the item from the last bindVideoCover call; downloadVideo records it in a PlayDAO.
	 */
	private String spotNewsId;
	private int videoIndex;

	private DisplayImageOptions displayOptions;

	public PicGridLayout(int pageType, Context context, int maxWidth,
			DisplayImageOptions displayOptions, String userId,String nickName,
			int thumbWidth, int thumbHeight) {
		this.context = context;
		this.maxWidth = maxWidth;
		this.userId=userId;
		this.nickName=nickName;
		this.displayOptions = displayOptions;
		this.thumbWidth = thumbWidth; //列表缩略图的大小
		this.thumbHeight = thumbHeight;
		this.pageType = pageType;
	}
	public void setCallback(LayoutCallback callback) {
		this.callback = callback;
	}

	/**
	 * 绑定图片的网格，形成网格显示
	 */
	public void bindPicGrid(AttentionDAO info, boolean clickable,
			String pics_rank, ArrayList<String> paths, LinearLayout container,
			ArrayList<String> imagePaths, int longRatio,
			ImageClickBinder listener) {
		this.container = container;
		this.imagePaths = imagePaths;
		this.attention = info;
		this.clickable = clickable;
		// 0.5dp in pixels, used as padding on every side of each cell, so each cell is 2 * gapPx
		// larger than its image in both directions.
		gapPx = ScreenUtils.dpToPxInt(context, 0.5f);
		this.longRatio = longRatio;
		contentHeight = 0;
		picMessages = new ArrayList<PICMessageDAO>();
		this.clickListener = listener;

		this.container.setVisibility(View.VISIBLE);
		// A rank string such as "2,1,3" gives the number of images in each row; callback must
		// already be set through setCallback, or this branch and the switch below throw.
		if (!StringUtils.isEmpty(pics_rank)) {
			ArrayList<String> ranks = MediaUtils.splitToStrings(pics_rank, ",");
			ArrayList<Integer> picsSize = MediaUtils.splitToIntegers(pics_rank, ",");
			callback.setPicSizes(picsSize);
			int size = paths.size();
			int start = 0;
			for (int i = 0; i < ranks.size(); i++) {
				int rank = Integer.parseInt(ranks.get(i));
				// Rows whose start index is past the end of paths are skipped, but start still
				// advances. A row that runs past the end is discarded inside addRow, while its
				// count stays in picsSize.
				if (size > start) {
					addRow(paths, rank, start);
				}
				start += rank;
			}
			callback.setPicMessages(picMessages);
			
		} else {
			// Fixed patterns by image count: for example, five images give rows of 2, 1 and 2.
			// Counts of 0 or more than 9 add no rows and never call the callback, so the container
			// gets height 0.
			switch (paths.size()) {
			case 1:
				addRow(paths, 1, 0);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials = new ArrayList<Integer>();
				picSpecials.add(1);
				callback.setPicSizes(picSpecials);
				break;
			case 2:
				addRow(paths, 1, 0);
				addRow(paths, 1, 1);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials1 = new ArrayList<Integer>();
				picSpecials1.add(1);
				picSpecials1.add(1);
				callback.setPicSizes(picSpecials1);
				break;
			case 3:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials2 = new ArrayList<Integer>();
				picSpecials2.add(2);
				picSpecials2.add(1);
				callback.setPicSizes(picSpecials2);
				break;
			case 4:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 1, 3);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials3 = new ArrayList<Integer>();
				picSpecials3.add(2);
				picSpecials3.add(1);
				picSpecials3.add(1);
				callback.setPicSizes(picSpecials3);
				break;
			case 5:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 2, 3);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials4 = new ArrayList<Integer>();
				picSpecials4.add(2);
				picSpecials4.add(1);
				picSpecials4.add(2);
				callback.setPicSizes(picSpecials4);
				break;
			case 6:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 3, 3);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials5 = new ArrayList<Integer>();
				picSpecials5.add(2);
				picSpecials5.add(1);
				picSpecials5.add(3);
				callback.setPicSizes(picSpecials5);
				break;
			case 7:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 3, 3);
				addRow(paths, 1, 6);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials6 = new ArrayList<Integer>();
				picSpecials6.add(2);
				picSpecials6.add(1);
				picSpecials6.add(3);
				picSpecials6.add(1);
				callback.setPicSizes(picSpecials6);
				break;
			case 8:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 3, 3);
				addRow(paths, 2, 6);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials7 = new ArrayList<Integer>();
				picSpecials7.add(2);
				picSpecials7.add(1);
				picSpecials7.add(3);
				picSpecials7.add(2);
				callback.setPicSizes(picSpecials7);
				break;
			case 9:
				addRow(paths, 2, 0);
				addRow(paths, 1, 2);
				addRow(paths, 3, 3);
				addRow(paths, 2, 6);
				addRow(paths, 1, 8);
				callback.setPicMessages(picMessages);
				ArrayList<Integer> picSpecials8 = new ArrayList<Integer>();
				picSpecials8.add(2);
				picSpecials8.add(1);
				picSpecials8.add(3);
				picSpecials8.add(2);
				picSpecials8.add(1);
				callback.setPicSizes(picSpecials8);
				break;
			}
		}
		// The container gets exactly the summed row heights; rows that addRow abandons contribute
		// nothing.
		LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);
		this.container.setLayoutParams(containerLayoutParams);
	}

	/**
	 * Adds one horizontal row of countPerRow equal cells, taken from paths[start] onward, where
	 * each path is "width,height". The image with the largest width/height in the row sets the
	 * shared cell height. For example, with maxWidth 1080, gapPx 2 and two per row, each cell is
	 * (1080 - 8) / 2 = 536 wide; if the widest image is 1200x800, the height is (int)(536 * 800 /
	 * 1200) = 357.
	 */
	private void addRow(ArrayList<String> paths, int countPerRow, int start) {
		// 生成horizontalLayout
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setClickable(false);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 取本行宽高比最大的图片的宽高
		float sumWidth = 0, sumHeight = 0;
		// Starting at -1 makes the first parsed ratio always win; an equal ratio later in the row
		// does not replace it.
		double  minRatio = -1;
		for (int i = 0; i < countPerRow; i++) {
			int index = i + start;
			if (index >= paths.size()) {
				// Returning here means no cell views exist yet: the row is not attached, and
				// contentHeight and picMessages are unchanged.
				return;
			}

			String path = paths.get(index);
			float width = 0,height = 0;
			if (!TextUtils.isEmpty(path)) {
				String[] split = path.split(",");
				String widthStr = split[0].trim();
				String heightStr = split[1].trim();
				width = Float.parseFloat(widthStr);
				height = Float.parseFloat(heightStr);
				
				double ratio = width/height;
				if(minRatio<ratio){
					minRatio = ratio;
					sumWidth = width;
					sumHeight = height;
				}
			}

		}
		// Integer division, so any remainder pixels are left unused at the row's end.
		int squarePhotoWidth = ((maxWidth - 2 * gapPx * countPerRow) / countPerRow);
		// If every path in the row is empty, this is 0/0, which is NaN, and the int cast gives a
		// height of 0.
		int squarePhotoHeight = (int) (squarePhotoWidth * (sumHeight / sumWidth));

		int widthPx, heightPx;
		for (int i = 0; i < countPerRow; i++) {
			int index = i + start;
			if (index >= paths.size()) {
				return;
			}

			String path = paths.get(index);
			widthPx  = squarePhotoWidth;
			heightPx = squarePhotoHeight;

			if (!TextUtils.isEmpty(path)) {
				String[] split = path.split(",");
				String widthStr = split[0].trim();
				String heightStr = split[1].trim();
				// Here the values are parsed as float, as in the first loop, and truncated to int. A
				// value such as "1.5" gives 1.
				int width = (int) Float.parseFloat(widthStr);
				int height = (int) Float.parseFloat(heightStr);
				// A width below 1 (for example "0.5" truncated to 0) abandons the whole row:
				// rowLayout is never attached and contentHeight is not increased, but picMessages
				// entries already added for earlier cells remain.
				if (width < 1) {
					return;
				}

				// Each cell is a padded RelativeLayout holding the centered image and, on top, the
				// bottom-left long-image label.
				RelativeLayout photoContainer = new RelativeLayout(context);

				ViewGroup.LayoutParams photoContainerLayoutParams = new LinearLayout.LayoutParams(
						2 * gapPx + widthPx, 2 * gapPx + heightPx);
				photoContainer.setLayoutParams(photoContainerLayoutParams);
				photoContainer.setPadding(gapPx, gapPx, gapPx, gapPx);

				Button longPhotoLabel = new Button(context);
				longPhotoLabel.setBackgroundResource(R.drawable.pubu_pic_count);
				longPhotoLabel.setPadding(2, 2, 2, 2);
				longPhotoLabel.setTextColor(Color.WHITE);
				longPhotoLabel.setText("超长图片");

				RelativeLayout.LayoutParams btnLps = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				btnLps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				btnLps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				btnLps.setMargins(5, 0, 0, 0);
				longPhotoLabel.setLayoutParams(btnLps);
				// height is converted to float before the division. 2999x1000
				// gives 2.999, and that is compared with longRatio.
				float imageRatio = ((float) height / width);
				if (imageRatio > longRatio) {
					longPhotoLabel.setVisibility(View.VISIBLE);
				} else {
					longPhotoLabel.setVisibility(View.GONE);
				}

				ImageView photoView = new ImageView(context);
				if (clickListener != null) {
					// i + start is the image's position in the whole list, so the preview opens on
					// the tapped image. Whether and how the listener is attached is left to the
					// binder.
					clickListener.setClickListener(photoView, new PhotoClickListener(
							attention, i + start, imagePaths));
				}

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// Every cell in a row gets the same size, and CENTER_CROP fills it whatever the
				// image's own proportions.
				layoutParams.width = widthPx;
				layoutParams.height = heightPx;

				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				photoView.setLayoutParams(layoutParams);
				photoView.setScaleType(ScaleType.CENTER_CROP);

				// imagePath must have at least 4 characters or substring throws. An "https" prefix
				// also counts as "http".
				String imagePath = imagePaths.get(i + start);
				// Remote images are requested through MediaUtils.buildImageUrl with the list
				// thumbnail size; anything else is treated as a local file path.
				if ("http".equals(imagePath.substring(0, 4))) {
					ImageLoader.getInstance().displayImage(
							MediaUtils.buildImageUrl(imagePath, thumbWidth, thumbHeight), photoView,
							displayOptions);
				} else {
					ImageLoader.getInstance().displayImage("file:///" + imagePath,
							photoView, displayOptions);
				}
				photoContainer.addView(photoView);
				photoContainer.addView(longPhotoLabel);
				rowLayout.addView(photoContainer);
			}
			
			//收集界面图片的大小
			PICMessageDAO pic = new PICMessageDAO();
			pic.setHeight(heightPx);
			pic.setWidth(widthPx);
			picMessages.add(pic);
		}
		// Runs only when the whole row was built; it matches the row's own layout height below.
		contentHeight += 2 * gapPx + squarePhotoHeight;

		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2 * gapPx
						+ squarePhotoHeight);
		rowLayout.setLayoutParams(rowLayoutParams);
		container.addView(rowLayout);
	}

	/**
	 * 点击图片事件
	 */
	class PhotoClickListener implements OnClickListener {

		private int index;
		private ArrayList<String> imageList;
		/**
		 * Copied when the listener is created, which is during bindPicGrid after the outer flag is
		 * set, so later changes to the outer field do not affect existing listeners.
		 */
		private boolean clickable = PicGridLayout.this.clickable;
		private AttentionDAO attention;
		/**
		 * The -1 start makes the first click always pass the two-second check.
		 */
		private long lastClickTime = -1L;

		public PhotoClickListener(AttentionDAO attention, int index,
				ArrayList<String> imageList) {
			super();
			this.index = index;
			this.imageList = imageList;
			this.attention = attention;
		}

		@Override
		public void onClick(View v) {
			if (clickable) {
				long timeNow = System.currentTimeMillis();
				// 两秒内的重复点击忽略
				if((timeNow - lastClickTime < 2000)){
					return;
				}else{
					lastClickTime = timeNow;
				}
				
				// For pageType 1: sub-category TYPE_3 opens the advert target through
				// AdvNavigator, or does nothing if there is no advert info; TYPE_4 or TYPE_5 opens
				// MagazineActivity with the magazine id. Any other case falls through to the photo
				// preview.
				if (1 == pageType) {
					if (null != attention) {
						String subCategory = attention.getSub_category();
						if (AppConstants.TYPE_3.equals(subCategory)) {
							AdvInfo advInfo = attention.getAdvInfo();
							if (null != advInfo) {
								String advType = advInfo.getObject_type() + "";
								String advID = advInfo.getObject_id() + "";
								String advCode = advInfo.getAdv_url();
								String advLinkType=attention.getMain_img_url();
								new AdvNavigator();
								AdvNavigator.startShowActivity(context,
										advType, advID, advCode,advLinkType);
							}
						} else if (AppConstants.TYPE_4
								.equals(subCategory)
								|| AppConstants.TYPE_5
										.equals(subCategory)) {
							Intent intent = new Intent(context, MagazineActivity.class);
							intent.putExtra("magazine_id",""+ attention.getMagazineInfo().getMid());
							context.startActivity(intent);
						}else{
							openPhotoPreview();
						}
					} else {
						openPhotoPreview();
					}
				}else {
					openPhotoPreview();
				}
			}
		}

		/**
		 * Wraps every path in a PICMessageDAO and opens ShowPhotoActivity at this listener's
		 * index, passing the user id and nickname given to the constructor.
		 */
		private void openPhotoPreview() {
			Intent previewIntent = new Intent(context, ShowPhotoActivity.class);
			ArrayList<PICMessageDAO> pics = new ArrayList<PICMessageDAO>();
			for (int i = 0; i < imageList.size(); i++) {
				PICMessageDAO pic = new PICMessageDAO();
				pic.setPicPath(imageList.get(i));
				pics.add(pic);
			}
			previewIntent.putExtra("imageUrls", pics);
			previewIntent.putExtra("position", index);
			previewIntent.putExtra("snUserId", userId);
			previewIntent.putExtra("nikeName", nickName);
			context.startActivity(previewIntent);
		}
	}

	/**
	 * 点击事件绑定者接口
	 *
	 */
	public interface ImageClickBinder {
		/**
		 * Lets the caller attach, wrap or skip the per-image click listener.
		 */
		public void setClickListener(View v, OnClickListener listener);
	}
	
    /**
     * Receives the per-row image counts and the per-cell pixel sizes after each bindPicGrid call.
     */
    public interface LayoutCallback{
    	public void setPicSizes(ArrayList<Integer> picSizes);
    	public void setPicMessages(ArrayList<PICMessageDAO> picMessages);
    }

	// --------------------------视频-----------------------------------

	public void bindVideoCover(final AttentionDAO info,
			RelativeLayout videoLayout, final RelativeLayout coverLayout,
			ArrayList<PlayDAO> plays, ProgressBar progressBar, TextView progressText,
			ImageView videoCoverImg, int videoIndex) {
		// These fields are what showPlayerSurface, downloadVideo and DownloadCallback later read,
		// so this method must run first on the instance.
		this.progressText = progressText;
		this.videoLayout = videoLayout;
		this.coverLayout = coverLayout;
		this.progressBar = progressBar;
		this.plays = plays;
		this.videoIndex = videoIndex;

		int videoWidth = info.getMain_img_width();
		int videoHeight = info.getMain_img_height();
		
		spotNewsId = info.getSpot_news_id();

		// The cover keeps the main image's proportions at full width; for example, 1280x720 at
		// maxWidth 1080 gives (int)(1080 * 0.5625) = 607 pixels.
		float ratio = ((float) videoHeight / videoWidth);
		int currPhotoHeight = (int) (maxWidth * ratio);

		RelativeLayout.LayoutParams lpss = new RelativeLayout.LayoutParams(maxWidth, currPhotoHeight);
		lpss.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.videoLayout.setLayoutParams(lpss);
		this.coverLayout.setLayoutParams(lpss);

		this.coverLayout.setVisibility(View.VISIBLE);
		// Clears any percentage or retry prompt left from an earlier download shown in the same
		// view.
		progressText.setText("");

		// 加载图片视频封面
		final String coverPath = info.getMain_img_url();
		if ("http".equals(coverPath.substring(0, 4))) {
			ImageLoader.getInstance().displayImage(
					MediaUtils.buildImageUrl(coverPath, thumbWidth, thumbHeight), videoCoverImg,
					displayOptions);
		} else {
			ImageLoader
					.getInstance()
					.displayImage("file:///" + coverPath, videoCoverImg, displayOptions);
		}
	}

	/**
	 * True only when the file named after the video URL exists under savePath and the value read
	 * by MediaUtils.getVideoDurationSeconds is above 0; prepare leaves that value at 0 if reading
	 * throws.
	 */
	public boolean isVideoCached(AttentionDAO info, String savePath) {
		VideoFileInfo playInfo = new VideoFileInfo(info, savePath).prepare();
		
		File localFile = playInfo.getLocalFile();
		int fileSize = playInfo.getFileSize();

		if (localFile.exists() && fileSize > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Stretches the surface to fill its parent and hides the progress views, which must already be
	 * set by bindVideoCover.
	 */
	public void showPlayerSurface(AttentionDAO info, String savePath,UperSurfaceView playerSurface) {
		LinearLayout.LayoutParams lpss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		playerSurface.setLayoutParams(lpss);
		progressBar.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
	}

	/**
	 * Shared by all instances and DownloadCallback. Iteration must hold the list's own lock, which
	 * Collections.synchronizedList requires; entries are removed when a download succeeds or
	 * fails.
	 */
	static List<String> downloadingUrls = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * The local path is savePath followed by the last URL segment: "/v/" plus ".../clip.mp4" gives
	 * "/v/clip.mp4", so savePath must end with a separator. A PlayDAO for the current item is
	 * added to infos on every call, even when the URL is already downloading.
	 */
	public void downloadVideo(AttentionDAO info, String savePath, ArrayList<PlayDAO> infos, DownloadListener listener) {
		VideoFileInfo playInfo = new VideoFileInfo(info, savePath).prepare();
		
		String url = playInfo.getFileName();
		String videoUrl = playInfo.getPlayUrl();
		
		String localPath = savePath + url;

		PlayDAO playDao = new PlayDAO();
		playDao.setPlayId(spotNewsId);
		infos.add(playDao);

		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// The progress views are shown before the duplicate check in startDownload, so they also
		// appear when that check skips the download.
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		startDownload(videoUrl, localPath, listener);
	}

	private void startDownload(String videoUrl, String localPath, DownloadListener listener) {

		// The check and the add happen under one lock, so two threads cannot both start the same
		// URL.
		synchronized (downloadingUrls) {
			for (String url : downloadingUrls) {
				if (url.equals(videoUrl)) {
					return;
				}
			}
			downloadingUrls.add(videoUrl);
		}

		// The callback is bound to this instance, so progress appears in the views from its latest
		// bindVideoCover call.
		FileDownloader downloadHelper = new FileDownloader();
		downloadHelper.download(
				videoUrl,
				localPath,
				new DownloadCallback(this, listener, videoUrl)
		);
	}

	public boolean isDownloading(String videoUrl) {
		synchronized (downloadingUrls) {
			for (String url : downloadingUrls) {
				if (url.equals(videoUrl)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Derives the play URL, file name, local file and a size value from an item. prepare must be
	 * called before the getters, which otherwise return null or 0.
	 */
	public static class VideoFileInfo {
		private String playUrl;
		private File localFile;
		private int fileSize;
		private String fileName;
		private AttentionDAO info;
		private String savePath;

		public VideoFileInfo(AttentionDAO info, String savePath) {
			this.info = info;
			this.savePath = savePath;
		}

		public String getPlayUrl() {
			return playUrl;
		}

		public String getFileName() {
			return fileName;
		}

		public File getLocalFile() {
			return localFile;
		}

		public int getFileSize() {
			return fileSize;
		}

		public VideoFileInfo prepare() {
			playUrl = info.getVideo_url();

			// The text after the last '/'; a URL without '/' is used whole because lastIndexOf
			// gives -1.
			fileName = playUrl.substring(playUrl.lastIndexOf("/") + 1,
					playUrl.length());
			localFile = new File(savePath + fileName);

			// Any exception from the reader leaves fileSize at 0, which isVideoCached treats as
			// not cached.
			fileSize = 0;
			try {
				fileSize = MediaUtils.getVideoDurationSeconds(savePath + fileName);
			} catch (Exception e) {
			}
			return this;
		}
	}

	public interface DownloadListener {
		/**
		 * Receives the video URL of the finished download.
		 */
		public void onSuccess(String url);
		public void onFailure();
	}


}

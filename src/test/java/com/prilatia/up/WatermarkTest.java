/*
 * Robolectric tests that drive the photo sticker editor the way a user would. Each test signs up a
 * new account, writes a grey JPEG and opens the publish screen with it. A synthetic tap on the
 * photo then reaches WatermarkAddActivity. Helpers poll with waitFor until popups, grids, store
 * rows and sticker images are ready, then tap, drag and read visible texts. The tests also check
 * what the editor leaves behind: the saved result intent and image file, WatermarkDatabase
 * packages, unzipped folders and WatermarkPrefs flags. The guide field is overwritten by every
 * editor() call.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.me.ImageQualityActivity;
import com.prilatia.up.activity.record.PublishPicActivity;
import com.prilatia.up.activity.record.WaterGuidActivity;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.activity.record.WatermarkProviewActivity;
import com.prilatia.up.activity.record.WatermarkStorehouseActivity;
import com.prilatia.up.custom.WatermarkLocationView;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.domain.WatermarkModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiUrls;
import unnamed.JsonResponseParser;
import unnamed.WatermarkDatabase;
import unnamed.WatermarkPrefs;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest extends AppTestBase {

	/** A new account on the stand-in, stored as the app's sign-in stores it. */
	private static void signUp() throws Exception {
		// System.nanoTime makes each login name unique, so a test can call editor() twice and
		// register two accounts.
		JsonResponseParser.getInstance().parseLoginInfo(call(ApiUrls.userRegisterUrl, "login_name",
				"wm" + System.nanoTime() + "@t.example", "password", "secret1"), RuntimeEnvironment.getApplication());
	}

	/** What the editor started on opening (the sticker guide, on the first edit). */
	private Intent guide;

	/** The publish screen with one grey photo, as the album hands it on; tapping the photo opens the editor. */
	private WatermarkAddActivity editor() throws Exception {
		signUp();
		// The nanoTime name gives each editor() call its own file under the external storage's
		// DCIM folder.
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/p" + System.nanoTime() + ".jpg");
		file.getParentFile().mkdirs();
		// An 800x600 bitmap is written out as a real JPEG at quality 90, because the publish
		// screen is handed only the file's path.
		Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GRAY);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		PICMessageDAO photo = new PICMessageDAO();
		photo.setInitPath(file.getAbsolutePath());
		// The list travels as a serializable ArrayList under "filelist", the same extra that the
		// editor's result is read from after saving.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), PublishPicActivity.class)
				.putExtra("filelist", new ArrayList<PICMessageDAO>(Collections.singletonList(photo)))
				.putExtra("pictureType", 0).putExtra("publishTag", "1");
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views can be found and receive touches.
		Activity publish = Robolectric.buildActivity(PublishPicActivity.class, it).setup().get();
		// Start and end are the same point, so the gesture is a tap on the first child of R.id.ll.
		drag(((ViewGroup) publish.findViewById(R.id.ll)).getChildAt(0), 10, 10, 10, 10);
		// Idling the main looper runs the work the tap queued before follow looks for the screen
		// it opened.
		shadowOf(Looper.getMainLooper()).idle();
		WatermarkAddActivity a = (WatermarkAddActivity) follow(publish);
		// getNextStartedActivity takes the editor's first started intent off the queue, or gives
		// null when it started none; the guide test relies on that null.
		guide = shadowOf(a).getNextStartedActivity();
		return a;
	}

	/** Chooses a category in the editor's menu, once the last popup has gone. */
	private static void menu(final WatermarkAddActivity a, int i) throws Exception {
		waitFor(() -> !a.popuRootView.isShown());
		// The index is passed as both position and id, and the child index matches the position
		// only while the menu is scrolled to its start.
		a.horizontalListView.performItemClick(a.horizontalListView.getChildAt(i), i, i);
	}


	/**
	 * Builds one gesture in v's own coordinates: DOWN at (x0,y0), MOVE to the midpoint 20 ms
	 * later, MOVE to (x1,y1) at 40 ms and UP there at 60 ms, all sharing the same down time.
	 */
	private static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** The open popup's sticker grid, once it lists its stickers. */
	private static GridView stickers(final Activity a) throws Exception {
		waitFor(() -> {
			GridView g = (GridView) a.findViewById(R.id.watermark_popu_gridview);
			// A child count above zero means the grid has been laid out, so pick can use
			// getChildAt.
			return g != null && g.isShown() && g.getAdapter() != null && g.getChildCount() > 0;
		});
		return (GridView) a.findViewById(R.id.watermark_popu_gridview);
	}

	/**
	 * Finds the sticker by title in the adapter and clicks the child at the same index, which
	 * holds only while the grid's first item is its first child. It then idles the looper so the
	 * click's effects are done, and returns the model for checks on its id or lock.
	 */
	private static WatermarkModel pick(GridView g, String title) {
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			WatermarkModel m = (WatermarkModel) g.getAdapter().getItem(i);
			if (title.equals(m.getTitle())) {
				g.performItemClick(g.getChildAt(i), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return m;
			}
		}
		throw new AssertionError("no sticker " + title);
	}

	/** The photo's frame: the photo and the stickers put on it. */
	private static ViewGroup photo(Activity a) {
		// Child 0 of this parent is the photo, and each sticker added to the photo becomes a later
		// child; sticker() and the child-count checks rely on that order.
		return (ViewGroup) a.findViewById(R.id.watermark_add_fragment_iv).getParent();
	}

	/** The photo with one sticker, once its image has loaded. */
	private static View sticker(Activity a) throws Exception {
		final ViewGroup c = photo(a);
		// The sticker must have a drawable, ImageLoader must no longer be loading a URI for it,
		// and no layout may be pending. Only then are its size and position final for the drag
		// arithmetic.
		waitFor(() -> c.getChildCount() > 1 && ((ImageView) c.getChildAt(1)).getDrawable() != null
				&& ImageLoader.getInstance().getLoadingUriForView((ImageView) c.getChildAt(1)) == null
				&& !c.isLayoutRequested() && c.getChildAt(1).getWidth() > 0);
		return c.getChildAt(1);
	}

	private static ListView storeList(final Activity store) throws Exception {
		final ListView list = (ListView) store.findViewById(R.id.watermark_storehouse_listview);
		// More than three rows, one of them showing 表情贴纸包, means the package list has arrived and
		// is on screen.
		waitFor(() -> list.getAdapter().getCount() > 3 && visibleTexts(list).contains("表情贴纸包"));
		return list;
	}

	/** The store's row of the package with this title. */
	private static View row(ListView list, String title) {
		// Only laid-out children are searched, so a row scrolled out of view raises the
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static List<String> texts(Activity a) {
		// Covers only the activity's window; the sticker popup's page is read through
		// a.mWindow.getContentView() instead.
		return visibleTexts(a.getWindow().getDecorView());
	}

	@Test
	public void aStickerFromTheNewestIsPlacedScaledMovedAndSavedOnThePhoto() throws Exception {
		final WatermarkAddActivity a = editor();
		assertEquals(4, pick(stickers(a), "好心情").getWatermark_id()); // a magenta circle
		View s = sticker(a);
		ViewGroup photo = photo(a);
		// the phone draws the chosen sticker with its frame and handles
		a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		float w = s.getWidth(), pad = s.getPaddingRight();
		// The centre uses w / 2 for both axes, so the sticker is taken to be square.
		float cx = s.getLeft() + w / 2, cy = s.getTop() + w / 2;
		// The drag starts just inside the frame's bottom-left corner, pad + 2 in from each edge,
		// and moves 90 px left with y unchanged, so only the sticker moves.
		drag(photo, s.getLeft() + pad + 2, s.getTop() + w - pad - 2, s.getLeft() + pad + 2 - 90, s.getTop() + w - pad - 2);
		float hx = cx - 90 + w / 2 - pad, hy = cy + w / 2 - pad; // the turn-and-scale handle, at the frame's corner
		// The end point lies on the line from the moved centre (cx - 90, cy) through the handle,
		// 1.5 times as far out. With w = 200 and pad = 10 the handle sits 90 px right of and 90 px
		// below the centre, and ends 135 px right and 135 px below. The angle stays unchanged and
		// the scale becomes 1.5.
		drag(photo, hx, hy, cx - 90 + (hx - cx + 90) * 1.5f, cy + (hy - cy) * 1.5f);
		assertEquals(-90, s.getTranslationX(), 0.01f);
		assertEquals(1.5f, s.getScaleX(), 0.01f);
		a.findViewById(R.id.tv_right).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(200, shadowOf(a).getResultCode());
		// The result reuses the "filelist" extra that the publish screen sent, now with the saved
		// image's path and the chosen sticker ids.
		PICMessageDAO saved = (PICMessageDAO) ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("filelist"))
				.get(0);
		// The id is kept as the string "4", matching the int 4 that getWatermark_id gave.
		assertEquals(Arrays.asList("4"), saved.getWatermarkIds());
		assertTrue(new File(saved.getPicPath()).length() > 0);
	}

	@Test
	public void aPackageDownloadedInTheStoreIsKeptAndItsStickersGoOnThePhoto() throws Exception {
		final WatermarkAddActivity a = editor();
		// The editor's opening popup must have listed its stickers before the store button is
		// tapped.
		stickers(a);
		a.findViewById(R.id.watermark_add_menu_fixed).performClick();
		final Activity store = follow(a);
		assertEquals(WatermarkStorehouseActivity.class, store.getClass());
		ListView list = storeList(store);
		assertTrue(texts(store).containsAll(Arrays.asList("边框贴纸包", "表情贴纸包", "4贴纸/0.1MB")));
		row(list, "表情贴纸包").findViewById(R.id.watermark_storehouse_item_download).performClick();
		// The row's label changes to 卸载 once the download has finished.
		waitFor(() -> texts(store).contains("卸载"));
		WatermarkCategoryModel kept = WatermarkDatabase.getInstance(a).findPackageById(101);
		assertEquals("表情贴纸包", kept.getTitle());
		// Four stickers are stored, matching the row's "4贴纸" label.
		assertEquals(4, WatermarkDatabase.getInstance(a).loadWatermarks(kept).size());
		store.finish();
		// the editor's menu has the package; its stickers come from the unzipped files
		assertTrue(visibleTexts(a.horizontalListView).contains("表情贴纸包"));
		// The downloaded package is the menu's second entry.
		menu(a, 1);
		WatermarkModel m = pick(stickers(a), "表情1");
		assertTrue(new File(kept.getUnzipDir(), m.getWatermark_img_url().replaceAll(".*/", "")).isFile());
		assertNotNull(sticker(a));
	}

	@Test
	public void thePreviewPageShowsAPackageDownloadsAndUninstallsIt() throws Exception {
		WatermarkAddActivity a = editor();
		stickers(a);
		a.findViewById(R.id.watermark_add_menu_fixed).performClick();
		final Activity store = follow(a);
		ListView list = storeList(store);
		View header = row(list, "水印仓库"); // the text above the packages opens nothing
		// The child's index plus the first visible position gives its adapter position.
		list.performItemClick(header, list.indexOfChild(header) + list.getFirstVisiblePosition(), 0);
		// peekNextStartedActivity leaves the queue untouched and is null because the header
		// started nothing.
		assertNull(shadowOf(store).peekNextStartedActivity());
		View row = row(list, "边框贴纸包");
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
		final Activity preview = follow(store);
		assertEquals(WatermarkProviewActivity.class, preview.getClass());
		assertTrue(texts(preview).containsAll(Arrays.asList("边框贴纸包", "一组边框贴纸", "下载")));
		// The list wraps its adapter in a HeaderViewListAdapter. Four thumbnails at three per row
		// make ceil(4/3) = 2 rows.
		assertEquals(2, ((android.widget.HeaderViewListAdapter) ((ListView) preview.findViewById(R.id.gv_water_show))
				.getAdapter()).getWrappedAdapter().getCount()); // 4 thumbnails, 3 a row
		preview.findViewById(R.id.watermark_proview_item_download).performClick();
		// Both screens have to show 卸载, so the preview's download also updates the store row.
		waitFor(() -> texts(preview).contains("卸载") && texts(store).contains("卸载"));
		// The folder is read while the package is installed, so its removal can be checked after
		// uninstalling.
		File dir = new File(WatermarkDatabase.getInstance(a).findPackageById(102).getUnzipDir());
		assertTrue(visibleTexts(a.horizontalListView).contains("边框贴纸包"));
		// The same button, now showing 卸载, asks for confirmation instead of downloading.
		preview.findViewById(R.id.watermark_proview_item_download).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确认要卸载该贴纸包么？", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming reverses everything: the button shows 下载 again, the folder and the database
		// record are gone, and the editor's menu drops the package.
		assertTrue(texts(preview).contains("下载"));
		assertFalse(dir.exists());
		assertNull(WatermarkDatabase.getInstance(a).findPackageById(102));
		assertFalse(visibleTexts(a.horizontalListView).contains("边框贴纸包"));
	}

	@Test
	public void aLockedStickerStaysLockedWhenNoShareCanBeMadeAndAPreviewedOneIsUsedFromItsPage() throws Exception {
		final WatermarkAddActivity a = editor();
		GridView g = stickers(a);
		// Grid positions 1 and 2 both show 获取.
		assertEquals(Arrays.asList("获取", "获取"), visibleTexts(g).subList(1, 3)); // 晚安 and 周末 are locked
		final WatermarkModel locked = pick(g, "晚安");
		View page = a.mWindow.getContentView();
		assertTrue(visibleTexts(page).containsAll(Arrays.asList("晚安贴纸", "分享给朋友们，即可获得贴纸")));
		// A locked sticker's page hides the use button and offers only the share buttons.
		assertFalse(page.findViewById(R.id.watermark_popu_fragment_unlock_btn).isShown());
		// The share buttons are tried only once the sticker's preview image is in ImageLoader's
		// disk cache.
		waitFor(() -> ImageLoader.getInstance().getDiskCache().get(locked.getWatermark_preimg_url()) != null);
		// Robolectric's package manager has neither WeChat nor QQ installed, so each share stops
		// at a toast and the sticker stays locked.
		page.findViewById(R.id.watermark_popu_fragment_unlock_shareWX).performClick();
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.watermark_popu_fragment_unlock_shareQQ).performClick();
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
		assertTrue(locked.isIs_lock_for_user());
		// The photo's frame still holds only the photo, so nothing was placed.
		assertEquals(1, photo(a).getChildCount());
		page.findViewById(R.id.watermark_popu_fragment_unlock_close).performClick();
		pick(g, "运动");
		// The content view is read again after picking 运动, since the popup now shows that
		// sticker's page.
		page = a.mWindow.getContentView();
		assertTrue(visibleTexts(page).containsAll(Arrays.asList("运动贴纸", "使用", "分享给朋友")));
		page.findViewById(R.id.watermark_popu_fragment_unlock_btn).performClick();
		assertNotNull(sticker(a));
	}

	@Test
	public void aPhotoTakesOneStickerAndTheLocationStickerIsTheCitys() throws Exception {
		final WatermarkAddActivity a = editor();
		GridView g = stickers(a);
		// The location sticker's label comes first in the grid and shows 在火星？ while no city is
		// known.
		assertEquals("在火星？", visibleTexts(g).get(0)); // no city known yet
		pick(g, "我在这里");
		assertTrue(sticker(a) instanceof WatermarkLocationView);
		menu(a, 0);
		// A second sticker is refused with a toast, and the frame keeps just the photo and the
		// location sticker.
		pick(stickers(a), "旅行");
		assertEquals("每张图最多添加1个贴纸", ShadowToast.getTextOfLatestToast());
		assertEquals(2, photo(a).getChildCount());
	}

	/** The photo is saved for the upload in the quality chosen in the settings (high, where on a phone network "auto" saves less). */
	@Test
	public void thePhotoIsSavedInTheUploadQualityChosenInTheSettings() throws Exception {
		final WatermarkAddActivity a = editor();
		// The settings screen is built on its own and closed with the test. The editor must
		// therefore read the choice from stored settings when it saves.
		Robolectric.buildActivity(ImageQualityActivity.class).setup().get().findViewById(R.id.rb_one_two).performClick();
		a.findViewById(R.id.tv_right).performClick();
		waitFor(() -> a.isFinishing());
		PICMessageDAO saved = (PICMessageDAO) ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("filelist"))
				.get(0);
		byte[] jpeg = java.nio.file.Files.readAllBytes(new File(saved.getPicPath()).toPath());
		// the first step of the JPEG's quantization table, after its DQT marker: 3 at quality 90, 16 at 50
		assertEquals(3, jpeg[new String(jpeg, "ISO-8859-1").indexOf("\u00ff\u00db") + 5]);
	}

	@Test
	public void theStickerGuideShowsOnTheFirstEditOnly() throws Exception {
		editor();
		// The guide opens with the intent captured from the first editor() call.
		Activity shown = Robolectric.buildActivity(WaterGuidActivity.class, guide).setup().get();
		assertTrue(texts(shown).contains("丰富贴纸包下载"));
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown.isFinishing());
		// The second call replaces guide with the editor's next started intent, which is null when
		// no guide was started.
		editor();
		assertNull(guide);
	}

	@Test
	public void aNewPackageVersionMarksTheStoreButtonAndTheFirstPackageOnce() throws Exception {
		// the app's first start reads the bundled versions, so every sticker version is new
		Context app = RuntimeEnvironment.getApplication();
		// The launcher activity is found through the package manager and built, so the app runs
		// its own first-start code.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		assertTrue(new WatermarkPrefs(app).isPackageVersionNew());
		WatermarkAddActivity a = editor();
		View dot = a.findViewById(R.id.watermark_add_buttommenu_indicator);
		assertTrue(dot.isShown());
		stickers(a);
		a.findViewById(R.id.watermark_add_menu_fixed).performClick();
		// Tapping the store button clears the dot right away.
		assertFalse(dot.isShown());
		Activity store = follow(a);
		ListView list = storeList(store);
		assertTrue(row(list, "边框贴纸包").findViewById(R.id.watermark_storehouse_itemNew).isShown());
		// Opening the store clears the stored flag. On the second visit no row is marked new any
		// more.
		assertFalse(new WatermarkPrefs(app).isPackageVersionNew());
		a.findViewById(R.id.watermark_add_menu_fixed).performClick();
		list = storeList(follow(a));
		assertFalse(row(list, "边框贴纸包").findViewById(R.id.watermark_storehouse_itemNew).isShown());
	}
}

// Stand-in API server (see ApiServer): the stickers (watermarks) that the photo editor and the sticker store ask
// for: the newest list and the location stickers (getMarkList), stickers by id, unlocking, and the sticker packages
// with their zips. The stickers are the operator's content, which no app call makes: the server draws each one as
// a solid shape in a PNG when it starts, and packs each package's PNGs with its list (<md5(package_id)>.json, the
// layout that WatermarkManager unpacks and WatermarkDaoManager reads) into a zip in memory.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.SignUtils;

class Watermarks {

	static final int PAGE = 12, PACKAGE_PAGE = 10;
	static final String[] SHAPES = { "circle", "square", "triangle", "diamond" };
	static final Color[] COLORS = { Color.RED, Color.BLUE, Color.GREEN, Color.ORANGE, Color.MAGENTA, Color.CYAN };

	static class Sticker {
		int id, type;
		String title, des, img, preimg = "";
		boolean lock;
		Color color;
		byte[] picture; // the PNG at img, packed again in its package's zip
	}

	static class Pack {
		int id, type, size;
		String title, des, icon, publicity, zip;
		final List<Sticker> stickers = new ArrayList<Sticker>();
	}

	final List<Sticker> stickers = new ArrayList<Sticker>(); // the newest (1) and location (2) stickers
	final List<Pack> packs = new ArrayList<Pack>();
	final Map<String, Set<Integer>> unlocked = new HashMap<String, Set<Integer>>(); // user id -> sticker ids
	final Map<String, Set<Integer>> seen = new HashMap<String, Set<Integer>>(); // user id -> stickers listed to them
	final Map<String, Set<Integer>> seenPacks = new HashMap<String, Set<Integer>>(); // user id -> packages listed
	int lastId;
	static final Map<ApiServer, Watermarks> of = new java.util.WeakHashMap<ApiServer, Watermarks>(); // for Editorial

	Sticker sticker(ApiServer s, int type, String title, boolean lock) throws Exception {
		Sticker k = new Sticker();
		k.id = ++lastId;
		k.type = type;
		k.title = title;
		k.des = title + "贴纸";
		k.lock = lock;
		k.color = COLORS[k.id % COLORS.length];
		k.picture = png(SHAPES[k.id % SHAPES.length], k.color, 96, 96);
		k.img = s.keepFile("s.png", k.picture);
		return k;
	}

	void stock(ApiServer s) throws Exception {
		String[] newest = { "旅行", "美食", "周末", "好心情", "运动", "晚安" };
		for (int i = 0; i < newest.length; i++) {
			Sticker k = sticker(s, 1, newest[i], i % 3 == 2);
			// a sticker with a preview opens its page first; a locked one needs a share
			k.preimg = k.lock || i % 3 == 1 ? s.keepFile("p.png", png("square", k.color, 264, 200)) : "";
			stickers.add(k);
		}
		stickers.add(sticker(s, 2, "我在这里", false));
		String[][] packages = { { "表情", "4" }, { "边框", "5" } };
		for (String[] p : packages) {
			Pack pack = new Pack();
			pack.id = 100 + packs.size() + 1;
			pack.type = Integer.parseInt(p[1]);
			pack.title = p[0] + "贴纸包";
			pack.des = "一组" + p[0] + "贴纸";
			for (int i = 0; i < 4; i++) {
				pack.stickers.add(sticker(s, pack.type, p[0] + (i + 1), false));
			}
			Color c = pack.stickers.get(0).color;
			pack.icon = pack.stickers.get(0).img;
			pack.publicity = s.keepFile("p.png", png("square", c, 264, 200));
			byte[] zip = zip(pack);
			pack.size = zip.length;
			pack.zip = s.keepFile("package.zip", zip);
			packs.add(pack);
		}
	}

	/** One solid shape on a clear ground. */
	static byte[] png(String shape, Color color, int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		if ("circle".equals(shape)) {
			g.fillOval(0, 0, w, h);
		} else if ("triangle".equals(shape)) {
			g.fillPolygon(new int[] { w / 2, w, 0 }, new int[] { 0, h, h }, 3);
		} else if ("diamond".equals(shape)) {
			g.fillPolygon(new int[] { w / 2, w, w / 2, 0 }, new int[] { 0, h / 2, h, h / 2 }, 4);
		} else {
			g.fillRect(0, 0, w, h);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The package's list as <md5(package_id)>.json and each sticker's PNG under its URL's file name. */
	byte[] zip(Pack pack) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		JSONArray list = new JSONArray();
		for (Sticker k : pack.stickers) {
			list.put(json(k, null));
			String name = k.img.substring(k.img.lastIndexOf('/') + 1);
			zip.putNextEntry(new ZipEntry(name));
			zip.write(k.picture);
			zip.closeEntry();
		}
		zip.putNextEntry(new ZipEntry(SignUtils.sign(String.valueOf(pack.id)) + ".json"));
		zip.write(list.toString().getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/** A sticker as WatermarkModel.getWatermarkModel reads it, locked and new as this user sees it. */
	JSONObject json(Sticker k, String userId) throws Exception {
		boolean lock = k.lock && !set(unlocked, userId).contains(k.id);
		boolean isNew = userId != null && !set(seen, userId).contains(k.id);
		return new JSONObject().put("watermark_id", String.valueOf(k.id)).put("title", k.title).put("des", k.des)
				.put("watermark_img_url", k.img).put("watermark_preimg_url", k.preimg)
				.put("type", String.valueOf(k.type)).put("is_lock", lock ? "1" : "0")
				.put("is_new_watermark", isNew ? "1" : "0").put("share_url", k.img).put("operation", "1");
	}

	static Set<Integer> set(Map<String, Set<Integer>> map, String userId) {
		Set<Integer> set = map.get(userId);
		if (set == null) {
			set = new HashSet<Integer>();
			map.put(userId, set);
		}
		return set;
	}

	/** A package as WatermarkCategoryModel.getWatermarkCategoryModel reads it; new to a user who has not had it listed. */
	JSONObject packJson(Pack p, String userId) throws Exception {
		JSONArray thumbs = new JSONArray();
		StringBuilder ids = new StringBuilder();
		for (Sticker k : p.stickers) {
			thumbs.put(k.img);
			ids.append(ids.length() == 0 ? "" : ",").append(k.id);
		}
		return new JSONObject().put("package_id", p.id).put("type", p.type).put("title", p.title).put("des", p.des)
				.put("download_url", p.zip).put("package_icon_url", p.icon).put("publicity_img_url", p.publicity)
				.put("thumbnail_url", p.icon).put("thumbnail_urls", thumbs).put("package_size", p.size)
				.put("watermark_ids", ids.toString()).put("isNew", set(seenPacks, userId).contains(p.id) ? 0 : 1)
				.put("share_url", p.publicity).put("recommend_activities", new JSONArray());
	}

	static void register(final ApiServer s) {
		final Watermarks w = new Watermarks();
		of.put(s, w);
		try {
			w.stock(s);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The newest stickers of the asked types ("-1,1,2"; none: all), newest first, PAGE of them below maxUid
		// ("0": from the newest).
		s.on(ApiUrls.markListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				String userId = r.dec("user_id");
				if (!s.users.containsKey(userId)) return Accounts.fail(105, "用户不存在");
				int maxUid = r.p("maxUid").length() == 0 ? 0 : Integer.parseInt(r.p("maxUid"));
				String types = "," + r.p("category") + ",";
				JSONArray list = new JSONArray();
				List<Integer> listed = new ArrayList<Integer>();
				for (int i = w.stickers.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					Sticker k = w.stickers.get(i);
					if ((maxUid == 0 || k.id < maxUid) && (types.equals(",,") || types.contains("," + k.type + ","))) {
						list.put(w.json(k, userId));
						listed.add(k.id);
					}
				}
				set(w.seen, userId).addAll(listed);
				return ApiServer.ok(list);
			}
		});
		// The stickers of the given ids (added_watermark_ids, comma separated), in that order.
		s.on(ApiUrls.weatherNameByIdUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "added_watermark_ids")) return Accounts.badSign();
				String userId = r.dec("user_id");
				JSONArray list = new JSONArray();
				for (String id : r.dec("added_watermark_ids").split(",")) {
					for (Sticker k : w.stickers) {
						if (String.valueOf(k.id).equals(id.trim())) list.put(w.json(k, userId));
					}
				}
				return ApiServer.ok(list);
			}
		});
		s.on(ApiUrls.unlockWatermarkUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "watermark_id")) return Accounts.badSign();
				String userId = r.dec("user_id");
				if (!s.users.containsKey(userId)) return Accounts.fail(105, "用户不存在");
				set(w.unlocked, userId).add(Integer.parseInt(r.dec("watermark_id")));
				return ApiServer.answer(ApiServer.OK, "解锁成功");
			}
		});
		// The sticker packages, newest first, PACKAGE_PAGE a page (page from 1).
		s.on(ApiUrls.packageListInfoUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				String userId = r.dec("user_id");
				if (!s.users.containsKey(userId)) return Accounts.fail(105, "用户不存在");
				int page = r.p("page").length() == 0 ? 1 : Integer.parseInt(r.p("page"));
				JSONArray list = new JSONArray();
				List<Integer> listed = new ArrayList<Integer>();
				for (int i = w.packs.size() - 1 - (page - 1) * PACKAGE_PAGE; i >= 0 && list.length() < PACKAGE_PAGE; i--) {
					list.put(w.packJson(w.packs.get(i), userId));
					listed.add(w.packs.get(i).id);
				}
				set(w.seenPacks, userId).addAll(listed);
				return ApiServer.ok(list);
			}
		});
	}
}

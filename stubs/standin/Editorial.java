// Stand-in API server (see ApiServer): the service's editorial content, which no app request creates, published
// by the test hooks below: a post made an ad (sub_category 3, its "adv_info" naming the screen it opens) or a
// magazine (sub_category 4, its "magazine_info"), which Feed.view() hands on with the post wherever it shows; the
// page the version answer offers (share_html5_url, read by MainStart). Served here: a magazine's page, and a
// sticker's or sticker package's page (WaterShowActivity, which an ad opens): the posts made with it.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

public class Editorial {

	static final java.util.Map<ApiServer, String[]> sharePages = new java.util.WeakHashMap<ApiServer, String[]>();

	/** Test hook: the page (and its share image) that the version answer offers; null url: none. */
	public static void publishSharePage(ApiServer s, String url, String image) {
		synchronized (s) {
			sharePages.put(s, new String[] { url == null ? "" : url, image == null ? "" : image });
		}
	}

	static String[] sharePage(ApiServer s) {
		synchronized (s) {
			String[] page = sharePages.get(s);
			return page == null ? new String[] { "", "" } : page;
		}
	}

	static final java.util.Map<ApiServer, java.util.Set<String>> unrankedStickers = new java.util.WeakHashMap<ApiServer, java.util.Set<String>>();

	/** Test hook: this sticker's page comes with its posts alone, with no recommend_activities. */
	public static void publishUnrankedSticker(ApiServer s, String wid) {
		synchronized (s) {
			if (!unrankedStickers.containsKey(s)) unrankedStickers.put(s, new java.util.HashSet<String>());
			unrankedStickers.get(s).add(wid);
		}
	}

	static boolean unranked(ApiServer s, String wid) {
		synchronized (s) {
			return unrankedStickers.containsKey(s) && unrankedStickers.get(s).contains(wid);
		}
	}

	/** Test hook: makes a published post an ad opening the screen of this level (AdvNavigator) on level_id/url. */
	public static void publishAd(ApiServer s, String spotId, String level, String levelId, String url) throws Exception {
		synchronized (s) {
			Feed.spot(s, spotId).put("sub_category", "3").put("adv_info",
					new JSONObject().put("object_type", level).put("object_id", levelId).put("adv_url", url));
		}
	}

	/** Test hook: makes a published post a magazine of this title, lead and sections (title, content); gives its id. */
	public static String publishMagazine(ApiServer s, String spotId, String title, String lead, String... sections)
			throws Exception {
		synchronized (s) {
			JSONObject spot = Feed.spot(s, spotId);
			String mid = String.valueOf(Feed.ids.incrementAndGet());
			JSONArray list = new JSONArray();
			for (int i = 0; i + 1 < sections.length; i += 2) {
				list.put(new JSONObject().put("title", sections[i]).put("content", sections[i + 1]));
			}
			spot.put("sub_category", "4").put("magazine_info", new JSONObject().put("mid", mid).put("title", title)
					.put("lead", lead).put("share_url", "").put("follow_type", "0").put("sections", list)
					.put("spot_news_id", spotId).put("user_id", spot.getString("user_id")));
			return mid;
		}
	}

	static void register(final ApiServer s) {
		// A magazine's page: its post as the viewer sees it, with the magazine's sections.
		s.on(ApiUrls.viewMagazineInfoUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "magazine_id")) return Accounts.badSign();
				for (JSONObject spot : s.spots) {
					JSONObject m = spot.optJSONObject("magazine_info");
					if (m != null && m.getString("mid").equals(r.dec("magazine_id"))) {
						return ApiServer.ok(Feed.view(s, spot, s.users.get(r.dec("user_id"))));
					}
				}
				return Accounts.fail(116, "该杂志不存在");
			}
		});
		// The posts made with a sticker (type 1) or with a sticker of a package (type 2), newest first, 30 below
		// min_id ("0": the newest), their three most praised, and the sticker or package.
		s.on(ApiUrls.activityImagesByWidUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("wid", "type")) return Accounts.badSign();
				Watermarks w = Watermarks.of.get(s);
				String wid = r.dec("wid"), type = r.dec("type");
				JSONObject mark = null;
				java.util.Set<String> ids = new java.util.HashSet<String>();
				java.util.List<Watermarks.Sticker> all = new java.util.ArrayList<Watermarks.Sticker>(w.stickers);
				for (Watermarks.Pack p : w.packs) {
					all.addAll(p.stickers);
					if ("2".equals(type) && String.valueOf(p.id).equals(wid)) {
						mark = w.packJson(p, null);
						for (Watermarks.Sticker k : p.stickers) ids.add(String.valueOf(k.id));
					}
				}
				for (Watermarks.Sticker k : all) {
					if ("1".equals(type) && String.valueOf(k.id).equals(wid)) {
						mark = w.json(k, null).put("publicity_img_url", k.img);
						ids.add(wid);
					}
				}
				if (mark == null) return Accounts.fail(117, "该贴纸不存在");
				long below = Long.parseLong("".equals(r.p("min_id")) ? "0" : r.p("min_id"));
				java.util.List<JSONObject> posts = new java.util.ArrayList<JSONObject>();
				for (int i = s.spots.size() - 1; i >= 0; i--) {
					String[] used = s.spots.get(i).optString("added_watermark_ids").split("[,;]");
					if (!java.util.Collections.disjoint(java.util.Arrays.asList(used), ids)) posts.add(s.spots.get(i));
				}
				JSONArray images = new JSONArray(), top = Feed.mostPraised(s, posts);
				for (JSONObject spot : posts) {
					if (images.length() < 30 && (below == 0 || spot.getLong("spot_news_id") < below)) {
						images.put(new JSONObject().put("spot_news_id", spot.getString("spot_news_id"))
								.put("image_url", spot.optString("main_img_url")));
					}
				}
				mark.put("use_num", String.valueOf(posts.size())).put("recommend_activities", unranked(s, wid) ? null : top);
				return ApiServer.ok(new JSONObject().put("watermark_package", mark).put("activity_images", images));
			}
		});
	}
}

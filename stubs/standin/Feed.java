// Stand-in API server (see ApiServer): the Up feed's posts ("spot news"): publishing one, what a viewer sees of
// it (its author, follow state, praises, comments, votes and #topic#), the post's detail, praise, comments,
// votes, text topics, delete and report. Posts are kept in ApiServer.spots; a post's praises, comments, vote
// options and reports are kept in it under "_praised", "_comments", "_votes" and "_reports", which view() leaves out.
// Comment ids start with 2; a praise listed among the comments has an id starting with 1 (CommentActivity).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

/**
 * Registers handlers on the ApiServer that read and change the posts held in its spots list, each
 * a JSONObject whose hidden arrays collect praises, comments, vote options and reports; the
 * handlers run one at a time, since the dispatcher calls them while holding the server's lock. The
 * static counter ids numbers posts, vote options and comments alike, and Editorial takes magazine
 * ids from it too, so a later id is larger than an earlier one. Answers copy a post through view()
 * or a comment through review(), which add the author's or writer's profile fields and the counts
 * derived from the hidden arrays. Paged lists walk from newest to oldest and skip entries not
 * below the cursor, comparing dates as "yyyy-MM-dd HH:mm:ss" strings, which sort in time order, or
 * comparing ids as numbers.
 */
class Feed {

	static final AtomicLong ids = new AtomicLong(1000);

	static String now() {
		return daysAgo(0);
	}

	static String daysAgo(int days) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai")); // as the app reads it (MediaUtils)
		return f.format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	static JSONObject spot(ApiServer s, String id) {
		for (JSONObject spot : s.spots) {
			if (spot.optString("spot_news_id").equals(id)) return spot;
		}
		return null;
	}

	/** The post as the viewer sees it, in the form parseAttention reads. */
	static JSONObject view(ApiServer s, JSONObject spot, Accounts.User viewer) throws Exception {
		JSONObject v = new JSONObject(spot.toString());
		v.remove("_praised");
		v.remove("_comments");
		v.remove("_reports");
		v.remove("_votes");
		Accounts.User author = s.users.get(spot.optString("user_id"));
		JSONArray praised = spot.getJSONArray("_praised"), comments = spot.getJSONArray("_comments");
		boolean mine = viewer != null && praiser(spot, viewer.id) >= 0;
		int secret = 0;
		for (int i = 0; i < comments.length(); i++) {
			secret += "1".equals(comments.getJSONObject(i).optString("secret")) ? 1 : 0;
		}
		JSONArray options = new JSONArray(), votes = spot.optJSONArray("_votes");
		int voters = 0;
		boolean voted = false;
		for (int i = 0; votes != null && i < votes.length(); i++) {
			JSONObject o = votes.getJSONObject(i);
			boolean mineHere = viewer != null && voter(o, viewer.id) >= 0;
			voted |= mineHere;
			voters += o.getJSONArray("voters").length();
			options.put(new JSONObject().put("oid", o.getString("oid")).put("optiontitle", o.getString("optiontitle"))
					.put("optionnum", String.valueOf(o.getJSONArray("voters").length())).put("is_vote", mineHere ? "1" : "0"));
		}
		v.put("is_has_vote", options.length() > 0 ? "1" : "0").put("vote_object", options)
				.put("vote_count", String.valueOf(voters)).put("is_vote", voted ? "1" : "0");
		// the topic picked for the post (text_topic_id), else the first written in it
		Matcher topic = Pattern.compile("#([^#]+)#").matcher(spot.optString("content"));
		while (topic.find()) {
			int id = topicId(s, topic.group(1));
			if (spot.optString("text_topic_id").length() > 0 && !spot.optString("text_topic_id").equals(String.valueOf(id))) continue;
			v.put("text_topic", new JSONObject().put("topic_id", id).put("topic_title", topic.group(1)));
			break;
		}
		return v.put("nick_name", author == null ? "" : author.nick).put("head_img_url", author == null ? "" : author.head)
				.put("is_sina_v", author == null ? "0" : author.isSinaV)
				.put("signature", author == null ? "" : author.signature)
				.put("follow_type", author == null ? "0" : Accounts.followType(viewer, author))
				.put("praise_count", String.valueOf(praised.length())).put("is_praise", mine ? "1" : "0")
				.put("comment_count", String.valueOf(comments.length()))
				.put("review_total", String.valueOf(comments.length() - secret))
				.put("secret_review_total", String.valueOf(secret));
	}

	/** A text topic's id (Publish.topics: numbered from 1 in the order their #title# was first written), 0: none. */
	static int topicId(ApiServer s, String title) {
		Integer id = Publish.topics(s).get(title);
		return id == null ? 0 : id;
	}

	static int voter(JSONObject option, String userId) throws Exception {
		JSONArray voters = option.getJSONArray("voters");
		for (int i = 0; i < voters.length(); i++) {
			if (voters.getJSONObject(i).getString("user_id").equals(userId)) return i;
		}
		return -1;
	}

	/** The post and the vote option of this option id, or null. */
	static JSONObject[] option(ApiServer s, String oid) throws Exception {
		for (JSONObject spot : s.spots) {
			JSONArray votes = spot.optJSONArray("_votes");
			for (int i = 0; votes != null && i < votes.length(); i++) {
				if (votes.getJSONObject(i).getString("oid").equals(oid)) return new JSONObject[] { spot, votes.getJSONObject(i) };
			}
		}
		return null;
	}

	static int praiser(JSONObject spot, String userId) throws Exception {
		JSONArray praised = spot.getJSONArray("_praised");
		for (int i = 0; i < praised.length(); i++) {
			if (praised.getJSONObject(i).getString("user_id").equals(userId)) return i;
		}
		return -1;
	}

	/** A comment (or a praise, content_type 3) as the review list and the send answer give it. */
	static JSONObject review(ApiServer s, JSONObject c) throws Exception {
		JSONObject j = new JSONObject(c.toString());
		Accounts.User u = s.users.get(c.getString("user_id")), target = s.users.get(c.optString("target_user_id"));
		return j.put("nick_name", u == null ? "" : u.nick).put("head_img_url", u == null ? "" : u.head)
				.put("is_sina_v", u == null ? "0" : u.isSinaV).put("signature", u == null ? "" : u.signature)
				.put("bg_img_url", "").put("u_l", "0").put("target_user_name", target == null ? "" : target.nick);
	}

	/** The post and the comment of this comment_id, or null. */
	static JSONObject[] comment(ApiServer s, String id) throws Exception {
		for (JSONObject spot : s.spots) {
			JSONArray comments = spot.getJSONArray("_comments");
			for (int i = 0; i < comments.length(); i++) {
				if (comments.getJSONObject(i).getString("comment_id").equals(id)) {
					return new JSONObject[] { spot, comments.getJSONObject(i) };
				}
			}
		}
		return null;
	}

	/** The three most praised of these posts, most first, as a topic or sticker page recommends them. */
	static JSONArray mostPraised(ApiServer s, java.util.List<JSONObject> posts) throws Exception {
		java.util.List<JSONObject> ranked = new java.util.ArrayList<JSONObject>(posts);
		java.util.Collections.sort(ranked, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optJSONArray("_praised").length() - a.optJSONArray("_praised").length();
			}
		});
		JSONArray top = new JSONArray();
		for (JSONObject spot : ranked.subList(0, Math.min(3, ranked.size()))) {
			Accounts.User u = s.users.get(spot.getString("user_id"));
			top.put(new JSONObject().put("spot_news_id", spot.getString("spot_news_id")).put("user_id", u.id)
					.put("image_url", spot.optString("main_img_url")).put("image_width", spot.optString("main_img_width"))
					.put("image_heigth", spot.optString("main_img_height")).put("head_img_url", u.head)
					.put("nick_name", u.nick).put("user_profession", "").put("user_company", "")
					.put("sn_type", spot.optString("sn_type")).put("is_sina_v", u.isSinaV));
		}
		return top;
	}

	static void register(final ApiServer s) {
		// Publish (PublishTask: multipart, the files "0", "1"...: the images, or a video's cover and video);
		// data: the new post.
		s.on(ApiUrls.addActivityUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "sn_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String snType = r.p("sn_type");
				JSONArray others = new JSONArray(), sizes = new JSONArray();
				String main = "", video = r.p("video_url");
				int width = 0, height = 0;
				for (int i = 0; r.files.containsKey(String.valueOf(i)); i++) {
					byte[] data = r.files.get(String.valueOf(i));
					String url = r.file(String.valueOf(i));
					if ("2".equals(snType) && i == 1) {
						video = url;
						continue;
					}
					BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
					int w = img == null ? 0 : img.getWidth(), h = img == null ? 0 : img.getHeight();
					if (i == 0) {
						main = url;
						width = w;
						height = h;
					} else {
						others.put(url);
						sizes.put(w + "," + h);
					}
				}
				JSONObject spot = new JSONObject().put("spot_news_id", String.valueOf(ids.incrementAndGet()))
						.put("sn_uuid", r.dec("sn_uuid")).put("user_id", u.id).put("content", r.p("description"))
						.put("sn_type", snType).put("sub_category", r.p("sub_category").length() == 0 ? "0" : r.p("sub_category"))
						.put("main_img_url", main).put("main_img_width", width).put("main_img_height", height)
						.put("other_imgs_url", others).put("imgsize", sizes).put("video_url", video)
						.put("video_length", r.p("video_length")).put("location", r.p("location"))
						.put("latitude", r.p("latitude")).put("longitude", r.p("longitude"))
						.put("channel_ids", r.p("channel_ids")).put("at_users", r.p("at_users")).put("text_topic_id", r.p("text_topic_id"))
						.put("count_in_rows", r.p("count_in_rows"))
						.put("added_watermark_ids", r.p("img_watermark")).put("meet_tag_id", r.p("meet_tag_id"))
						.put("publish_date", now()).put("share_count", 0).put("browse_count", "0")
						.put("_praised", new JSONArray()).put("_comments", new JSONArray()).put("_reports", new JSONArray());
				JSONArray votes = new JSONArray();
				if ("1".equals(r.p("isvote"))) {
					JSONArray titles = new JSONArray(r.p("option_list"));
					for (int i = 0; i < titles.length(); i++) {
						votes.put(new JSONObject().put("oid", String.valueOf(ids.incrementAndGet()))
								.put("optiontitle", titles.getString(i)).put("voters", new JSONArray()));
					}
				}
				s.spots.add(spot.put("_votes", votes));
				return ApiServer.ok(view(s, spot, u));
			}
		});
		// One post (needspot): data is the post.
		s.on(ApiUrls.getActivityUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_id")) return Accounts.badSign();
				JSONObject spot = spot(s, r.dec("spot_news_id"));
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				return ApiServer.ok(view(s, spot, s.users.get(r.dec("user_id"))));
			}
		});
		// Praise ("1") or take the praise back ("0").
		s.on(ApiUrls.doPraisesUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				JSONObject spot = spot(s, r.dec("spot_news_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				int at = praiser(spot, u.id);
				if ("1".equals(r.p("praises_type")) && at < 0) {
					spot.getJSONArray("_praised").put(new JSONObject().put("user_id", u.id).put("create_date", now()));
					Notices.post(u, spot, new JSONObject().put("content_type", "4").put("content", "赞了你的动态"));
				} else if ("0".equals(r.p("praises_type")) && at >= 0) {
					spot.getJSONArray("_praised").remove(at);
				}
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// The post's comments and praises, newest first, 20 older than review_minid (a create_date; "0": the
		// newest). A secret comment is listed to the post's author and its writer only.
		s.on(ApiUrls.reviewListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "review_minid")) return Accounts.badSign();
				String viewer = r.dec("user_id"), before = r.dec("review_minid");
				JSONObject spot = spot(s, r.p("spotnews_id"));
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				java.util.List<JSONObject> all = new java.util.ArrayList<JSONObject>();
				JSONArray comments = spot.getJSONArray("_comments"), praised = spot.getJSONArray("_praised");
				for (int i = 0; i < comments.length(); i++) {
					JSONObject c = comments.getJSONObject(i);
					if (!"1".equals(c.optString("secret")) || viewer.equals(c.getString("user_id"))
							|| viewer.equals(spot.getString("user_id"))) all.add(c);
				}
				for (int i = 0; i < praised.length(); i++) {
					JSONObject p = praised.getJSONObject(i);
					all.add(new JSONObject().put("comment_id", "1" + p.getString("user_id")).put("content_type", "3")
							.put("amount", "1").put("user_id", p.getString("user_id")).put("create_date", p.getString("create_date"))
							.put("secret", "0").put("content", "").put("target_user_id", "0"));
				}
				java.util.Collections.sort(all, new java.util.Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return b.optString("create_date").compareTo(a.optString("create_date"));
					}
				});
				JSONArray list = new JSONArray();
				for (JSONObject c : all) {
					if (list.length() < 20 && ("0".equals(before) || c.optString("create_date").compareTo(before) < 0)) {
						list.put(review(s, c));
					}
				}
				return ApiServer.ok(new JSONObject().put("review_object", list));
			}
		});
		// Comment on a post (comment_id "0"), or answer the comment of that comment_id; secret "1": private.
		s.on(ApiUrls.sendReviewUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				JSONObject spot = spot(s, r.dec("spot_news_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				JSONObject[] answered = comment(s, r.p("comment_id"));
				JSONObject c = new JSONObject().put("comment_id", "2" + ids.incrementAndGet()).put("user_id", u.id)
						.put("content", r.p("comment_content")).put("content_type", r.p("content_type"))
						.put("content_desc", r.p("content_desc")).put("at_user", r.p("at_user"))
						.put("secret", "1".equals(r.p("secret")) ? "1" : "0").put("create_date", now())
						.put("review_uuid", r.dec("review_uuid"))
						.put("target_user_id", answered == null ? "0" : answered[1].getString("user_id"));
				spot.getJSONArray("_comments").put(c);
				Notices.post(u, spot, new JSONObject().put("content", c.getString("content")).put("content_type", c.getString("content_type"))
						.put("content_desc", c.getString("content_desc")).put("secret", c.getString("secret")));
				return ApiServer.ok(review(s, c));
			}
		});
		// Delete a comment: its writer or the post's author.
		s.on(ApiUrls.delReviewUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "review_id")) return Accounts.badSign();
				String u = r.dec("user_id");
				JSONObject[] found = comment(s, r.dec("review_id"));
				if (found == null) return Accounts.fail(111, "该评论已被删除");
				if (!u.equals(found[1].getString("user_id")) && !u.equals(found[0].getString("user_id"))) {
					return Accounts.fail(112, "不能删除他人的评论");
				}
				JSONArray comments = found[0].getJSONArray("_comments");
				for (int i = 0; i < comments.length(); i++) {
					if (comments.getJSONObject(i) == found[1]) comments.remove(i);
				}
				return ApiServer.answer(ApiServer.OK, "删除成功");
			}
		});
		// Delete one's own post.
		s.on(ApiUrls.deleteSpotNewsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_id")) return Accounts.badSign();
				JSONObject spot = spot(s, r.dec("spot_news_id"));
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				if (!spot.getString("user_id").equals(r.dec("user_id"))) return Accounts.fail(112, "不能删除他人的动态");
				s.spots.remove(spot);
				return ApiServer.answer(ApiServer.OK, "删除成功");
			}
		});
		// Report a post (type 0) with the reasons chosen; kept with the post.
		s.on(ApiUrls.addReportUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_object_id")) return Accounts.badSign();
				JSONObject spot = spot(s, r.dec("target_object_id"));
				if (spot == null) return Accounts.fail(110, "该动态已被删除");
				spot.getJSONArray("_reports").put(new JSONObject().put("user_id", r.dec("user_id"))
						.put("reasons", r.p("reasons")).put("type", r.p("type")));
				return ApiServer.answer(ApiServer.OK, "举报成功");
			}
		});
		// A text topic: its posts (those whose text holds #title#), newest first, 30 below nextImageId ("0": the
		// newest), and its three most praised posts.
		s.on(ApiUrls.viewTextTopicUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "text_topic_id")) return Accounts.badSign();
				int id = Integer.parseInt("".equals(r.dec("text_topic_id")) ? "0" : r.dec("text_topic_id"));
				long below = Long.parseLong("".equals(r.p("nextImageId")) ? "0" : r.p("nextImageId"));
				String title = null;
				java.util.List<JSONObject> posts = new java.util.ArrayList<JSONObject>();
				java.util.Map<String, Integer> topics = Publish.topics(s);
				for (int i = s.spots.size() - 1; i >= 0; i--) {
					Matcher m = Pattern.compile("#([^#]+)#").matcher(s.spots.get(i).optString("content"));
					while (m.find()) {
						if (Integer.valueOf(id).equals(topics.get(m.group(1)))) {
							title = m.group(1);
							posts.add(s.spots.get(i));
							break;
						}
					}
				}
				if (title == null) return Accounts.fail(113, "该话题不存在");
				JSONArray images = new JSONArray(), top = mostPraised(s, posts);
				for (JSONObject spot : posts) {
					if (images.length() < 30 && (below == 0 || spot.getLong("spot_news_id") < below)) {
						images.put(new JSONObject().put("spot_news_id", spot.getLong("spot_news_id"))
								.put("image_url", spot.optString("main_img_url")).put("image_id", spot.getLong("spot_news_id"))
								.put("sn_type", spot.optString("sn_type")));
					}
				}
				JSONObject topic = new JSONObject().put("topic_id", id).put("topic_title", title).put("topic_des", "")
						.put("activity_count", posts.size()).put("topic_main_img", top.getJSONObject(0).getString("image_url")).put("share_url", s.getBaseUrl() + "/topic/" + id)
						.put("recommend_activities", top);
				return ApiServer.ok(new JSONObject().put("text_topic", topic).put("activity_images", images));
			}
		});
		// A vote for one option of a post; one vote a user and post.
		s.on(ApiUrls.addVoteUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				JSONObject[] found = option(s, r.p("option_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				if (found == null || !found[0].getString("spot_news_id").equals(r.dec("spot_news_id"))) {
					return Accounts.fail(114, "投票选项不存在");
				}
				JSONArray votes = found[0].getJSONArray("_votes");
				for (int i = 0; i < votes.length(); i++) {
					if (voter(votes.getJSONObject(i), u.id) >= 0) return Accounts.fail(115, "已经投过票了");
				}
				found[1].getJSONArray("voters").put(new JSONObject().put("user_id", u.id).put("vote_time", now()));
				return ApiServer.answer(ApiServer.OK, "投票成功");
			}
		});
		// Who voted for an option, latest first, 20 before last_time ("0": the latest).
		s.on(ApiUrls.voteUsersUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "last_time")) return Accounts.badSign();
				JSONObject[] found = option(s, r.p("option_id"));
				if (found == null) return Accounts.fail(114, "投票选项不存在");
				String before = r.dec("last_time");
				JSONArray voters = found[1].getJSONArray("voters"), list = new JSONArray();
				for (int i = voters.length() - 1; i >= 0 && list.length() < 20; i--) {
					JSONObject v = voters.getJSONObject(i);
					Accounts.User x = s.users.get(v.getString("user_id"));
					if (x != null && ("0".equals(before) || v.getString("vote_time").compareTo(before) < 0)) {
						list.put(new JSONObject().put("user_id", x.id).put("nick_name", x.nick).put("head_img_url", x.head)
								.put("is_sina_v", x.isSinaV).put("company", "").put("profession", "")
								.put("vote_time", v.getString("vote_time")));
					}
				}
				return ApiServer.ok(list);
			}
		});
		// The hot topics (TopicMoreActivity): the text topics of the posts (Publish.topics), the newest first,
		// 20 below the topic_id next_id ("": from the newest); each opens its topic page (type LEVEL_9).
		s.on(ApiUrls.hotTopicsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				java.util.List<java.util.Map.Entry<String, Integer>> topics = new java.util.ArrayList<java.util.Map.Entry<String, Integer>>(
						Publish.topics(s).entrySet());
				int below = r.p("next_id").length() == 0 ? Integer.MAX_VALUE : Integer.parseInt(r.p("next_id"));
				JSONArray list = new JSONArray();
				for (int i = topics.size() - 1; i >= 0 && list.length() < 20; i--) {
					if (topics.get(i).getValue() < below) {
						list.put(new JSONObject().put("topic_id", topics.get(i).getValue())
								.put("topic_title", topics.get(i).getKey()).put("topic_type", Integer.parseInt(unnamed.Constants.LEVEL_9)));
					}
				}
				return ApiServer.ok(new JSONObject().put("topics", list));
			}
		});
	}
}

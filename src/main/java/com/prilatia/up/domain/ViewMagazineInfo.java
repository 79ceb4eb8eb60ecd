/*
 * Holds one magazine-style post as nested plain data objects. The outer object keeps one
 * ViewMagazineInfoData, which carries the poster's profile, counters and media links plus one
 * MagazineInfo. That MagazineInfo holds an ordered list of Section objects, and each Section has
 * its own list of Images, so callers walk data, then magazine_info, then sections, then images. No
 * class here computes anything: each getter returns the stored value and each setter replaces it.
 * The nested classes are inner rather than static, so each instance is tied to an instance of the
 * class around it and must be created through one.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

/**
 *
 * 类名: ViewMagazineInfo 
 * 功能: 杂志
 */
public class ViewMagazineInfo extends BaseModel{

	/**
	 * Must be created through an enclosing object, as in new ViewMagazineInfo().new
	 * ViewMagazineInfoData(). Its fields carry no access modifier, so other classes in this
	 * package can read and write them directly and skip the setters. Counts, sizes and flags are
	 * all kept as text, and nothing here parses or checks them, so any arithmetic or comparison is
	 * up to the caller.
	 */
	public class ViewMagazineInfoData {
		String current_label;// 只有杂志有（数据点）
		/**
		 * sn_type, user_id, spot_news_id, nick_name, head_img_url, profession and several others
		 * appear again inside MagazineInfo as separate fields. Setting one copy never updates the
		 * other, so code that fills both must keep them in step itself.
		 */
		MagazineInfo  magazine_info;//杂志列表   
		String merchant_info;
		String sn_type;//山水页区分
		String addded_watermark_ids; //水印IDs
		/**
		 * The getter hands back this same array object, so a caller that changes its elements
		 * changes what this object holds, and null stays null until something sets it.
		 */
		String[] other_imgs_url;//数组
		String publish_date;//发表时间
		String user_id;//用户id
		String signature;//个性签名
		/**
		 * watermarkinfo is an array while addded_watermark_ids is a single string; the two are
		 * stored independently and nothing here keeps them consistent.
		 */
		String[] watermarkinfo; // 加过的水印信息
		String nick_name;//用户名
		String head_img_url;//头像
		String work_share_url;//分享作品URL
		String follow_type;// 关注类型
		String bg_img_url;
		String profession;//职业
		String company;//公司
		String u_l;
		String main_img_url; // 图片组第一张大图
		/**
		 * main_img_height and main_img_width are text, so a layout ratio needs parsing first; for
		 * example "1200" and "800" parse to 1200 and 800, giving a height-to-width ratio of 1.5.
		 */
		String main_img_height; // 图片组第一张大图高
		String main_img_width; // 图片组第一张大图宽
		String spot_news_id; 
		String is_vote;
		/**
		 * The whole group of channel ids sits in one string; this class does no splitting, so any
		 * separator handling is up to the caller.
		 */
		String channel_ids;//频道ID组
		String video_url; // 视频地址
		String browse_count;//后台已有用户看了
		String is_praise;//是否赞
		String praise_count;//点赞数
		/**
		 * review_total, secret_review_total, comment_count and comment_allCanShow_count are
		 * separate values with no link in code, so setting one leaves the others as they were.
		 */
		String review_total;//评论数
		String secret_review_total;
		String comment_count;//评论数
		String isat;//是否@
		String at_users;//@的用户名
		String comment_allCanShow_count;//commentcount
		String is_can_paste;
		String video_length;//视频长度
		/**
		 * Like other_imgs_url, this is the stored array itself, and its length is whatever the
		 * setter was given.
		 */
		String[] imgsize;//图片尺寸
		String count_in_rows;
		String sn_uuid;
		/**
		 * spot_label_name and spot_label_count are set separately, and nothing checks that the
		 * count matches the names.
		 */
		String spot_label_name;//标签
		String parise_user_count;//点赞人数
		String vote_count;
		String content;
		String share_count;//分享数量
		String sub_category;
		String is_has_vote;//是否后台已经投票
		String spot_label_count; // 标签数
		/**
		 * is_sina_v also exists in MagazineInfo, and the two values are independent.
		 */
		String is_sina_v; // 是否是新浪V认证用户
		String meet_state; // 是否属于报名状态
		String meet_tag_id;
			
		
		public String getFollow_type() {
			return follow_type;
		}

		public void setFollow_type(String follow_type) {
			this.follow_type = follow_type;
		}

		public String getComment_count() {
			return comment_count;
		}

		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
		}

		public String getMain_img_url() {
			return main_img_url;
		}

		public void setMain_img_url(String main_img_url) {
			this.main_img_url = main_img_url;
		}

		public String getMain_img_height() {
			return main_img_height;
		}

		public void setMain_img_height(String main_img_height) {
			this.main_img_height = main_img_height;
		}

		public String getMain_img_width() {
			return main_img_width;
		}

		public void setMain_img_width(String main_img_width) {
			this.main_img_width = main_img_width;
		}

		public String getSpot_news_id() {
			return spot_news_id;
		}

		public void setSpot_news_id(String spot_news_id) {
			this.spot_news_id = spot_news_id;
		}

		public String getBg_img_url() {
			return bg_img_url;
		}

		public void setBg_img_url(String bg_img_url) {
			this.bg_img_url = bg_img_url;
		}

		public String getIs_praise() {
			return is_praise;
		}

		public void setIs_praise(String is_praise) {
			this.is_praise = is_praise;
		}

		public String getIs_can_paste() {
			return is_can_paste;
		}

		public void setIs_can_paste(String is_can_paste) {
			this.is_can_paste = is_can_paste;
		}

		/**
		 * Returns the array reference held in the field, not a copy.
		 */
		public String[] getImgsize() {
			return imgsize;
		}

		public void setImgsize(String[] imgsize) {
			this.imgsize = imgsize;
		}

		public String getSn_type() {
			return sn_type;
		}

		public void setSn_type(String sn_type) {
			this.sn_type = sn_type;
		}

		public String getMeet_state() {
			return meet_state;
		}

		public void setMeet_state(String meet_state) {
			this.meet_state = meet_state;
		}

		public String getSn_uuid() {
			return sn_uuid;
		}

		public void setSn_uuid(String sn_uuid) {
			this.sn_uuid = sn_uuid;
		}

		public String getMeet_tag_id() {
			return meet_tag_id;
		}

		public void setMeet_tag_id(String meet_tag_id) {
			this.meet_tag_id = meet_tag_id;
		}

		public String getIs_sina_v() {
			return is_sina_v;
		}

		public void setIs_sina_v(String is_sina_v) {
			this.is_sina_v = is_sina_v;
		}

		public String[] getWatermarkinfo() {
			return watermarkinfo;
		}

		public void setWatermarkinfo(String[] watermarkinfo) {
			this.watermarkinfo = watermarkinfo;
		}

		public String getCurrent_label() {
			return current_label;
		}

		public void setCurrent_label(String current_label) {
			this.current_label = current_label;
		}

		public String getAt_users() {
			return at_users;
		}

		public void setAt_users(String at_users) {
			this.at_users = at_users;
		}

		public String getParise_user_count() {
			return parise_user_count;
		}

		public void setParise_user_count(String parise_user_count) {
			this.parise_user_count = parise_user_count;
		}

		/**
		 * Returns the array reference held in the field, so edits through it reach this object.
		 */
		public String[] getOther_imgs_url() {
			return other_imgs_url;
		}

		public void setOther_imgs_url(String[] other_imgs_url) {
			this.other_imgs_url = other_imgs_url;
		}

		public String getChannel_ids() {
			return channel_ids;
		}

		public void setChannel_ids(String channel_ids) {
			this.channel_ids = channel_ids;
		}

		public String getProfession() {
			return profession;
		}

		public void setProfession(String profession) {
			this.profession = profession;
		}

		public String getSpot_label_name() {
			return spot_label_name;
		}

		public void setSpot_label_name(String spot_label_name) {
			this.spot_label_name = spot_label_name;
		}

		public String getU_l() {
			return u_l;
		}

		public void setU_l(String u_l) {
			this.u_l = u_l;
		}

		public String getAddded_watermark_ids() {
			return addded_watermark_ids;
		}

		public void setAddded_watermark_ids(String addded_watermark_ids) {
			this.addded_watermark_ids = addded_watermark_ids;
		}

		public String getVideo_length() {
			return video_length;
		}

		public void setVideo_length(String video_length) {
			this.video_length = video_length;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getPraise_count() {
			return praise_count;
		}

		public void setPraise_count(String praise_count) {
			this.praise_count = praise_count;
		}

		public String getPublish_date() {
			return publish_date;
		}

		public void setPublish_date(String publish_date) {
			this.publish_date = publish_date;
		}

		public String getIs_vote() {
			return is_vote;
		}

		public void setIs_vote(String is_vote) {
			this.is_vote = is_vote;
		}

		public String getSub_category() {
			return sub_category;
		}

		public void setSub_category(String sub_category) {
			this.sub_category = sub_category;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getReview_total() {
			return review_total;
		}

		public void setReview_total(String review_total) {
			this.review_total = review_total;
		}

		public String getMerchant_info() {
			return merchant_info;
		}

		public void setMerchant_info(String merchant_info) {
			this.merchant_info = merchant_info;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getComment_allCanShow_count() {
			return comment_allCanShow_count;
		}

		public void setComment_allCanShow_count(String comment_allCanShow_count) {
			this.comment_allCanShow_count = comment_allCanShow_count;
		}

		public String getVideo_url() {
			return video_url;
		}

		public void setVideo_url(String video_url) {
			this.video_url = video_url;
		}

		public String getBrowse_count() {
			return browse_count;
		}

		public void setBrowse_count(String browse_count) {
			this.browse_count = browse_count;
		}

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public String getVote_count() {
			return vote_count;
		}

		public void setVote_count(String vote_count) {
			this.vote_count = vote_count;
		}

		public String getHead_img_url() {
			return head_img_url;
		}

		public void setHead_img_url(String head_img_url) {
			this.head_img_url = head_img_url;
		}

		public String getIsat() {
			return isat;
		}

		public void setIsat(String isat) {
			this.isat = isat;
		}

		public String getCount_in_rows() {
			return count_in_rows;
		}

		public void setCount_in_rows(String count_in_rows) {
			this.count_in_rows = count_in_rows;
		}

		public String getShare_count() {
			return share_count;
		}

		public void setShare_count(String share_count) {
			this.share_count = share_count;
		}

		public String getSecret_review_total() {
			return secret_review_total;
		}

		public void setSecret_review_total(String secret_review_total) {
			this.secret_review_total = secret_review_total;
		}

		public String getIs_has_vote() {
			return is_has_vote;
		}

		public void setIs_has_vote(String is_has_vote) {
			this.is_has_vote = is_has_vote;
		}

		public String getWork_share_url() {
			return work_share_url;
		}

		public void setWork_share_url(String work_share_url) {
			this.work_share_url = work_share_url;
		}


		public String getSpot_label_count() {
			return spot_label_count;
		}

		public void setSpot_label_count(String spot_label_count) {
			this.spot_label_count = spot_label_count;
		}


		/**
		 * Stays null unless something sets it. Callers going on to getSections should check for
		 * null at both steps, because sections inside can be null too.
		 */
		public MagazineInfo getMagazine_info() {
			return magazine_info;
		}

		public void setMagazine_info(MagazineInfo magazine_info) {
			this.magazine_info = magazine_info;
		}



		/**
		 * An inner class of ViewMagazineInfoData, so creating one takes a data instance, as in
		 * data.new MagazineInfo(). It keeps its own copies of several fields that the data object
		 * also has, and these are not shared.
		 */
		public class MagazineInfo {

			String is_sina_v;
			String lead;
			String merchant_info;
			/**
			 * An ArrayList keeps insertion order, so index 0 is the first section. getSections
			 * returns this same list, so adding to or removing from it changes this magazine's
			 * sections directly.
			 */
			ArrayList<Section> sections;
			String share_url;//杂志分享连接
			String sn_type;// 山水页区分
			String title;// 杂志标题
			String user_id;// 用户ID
			String video_url;// 视频连接
			String cover_url;// 封面图片
			String spot_news_id;// 数据点id
			String mid;
			String current_label;
			String nick_name;
			/**
			 * Separate from the head_img_url on the enclosing data object, and nothing here copies
			 * one into the other.
			 */
			String head_img_url; // 创建杂志的头像
			String profession;//职业

			
			public String getProfession() {
				return profession;
			}

			public void setProfession(String profession) {
				this.profession = profession;
			}

			public String getCover_url() {
				return cover_url;
			}

			public void setCover_url(String cover_url) {
				this.cover_url = cover_url;
			}

			public String getSpot_news_id() {
				return spot_news_id;
			}

			public void setSpot_news_id(String spot_news_id) {
				this.spot_news_id = spot_news_id;
			}

			public String getMid() {
				return mid;
			}

			public void setMid(String mid) {
				this.mid = mid;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getMerchant_info() {
				return merchant_info;
			}

			public void setMerchant_info(String merchant_info) {
				this.merchant_info = merchant_info;
			}

			public String getSn_type() {
				return sn_type;
			}

			public void setSn_type(String sn_type) {
				this.sn_type = sn_type;
			}

			public String getLead() {
				return lead;
			}

			public void setLead(String lead) {
				this.lead = lead;
			}

			/**
			 * Returns the live list or null; it never builds an empty list on its own.
			 */
			public ArrayList<Section> getSections() {
				return sections;
			}

			public void setSections(ArrayList<Section> sections) {
				this.sections = sections;
			}

			public String getVideo_url() {
				return video_url;
			}

			public void setVideo_url(String video_url) {
				this.video_url = video_url;
			}

			public String getIs_sina_v() {
				return is_sina_v;
			}

			public void setIs_sina_v(String is_sina_v) {
				this.is_sina_v = is_sina_v;
			}
			
			public String getUser_id() {
				return user_id;
			}

			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}

			public String getShare_url() {
				return share_url;
			}

			public void setShare_url(String share_url) {
				this.share_url = share_url;
			}

			public String getNick_name() {
				return nick_name;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}
				
			public String getCurrent_label() {
				return current_label;
			}

			public void setCurrent_label(String current_label) {
				this.current_label = current_label;
			}

			public String getHead_img_url() {
				return head_img_url;
			}

			public void setHead_img_url(String head_img_url) {
				this.head_img_url = head_img_url;
			}


			/**
			 * One chapter of the magazine, made through its MagazineInfo as info.new Section(). It
			 * holds a title, body text, and the images for that chapter.
			 */
			public class Section {

				String content;// 杂志正文
				/**
				 * A single string describing the sizes of several images. Each Images entry also
				 * stores its own height and width, and nothing checks that the two agree.
				 */
				String imageSizes;//图片信息：多张图片的长、宽信息
				/**
				 * Kept in the order added; getImages returns this same list, so callers share it
				 * with the section.
				 */
				ArrayList<Images> images; // 多张图片（数组）
				String title;// 杂志章节标题

				public String getTitle() {
					return title;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public String getImageSizes() {
					return imageSizes;
				}

				public void setImageSizes(String imageSizes) {
					this.imageSizes = imageSizes;
				}

				public String getContent() {
					return content;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public ArrayList<Images> getImages() {
					return images;
				}

				public void setImages(ArrayList<Images> images) {
					this.images = images;
				}

				/**
				 * An inner class of Section. Building one from scratch takes the whole chain: new
				 * ViewMagazineInfo().new ViewMagazineInfoData(), then data.new MagazineInfo(),
				 * then info.new Section(), and then section.new Images().
				 */
				public class Images {

					/**
					 * height and width are text, so scaling needs parsing first. For example,
					 * width "600" and height "400" shown at 300 wide give a height of 400 * 300 /
					 * 600 = 200.
					 */
					String height; // 高
					String url;// 图片路径
					String width; // 宽

					public String getHeight() {
						return height;
					}

					public void setHeight(String height) {
						this.height = height;
					}

					public String getWidth() {
						return width;
					}

					public void setWidth(String width) {
						this.width = width;
					}

					public String getUrl() {
						return url;
					}

					public void setUrl(String url) {
						this.url = url;
					}

				}


			}

		}
		
	}

	/**
	 * Private, unlike the package-visible fields of the nested classes, so it is reached only
	 * through getData and setData. It starts as null.
	 */
	private ViewMagazineInfoData data;
	
	/**
	 * Returns null until setData has been called, so callers going on to getMagazine_info should
	 * check it first.
	 */
	public ViewMagazineInfoData getData() {
		return data;
	}

	public void setData(ViewMagazineInfoData data) {
		this.data = data;
	}


}

/*
 * Holds a topic page's data. The outer model keeps one ViewTextTopicDataModel, which pairs a
 * TextTopicModel with a list of ImagesItemModel image items. The TextTopicModel carries the
 * topic's title, description, activity count, main image, share link and a list of recommended
 * Recommend entries. Every class only stores and returns values. ViewTextTopicDataModel,
 * TextTopicModel and ImagesItemModel are static nested classes that can be created on their own,
 * but Recommend is an inner class, so each one needs an enclosing ViewTextTopicModel, as in
 * model.new Recommend().
 */
package com.prilatia.up.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：圈子主界面
 */
public class ViewTextTopicModel extends BaseModel{
	/**
	 * Starts as null, and only setData assigns it, so callers should check before reading
	 * text_topic or activity_images.
	 */
	private ViewTextTopicDataModel data;

	public ViewTextTopicDataModel getData() {
		return data;
	}

	public void setData(ViewTextTopicDataModel data) {
		this.data = data;
	}

	public static class ViewTextTopicDataModel{
		private TextTopicModel text_topic;
		/**
		 * The getter returns this same list, so changes made by a caller through it show up here.
		 */
		private List<ImagesItemModel> activity_images;

		public TextTopicModel getText_topic() {
			return text_topic;
		}

		public void setText_topic(TextTopicModel text_topic) {
			this.text_topic = text_topic;
		}

		public List<ImagesItemModel> getActivity_images() {
			return activity_images;
		}

		public void setActivity_images(List<ImagesItemModel> activity_images) {
			this.activity_images = activity_images;
		}
	}
	/**
	 * Implements Serializable so it can be written with java.io object streams. Its
	 * recommend_activities list is written along with it.
	 */
	public static class TextTopicModel implements Serializable{
		/**
		 * topic_id and activity_count are ints that default to 0 when never set, so a stored 0
		 * looks the same as an unset value.
		 */
		private int topic_id;
		private String topic_title;
		private String topic_des;
		private int activity_count;
		private String topic_main_img;
		private String share_url;
		/**
		 * Each Recommend is an inner-class instance holding a reference to its enclosing
		 * ViewTextTopicModel. Java serialization of this list therefore writes that enclosing
		 * object as well.
		 */
		private List<Recommend> recommend_activities;
		
		public int getTopic_id() {
			return topic_id;
		}
		public void setTopic_id(int topic_id) {
			this.topic_id = topic_id;
		}
		public String getTopic_title() {
			return topic_title;
		}
		public void setTopic_title(String topic_title) {
			this.topic_title = topic_title;
		}
		public String getTopic_des() {
			return topic_des;
		}
		public void setTopic_des(String topic_des) {
			this.topic_des = topic_des;
		}
		public int getActivity_count() {
			return activity_count;
		}
		public void setActivity_count(int activity_count) {
			this.activity_count = activity_count;
		}
		public String getTopic_main_img() {
			return topic_main_img;
		}
		public void setTopic_main_img(String topic_main_img) {
			this.topic_main_img = topic_main_img;
		}
		public String getShare_url() {
			return share_url;
		}
		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
		public List<Recommend> getRecommend_activities() {
			return recommend_activities;
		}
		public void setRecommend_activities(List<Recommend> recommend_activities) {
			this.recommend_activities = recommend_activities;
		}
	}
	
	/**
	 * Not Serializable, unlike TextTopicModel and Recommend.
	 */
	public static class ImagesItemModel {
		/**
		 * An int here but a String in Recommend, so comparing ids across the two needs a
		 * conversion; for example, Integer.parseInt("12") == 12 is true.
		 */
		private int spot_news_id; // id
		private String image_url;
		private int image_id;
		private String sn_type;
		
		public String getSn_type() {
			return sn_type;
		}
		public void setSn_type(String sn_type) {
			this.sn_type = sn_type;
		}
		public int getSpot_news_id() {
			return spot_news_id;
		}
		public void setSpot_news_id(int spot_news_id) {
			this.spot_news_id = spot_news_id;
		}
		public String getImage_url() {
			return image_url;
		}
		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}
		public int getImage_id() {
			return image_id;
		}
		public void setImage_id(int image_id) {
			this.image_id = image_id;
		}
		
		
	}

	// 推荐新玩

	public class Recommend implements Serializable{

		 /**
		  * image_heigth and image_width are text, so sizing a view needs parsing first. For
		  * example, "300" high by "600" wide shown 200 wide gives a height of 100.
		  */
		 String image_heigth; // 高
		 String image_url;// 图片路径
		 String image_width; // 宽
		 String head_img_url;
		 String nick_name;
		 /**
		  * Kept as text, unlike ImagesItemModel's int spot_news_id.
		  */
		 String spot_news_id;
		 String user_id;
		 String user_profession;
		 String user_company;
		 String sn_type;
		 String is_sina_v;

		public String getHead_img_url() {
			return head_img_url;
		}

		public void setHead_img_url(String head_img_url) {
			this.head_img_url = head_img_url;
		}

		public String getImage_heigth() {
			return image_heigth;
		}

		public void setImage_heigth(String image_heigth) {
			this.image_heigth = image_heigth;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public String getImage_width() {
			return image_width;
		}

		public void setImage_width(String image_width) {
			this.image_width = image_width;
		}

		public String getIs_sina_v() {
			return is_sina_v;
		}

		public void setIs_sina_v(String is_sina_v) {
			this.is_sina_v = is_sina_v;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getSn_type() {
			return sn_type;
		}

		public void setSn_type(String sn_type) {
			this.sn_type = sn_type;
		}

		public String getSpot_news_id() {
			return spot_news_id;
		}

		public void setSpot_news_id(String spot_news_id) {
			this.spot_news_id = spot_news_id;
		}

		public String getUser_company() {
			return user_company;
		}

		public void setUser_company(String user_company) {
			this.user_company = user_company;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getUser_profession() {
			return user_profession;
		}

		public void setUser_profession(String user_profession) {
			this.user_profession = user_profession;
		}

	}
}

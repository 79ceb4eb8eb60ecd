/*
 * Holds a reply listing text topics: the BaseModel part plus a data object whose topics list gives
 * each topic's numeric id and title. The nested classes only store and return what is set.
 */
package com.prilatia.up.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：文字话题列表（发布时选择话题、搜索话题）
 */
public class TextTopicInfosModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setData is called, and the topics list inside it is null until setTopics is
	 * called, so readers must allow for either.
	 */
	private TextTopicInfosData data;

	public TextTopicInfosData getData() {
		return data;
	}

	public void setData(TextTopicInfosData data) {
		this.data = data;
	}

	public static class TextTopicInfosData implements Serializable {

		private static final long serialVersionUID = 1L;

		private List<TextTopicInfosDataItem> topics;

		public List<TextTopicInfosDataItem> getTopics() {
			return topics;
		}

		public void setTopics(List<TextTopicInfosDataItem> topics) {
			this.topics = topics;
		}
	}

	public static class TextTopicInfosDataItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * An int, so a topic whose id was never set reads as 0.
		 */
		private int topic_id;
		private String topic_title;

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
	}
}

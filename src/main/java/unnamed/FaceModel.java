package unnamed;

/**
 * Plain data holder. resId has no setter here and stays 0 unless set elsewhere. FaceGridAdapter
 * compares it with the delete icon resource.
 */
public class FaceModel {
	private String name;
	private int resId;

	private String description;// 表情描述

	private String filePath;// 本地存储路径
	private String imageUrl;// 线上路径

	public FaceModel() {
	}

	/**
	 * @param imageUrl
	 *            the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getResId() {
		return resId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}

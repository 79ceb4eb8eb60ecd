/*
 * Describes one picture queued for watermarking. It holds the owning user, several file paths,
 * whether the picture came from the camera, a chosen watermark id and a show count, plus lists of
 * watermark ids and watermark models. It only stores values, and nothing here keeps watermarkId,
 * the id list and the model list consistent with each other.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;
import java.util.List;

public class WatermarkAddItemModel {
	private String userId;
	private String filePath;
	private String finalPath;
	/**
	 * Starts at -1 rather than the 0 that showCount gets by default. No code here reads or changes
	 * it apart from its getter and setter.
	 */
	private int watermarkId = -1;
	private int showCount;
	private String albumsPath;
	private String shootPath;
	private boolean isCamera;
	private ArrayList<String> watermarkIds;

	private List<WatermarkModel> watermarkModels;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getWatermarkId() {
		return watermarkId;
	}

	public void setWatermarkId(int watermarkId) {
		this.watermarkId = watermarkId;
	}

	/**
	 * The getter is isCamera() and the setter is setCamera(), so bean-style tools see this as a
	 * property named camera.
	 */
	public boolean isCamera() {
		return isCamera;
	}

	public void setCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public String getAlbumsPath() {
		return albumsPath;
	}

	public void setAlbumsPath(String albumsPath) {
		this.albumsPath = albumsPath;
	}

	/**
	 * Returns the live list or null; no empty list is created here.
	 */
	public ArrayList<String> getWatermarkIds() {
		return watermarkIds;
	}

	public void setWatermarkIds(ArrayList<String> watermarkIds) {
		this.watermarkIds = watermarkIds;
	}

	public String getShootPath() {
		return shootPath;
	}

	public void setShootPath(String shootPath) {
		this.shootPath = shootPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFinalPath() {
		return finalPath;
	}

	public void setFinalPath(String finalPath) {
		this.finalPath = finalPath;
	}

	public List<WatermarkModel> getWatermarkModels() {
		return watermarkModels;
	}

	public void setWatermarkModels(List<WatermarkModel> watermarkModels) {
		this.watermarkModels = watermarkModels;
	}

}

/*
 * Plain holder for one menu entry: the caption and image resource the menu displays, plus an
 * integer id the menu itself never reads.
 */
package com.talsanor.gpstools;

public class CustomMenuItem {
	private String caption;
	private int imageResourceId;
	private int id;

	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public int getImageResourceId() {
		return imageResourceId;
	}
	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}

/*
 * Describes one image by id and paths, unselected until isSelected is set.
 */
package com.example.zhongchouwang.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}

/*
 * Chooses where along the x axis to draw a high or low price label so that the text fits over free
 * columns. An init method fixes the label's width and baseline. setOptimaLocation is then fed
 * column by column and keeps the qualifying column edge nearest leftX.
 */
package jedi.v7.P1.graph.entity;

/**
 * 计算最高价/最低价文字的绘制位置
 * 
 */
public class BCdrift {
	public static final int CHAR_WIDTH = 6;
	public static final int TEXT_TOP2BOTTOM_DISTANCE = 12;
	public static final int TEXT_BOTTOM2TOP_DISTANCE = 12;
	private float width = 0;
	private float space = 0;
	private int driftWidth = 0;
	private float leftX = 0;
	private boolean firstSurvey = true;
	private float dirftY = 0;
	private float usableArea = 0;
	private float minArea = 0;
	private float optimaLocation = 0;

	public BCdrift(float width, float space) {
		this.width = width;
		this.space = space;
	}

	public void setFirstSurvery() {
		this.firstSurvey = true;
	}

	private void setLeftX(float leftX) {
		this.leftX = leftX;
	}

	public int getDriftWidth() {
		return driftWidth;
	}

	public float getDirftY() {
		return dirftY;
	}

	public void setDirftY(int dirftY) {
		this.dirftY = dirftY;
	}

	public void init4Max(float leftX, int charAreaHeight, float price) {
		setLeftX(leftX);
		setDirftY(charAreaHeight - TEXT_BOTTOM2TOP_DISTANCE);
		setDriftWidth(price);
		optimaLocation = 0;
		usableArea = 0;
	}

	public void init4Min(float leftX, float price) {
		setLeftX(leftX);
		setDirftY(TEXT_TOP2BOTTOM_DISTANCE);
		setDriftWidth(price);
		optimaLocation = 0;
		usableArea = 0;
	}

	public void setDriftWidth(float price) {
		// Six pixels per character of the price's string form, e.g. 12.5 gives 24.
		driftWidth = String.valueOf(price).length() * CHAR_WIDTH;
	}

	public float getOptimaLocation() {
		return optimaLocation;
	}

	public void setOptimaLocation(float y1, float y2, float rightX) {
		// A column counts as free when y1 exceeds y2; runs of free columns add width plus space
		// until they cover driftWidth, and any other column restarts the run.
		if (y1 > y2) {
			usableArea += (width + space);
			if (usableArea >= driftWidth) {// 有可用区域且大于字符串所占的宽度
				float area = Math.abs(this.leftX - (space + rightX));
				// setFirstSurvery must precede a new pass, since the init methods reset neither
				// this flag nor minArea.
				if (firstSurvey) {
					minArea = area;
					optimaLocation = rightX;
					firstSurvey = false;
					usableArea = 0;
				} else {
					if (area < minArea) {
						minArea = area;
						optimaLocation = rightX;
					}
				}
				usableArea = 0;
			}
		} else {
			usableArea = 0;
		}
	}
}

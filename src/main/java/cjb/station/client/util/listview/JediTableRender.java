/*
 * Draws one horizontal row of a table, either the header or a data row, with one child view per
 * column of the adapter in its column order. Data rows get their cells from createView and are
 * filled on each bind by bindCell, found again through viewMap by column ID. The row's own
 * background is the grid colour, and a one-pixel right margin on each cell lets it show through as
 * a vertical grid line.
 */
package cjb.station.client.util.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public abstract class JediTableRender<T> extends LinearLayout {
	protected JediTableAdapter<T> adapter;
	protected HashMap<String, View> viewMap = new HashMap<String, View>();
	protected LayoutParams layoutParam;
	/**
	 * Fixed at construction: it decides whether the children are header labels or data cells.
	 */
	protected boolean isHeader;
	protected Context context;
	protected int cellBackgroundColor, headerBackgroundColor, gridColor,foregroundColor;
	// 内部像素
	protected int verticalGridWidth = 1;
	protected int horizontalGridWidth = 1;

	public JediTableRender(Context context, JediTableAdapter<T> adapter,
			boolean isHeader) {
		super(context);
		this.context = context;
		this.adapter = adapter;
		this.isHeader = isHeader;

		// The order matters: colours and layout parameters must exist before initLayout and before
		// the cells are added with layoutParam.
		initDefaultParams();
		initLayout();
		if (isHeader) {
			initHeaderRender();
		} else {
			initRender();
		}
	}

	private void initDefaultParams() {
		initDefaultColors();
		verticalGridWidth = 1;
		horizontalGridWidth = 0;
		// One LayoutParams object is shared by every cell, so all cells get the same height rule
		// and margins.
		layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		// Right margin of verticalGridWidth, bottom margin of horizontalGridWidth; with 1 and 0
		// only vertical lines appear.
		layoutParam.setMargins(0, 0, verticalGridWidth, horizontalGridWidth);
		
		this.setBackgroundColor(gridColor);
	}

	private void initDefaultColors() {
		 cellBackgroundColor = Color.BLACK;
		 headerBackgroundColor = Color.BLACK;
		 gridColor = Color.DKGRAY;
		 foregroundColor = Color.WHITE;
	}

	private void initHeaderRender() {
		// The header label text comes from the adapter's header map, keyed by the same ID.
		for (int i = 0; i < adapter.getColumnIDVec().length; i++) {
			String columnID = adapter.getColumnIDVec()[i];
			View view = createHeaderView(columnID, adapter.getHeaderMap()
					.get(columnID));
                        view.setBackgroundColor(headerBackgroundColor);
			viewMap.put(columnID, view);
			this.addView(view, layoutParam);
		}
	}

	private void initRender() {
		for (int i = 0; i < adapter.getColumnIDVec().length; i++) {
			String columnID = adapter.getColumnIDVec()[i];
			View view = createView(columnID);
                        view.setBackgroundColor(cellBackgroundColor);
			viewMap.put(columnID, view);
			this.addView(view, layoutParam);
		}
	}

	/**
	 * Each cell is looked up by column ID, so the IDs must match those used when the render was
	 * built.
	 */
	public void updateRender(T data) {
		for (int i = 0; i < adapter.getColumnIDVec().length; i++) {
			String columnID = adapter.getColumnIDVec()[i];
			View view = viewMap.get(columnID);
			bindCell(columnID, view, data);
		}
	}

	protected abstract View createView(String columnID);

	protected abstract void bindCell(String columnID, View view, T data);

	/**
	 * Default header cell: centred text whose width the subclass gives per column, so headers can
	 * line up with data cells.
	 */
	protected View createHeaderView(String columnID, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setWidth(getViewWidth(columnID));
		return view;
	}

	protected abstract int getViewWidth(String columnID);

	protected abstract void initLayout();
}

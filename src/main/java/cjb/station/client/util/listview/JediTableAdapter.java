/*
 * Serves rows of a typed array to a list, drawing each row with a JediTableRender built by the
 * subclass. At construction the subclass registers columns through addColumn, and the ID order is
 * then frozen into columnIDVec, which renders read to lay out and fill their cells. New data
 * arrives through updateTable, which swaps the array on the handler's thread and then tells the
 * list to refresh. dataLock guards the array between that swap and getView and getCount.
 */
package cjb.station.client.util.listview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用来产生 render 的adapter
 */
public abstract class JediTableAdapter<T> extends BaseAdapter implements
        Filterable {

    protected Context context;

    /**
     * Guards oriData, so a row count and the row reads that follow it see the same array.
     */
    private Object dataLock = new Object();
    private T[] oriData;
    /**
     * Created on the thread that constructs the adapter, so updates posted here run on that
     * thread's looper.
     */
    final Handler uiHandler = new Handler();
  
    /**
     * Snapshot of columnIDList taken once in initAdapter; columns added later do not reach the
     * renders.
     */
    protected String[] columnIDVec = null;
    protected ArrayList<String> columnIDList = new ArrayList<String>();
    protected HashMap<String, String> headerMap = new HashMap<String, String>();

    public JediTableAdapter(Context context) {
	this.context = context;
	initAdapter();
    }

    /**
     * Any index outside the array, or no data at all, gives null instead of an exception.
     */
    public Object getItem(int position) {
	if (oriData == null || position >= oriData.length || position < 0) {
	    return null;
	} else {
	    return oriData[position];
	}
    }

    public long getItemId(int position) {
	return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

	View view = null;
	synchronized (dataLock) {
	    // An index past the current array gets an empty TextView rather than a bound render.
	    if (position < 0 || position >= oriData.length) {
		view = new TextView(context);
	    } else {
		// A recycled row view is reused as is; rebinding through updateRender overwrites every
		// cell.
		if (convertView == null) {
		    view = createNewRender();
		} else {
		    view = convertView;
		}

		if (view instanceof JediTableRender) {
		    JediTableRender<T> render = (JediTableRender<T>)view;
		    render.updateRender(oriData[position]);
		}
	    }
	}
	return view;
    }

    public int getCount() {
	synchronized (dataLock) {
	    return oriData == null ? 0 : oriData.length;
	}

    }

    public Filter getFilter() {
	return null;
    }

    /**
     * Runs from the constructor, so the subclass hooks are called before the subclass's own field
     * initialisers have run.
     */
    private void initAdapter() {
		addColumnsBeforeInit();
		
		columnIDVec = columnIDList.toArray(new String[0]);
	
		initModelOthers();
		
		
    }

    public void destroy() {
	destroyModel();
    }

    /**
     * A repeated ID keeps its first position and only replaces the header text, e.g. adding
     * "a","b", then "a" again leaves order a,b.
     */
    protected void addColumn(String ID, String name) {
	if (!headerMap.containsKey(ID)) {
	    columnIDList.add(ID);
	}
	headerMap.put(ID, name);
    }

    public void updateTable() {
	this.updateTable(null);
    }

    /**
     * A null array keeps the current rows and only triggers a redraw, which is what updateTable()
     * relies on.
     */
    public void updateTable(final T[] data) {
	Runnable run = new Runnable() {
	    public void run() {
		synchronized (dataLock) {
		    if (data != null) {
			oriData = data;
		    }

		}
		notifyDataSetChanged();
	    }
	};
	uiHandler.post(run);

    }

    public String[] getColumnIDVec() {
	return columnIDVec;
    }

    public HashMap<String, String> getHeaderMap() {
	return headerMap;
    }

    protected abstract void addColumnsBeforeInit();
    protected abstract void initModelOthers();

    protected abstract void destroyModel();

    protected abstract JediTableRender<T> createNewRender();

    protected abstract JediTableRender<T> createNewHeaderRender();

}

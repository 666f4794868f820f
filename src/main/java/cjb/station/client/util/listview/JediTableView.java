/*
 * A list whose rows are table rows from a JediTableAdapter, with clicks, long clicks and
 * context-menu creation forwarded to abstract methods that a subclass implements. For wide tables
 * it can wrap itself in a horizontal scroll view, or build a vertical stack of the header render
 * over that wrapped list. Both wrappers are built once and cached, since a view can hold only one
 * parent.
 */
package cjb.station.client.util.listview;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 表格效果的列表。
 * 
 */
public abstract class JediTableView<T> extends ListView {

    private LinearLayout rootLayout = null;

    private HorizontalScrollView scrollView;
 
    private Context context;
    private JediTableAdapter<T> adapter;
    private HorizontalScrollView scroll;
    private LinearLayout.LayoutParams lp;

    /**
     * 构造方法
     * 
     * @param context
     * @param adapter
     *            表格Adapter ;
     */


    public JediTableView(Context context, JediTableAdapter<T> adapter) {
	super(context);
	this.adapter = adapter;
	this.context = context;
	this.setAdapter(adapter);
	// The scrolling cache is turned off for this list.
	setScrollingCacheEnabled(false);

	lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT, 1.0F);

	 // Each framework listener only forwards to the matching abstract method, so subclasses handle
	 // events without registering listeners.
	 setOnItemClickListener(new OnItemClickListener() {
	 public void onItemClick(AdapterView<?> parent, View view,
	 int position, long id) {
	 onItemClicks(parent, view, position, id);
	 }
	 });
		setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				onCreateContextMenuListener(menu, v, menuInfo);
			}
		});
	setOnItemLongClickListener(new OnItemLongClickListener() {

	    public boolean onItemLongClick(AdapterView<?> parent, View view,
		    int position, long id) {
		// The subclass's return value goes back to the framework and says whether the long click
		// was consumed.
		return setOnItemLongClickListener(parent, view, position, id);
	    }
	});

    }

  
    public abstract void onCreateContextMenuListener(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
    
    public abstract void onItemClicks(AdapterView<?> parent, View view, int position, long id);
    public abstract boolean setOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id);



    /**
     * Built lazily on the first call; later calls return the same wrapper, since this list cannot
     * be added to a second parent.
     */
    public View getScrollableView() {
	if (scrollView == null) {
	    scrollView = new HorizontalScrollView(context);
	    scrollView
		    .setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    scrollView.addView(this);
	}

	return scrollView;

    }

    /** The table with its header, in a sideways scroll; not View.getRootView, which the framework calls. */
    public View getTableRootView() {
	// The header render comes from the adapter, so it uses the same column order and widths as the
	// rows; it and the list sit in one vertical layout that scrolls sideways as a whole.
	if (rootLayout == null) {
	    scroll = new HorizontalScrollView(context);
	    rootLayout = new LinearLayout(context);
	    rootLayout.setOrientation(LinearLayout.VERTICAL);
	    rootLayout.addView(this.adapter.createNewHeaderRender());
	    rootLayout.addView(getScrollableView());
	    scroll.addView(rootLayout);
	}
	return scroll;
    }

}

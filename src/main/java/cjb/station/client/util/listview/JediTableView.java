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
	setScrollingCacheEnabled(false);

	lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT, 1.0F);

	 setOnItemClickListener(new OnItemClickListener() {
	 public void onItemClick(AdapterView<?> arg0, View arg1,
	 int arg2, long arg3) {
	 onItemClicks(arg0, arg1, arg2, arg3);
	 }
	 });
		setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu arg0, View arg1, ContextMenu.ContextMenuInfo arg2) {
				onCreateContextMenuListener(arg0, arg1, arg2);
			}
		});
	setOnItemLongClickListener(new OnItemLongClickListener() {

	    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
		    int arg2, long arg3) {
		return setOnItemLongClickListener(arg0, arg1, arg2, arg3);
	    }
	});

    }

  
    public abstract void onCreateContextMenuListener(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
    
    public abstract void onItemClicks(AdapterView<?> arg0, View arg1, int arg2, long arg3);
    public abstract boolean setOnItemLongClickListener(AdapterView<?> arg0, View arg1, int arg2, long arg3);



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

/*
 * Shows a list of quotes inside a horizontal scroller. The list has a header row of column titles
 * and a footer row of tab labels, and a SpecialAdapter binds four quote attributes to the text
 * views of each shlayout row. Tapping a row colours it red and sets the window title; a long press
 * opens a two-item context menu whose choice also goes into the title. The first back press of a
 * hold asks, in a dialog, whether to leave before the activity finishes.
 */
package cjb.station.client.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.operator.Operator_Quote_Interface;
import cjb.station.client.ui.SpecialAdapter;

public class StoreHouseFrame extends Activity {
    private TextView instrument;
    private TextView plot;
    private TextView sell;
    private TextView buy;
    private TextView market;
    private TextView storehouse;
    private TextView memorize;
    private TextView message;
    private TextView replyTable;

    private LinearLayout lin; 
    private LinearLayout tabLin;
    private ListView lv;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先构造一个SpecialAdapter，数据直接传null
        SpecialAdapter sa = new SpecialAdapter(this,
                null,R.layout.shlayout,
                new String[]{Operator_Quote_Interface.ATTR_Quote_Instrument, Operator_Quote_Interface.ATTR_Quote_Plot,
                        Operator_Quote_Interface.ATTR_Quote_Sell, Operator_Quote_Interface.ATTR_Quote_Buy},
                new int[]{R.id.instrutment,R.id.plot,R.id.sell,R.id.buy});
        //new一个lv
        lv = new ListView(this);
        //设置lv可以使用横向滚动条
        lv.setHorizontalScrollBarEnabled(true);
        //lv加入表头
        lv.addHeaderView(getTopLayout());
        //lv加入表尾
        lv.addFooterView(getTabLayout());
        // The header and footer are added before setAdapter, which older Android versions require.
        // Because the header is part of the list, the first data row has position 1.
        lv.setAdapter(sa);
        //注册长按事件
        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu contextmenu, View view,
                    ContextMenu.ContextMenuInfo contextmenuinfo) {
                //构造菜单的头的标题
                contextmenu.setHeaderTitle("长按菜单-ContextMenu");
                //加若干项，表示菜单的内容
                contextmenu.add("长按菜单1");
                // Items added by title alone get item id 0, so onContextItemSelected reports 0 for
                // either item.
                contextmenu.add("长按菜单2");
                
                
            }
        });
        //注册单击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                //设置当前窗口的标题
                setTitle("点击第"+position+"个项目");
                
                
                // Only the rows on screen are children: child i shows position
                // getFirstVisiblePosition()+i. The clicked row turns red, the others transparent.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (position == parent.getFirstVisiblePosition() + i) {
                        // Example: if the first visible position is 3 and position 5 is tapped,
                        // child 2 turns red. The header and footer are children too while they are
                        // on screen, so they are cleared to transparent.
                        v.setBackgroundColor(Color.RED);
                    } else {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
        //设置主窗口的视图
        HorizontalScrollView hsv = new HorizontalScrollView(this);
        hsv.addView(lv);
        setContentView(hsv);
    }
    
    /**
     * Confirm finishes this activity; cancel only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.AFFIRMEXIT);
        builder.setTitle(R.string.CLEW);
        builder.setPositiveButton(R.string.AFFIRM,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        StoreHouseFrame.this.finish();
                    }
                });
        builder.setNegativeButton(R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        	dialog();
        }
        // Returning false reports the key as not handled by this method, whichever key it is.
        return false;
    }
    //长按事件的事件处理
    
    public boolean onContextItemSelected(MenuItem menuitem) {
        //此处只是设置了标题
    	StoreHouseFrame.this.setTitle("点击了长按菜单里面的第"+menuitem.getItemId()+"个项目");
        //调用父类的方法
        return super.onContextItemSelected(menuitem);
    }

    /**
     * Builds the column titles and stores them in fields. The widths 100, 120, 100 and 170 and the
     * height 40 are in pixels and should match the shlayout row columns.
     */
    private LinearLayout getTopLayout(){
    	lin = new LinearLayout(this);
    	
    	instrument = new TextView(this);
    	instrument.setGravity(Gravity.CENTER);
    	plot = new TextView(this);
    	plot.setGravity(Gravity.CENTER);
    	sell = new TextView(this);
    	sell.setGravity(Gravity.CENTER);
    	buy = new TextView(this);
    	buy.setGravity(Gravity.CENTER);
    	
    	instrument.setText(R.string.instrument);
    	plot.setText(R.string.plot);
    	sell.setText(R.string.sell);
    	buy.setText(R.string.buy);
    	
    	lin.addView(instrument,100,40);
    	lin.addView(plot,120,40);
    	lin.addView(sell,100,40);
    	lin.addView(buy,170,40);
        
        return lin;
    }
    
    /**
     * Builds the footer of five tab labels and stores them in fields; the storehouse tab starts
     * gray as the current tab.
     */
    private LinearLayout getTabLayout(){
    	
    	tabLin = new LinearLayout(this);
    	tabLin.setOrientation(LinearLayout.HORIZONTAL);
    	
    	market = new TextView(this);
    	market.setGravity(Gravity.CENTER);
    	market.setText(R.string.QUOTE);
    	market.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Writes the tapped view's bottom coordinate to standard output.
				System.out.println(v.getBottom());
				
			}
    		 
    	 });
    	
    	storehouse = new TextView(this);
    	storehouse.setGravity(Gravity.CENTER);
    	storehouse.setText(R.string.STOREHOUSE);
    	storehouse.setBackgroundColor(Color.GRAY);
    	storehouse.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				v.setBackgroundColor(Color.GRAY);
			}
    		 
    	 });
    	
    	
    	memorize = new TextView(this);
    	memorize.setGravity(Gravity.CENTER);
    	memorize.setText(R.string.Trade);
    	
    	
    	message = new TextView(this);
    	message.setGravity(Gravity.CENTER);
    	message.setText(R.string.MESSAGE);
    	
    	
    	replyTable = new TextView(this);
    	replyTable.setGravity(Gravity.CENTER);
    	replyTable.setText(R.string.REPLY_TABLE);
    	
    	tabLin.addView(market,100,40);
    	tabLin.addView(storehouse,90,40);
    	tabLin.addView(memorize,90,40);
    	tabLin.addView(message,90,40);
    	tabLin.addView(replyTable,100,40);
    	
    	return tabLin;
    }
}

/*
 * Activity that, when created, runs the standard Activity setup and then shows the shlayout layout
 * as its content.
 */
package cjb.station.client.chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cjb.station.client.G1905.R;

public class PlotFrame extends Activity {
    
	/***交易线*/
	private TextView plot_moveline;
	/***挂单线*/
	private EditText plot_assLine;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of its views can be found or changed.
        setContentView(R.layout.shlayout);
        plot_assLine.setBackgroundColor(Color.GRAY);
    }
}

package cjb.station.client.chart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cjb.station.client.G1905.R;

public class PlotFrameActivity extends Activity {
    
	/***交易线*/
	private TextView plot_moveline;
	/***挂单线*/
	private EditText plot_assLine;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows shlayout as the whole screen; super.onCreate has to come first, as Activity
        // requires.
        setContentView(R.layout.shlayout);
    }
}

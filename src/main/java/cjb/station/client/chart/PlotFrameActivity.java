/*
 * Shows a chart of price history for the instrument and cycle picked in two spinners, plus the
 * current sell and buy prices. onCreate fills the instrument spinner with the visible instruments,
 * fills the cycle spinner from a resource, and hands the chart area to a CharEntry with this
 * activity as its channel. Selecting an item in either spinner calls requestHistory. That method
 * skips a pair it has already asked for, disables both spinners, and asks CharEntry for the new
 * history. The channel methods change no views directly: each posts its work through a Handler
 * created with the activity, so the view changes run on the main thread.
 */
package cjb.station.client.chart;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cjb.station.client.G1905.R;
import cjb.station.client.trade.open4order_frame.Open4OrderActivity;
import cjb.station.client.util.CommDataUtil;
import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;
import jedi.v7.CSTS3.comm.Instrument;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.P1.datastore.doc.HisDataCycleIDs;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.foreignForeign.CharEntry;
import jedi.v7.P1.foreignForeign.IforeignJoinChannel;
import jedi.v7.client.station.api.doc.DataDoc;

/**
 * 走势图: the chart of the instrument and cycle chosen in the two spinners, with the bar values
 * and the current sell and buy prices above it.
 */
public class PlotFrameActivity extends Activity implements IforeignJoinChannel {
    
	/** The cycles of R.array.cycleArray, in its order. */
	static final int[] CYCLES = { HisDataCycleIDs.MIN, HisDataCycleIDs.MIN5, HisDataCycleIDs.MIN15,
			HisDataCycleIDs.MIN30, HisDataCycleIDs.MIN60, HisDataCycleIDs.HOUR4, HisDataCycleIDs.DAY,
			HisDataCycleIDs.WEEK, HisDataCycleIDs.MONTH };

	/***交易线*/
	private TextView plot_moveline;
	/***挂单线*/
	private EditText plot_assLine;

	/**
	 * Created while the activity object is built, so it is bound to the main thread's looper.
	 */
	private Handler handler = new Handler();
	private CharEntry charEntry;
	private Spinner quotSpinner;
	private Spinner cycleSpinner;
	/**
	 * Instrument codes in the same order as the names shown in quotSpinner, so spinner position i
	 * maps to instruments.get(i).
	 */
	private List<String> instruments = new ArrayList<String>();
	/** instrument and cycle of the last request: each spinner reports its first selection too */
	private String requested;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        List<String> names = new ArrayList<String>();
        for (Instrument inst : DataDoc.getInstance().getInstrumentList()) {
            if (CommDataUtil.isInstrumentVisable(inst)) {
                instruments.add(inst.getInstrument());
                names.add(GlobeParamSet.getInstrumentTag(inst.getInstrument()));
            }
        }
        quotSpinner = (Spinner) findViewById(R.id.quotSpinner);
        quotSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
        cycleSpinner = (Spinner) findViewById(R.id.cycle);
        cycleSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.cycleArray,
                android.R.layout.simple_spinner_item));
        // Dialogs of a tab's activity need the tab host's window.
        Context dialogContext = getParent() != null ? getParent() : this;
        // CharEntry draws into the LinearDiagram layout and reports back through this activity's
        // channel methods.
        charEntry = new CharEntry(dialogContext, this, (LinearLayout) findViewById(R.id.LinearDiagram));
        AdapterView.OnItemSelectedListener request = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                requestHistory();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // Both spinners share one listener, so a change in either one reads both current
        // selections again.
        quotSpinner.setOnItemSelectedListener(request);
        cycleSpinner.setOnItemSelectedListener(request);
        View.OnClickListener trade = new View.OnClickListener() {
            public void onClick(View v) {
                tradeOrder();
            }
        };
        // Both panels open the same order screen; only the instrument is passed, not the side.
        findViewById(R.id.sellLin).setOnClickListener(trade);
        findViewById(R.id.buyLin).setOnClickListener(trade);
    }

    private String getInstrument() {
        int position = quotSpinner.getSelectedItemPosition();
        // Gives null when nothing is selected (position -1) or when no instrument passed the
        // visibility check.
        return position < 0 || position >= instruments.size() ? null : instruments.get(position);
    }

    /** Loads the chosen instrument and cycle; the spinners wait until it is shown. */
    private void requestHistory() {
        // cycleArray must list its cycles in the same order as CYCLES, with no more entries than
        // CYCLES, or this lookup picks the wrong cycle or goes out of range.
        int cycle = CYCLES[cycleSpinner.getSelectedItemPosition()];
        // The key is the instrument code followed by the cycle id. Picking the same instrument and
        // cycle again, including each spinner's first selection report, sends nothing.
        if (getInstrument() != null && !(getInstrument() + cycle).equals(requested)) {
            requested = getInstrument() + cycle;
            // The spinners are disabled before the request is sent, so a second choice cannot be
            // made while this one is loading.
            reinstateSpinner(false);
            charEntry.requestNewHis(getInstrument(), cycle);
        }
    }

    public void updateSellPriceAndBuyPrice(OHLCDataNode OCN) {
        // The instrument is read now, so the posted task formats prices with the instrument
        // selected at call time.
        final String instrument = getInstrument();
        // The quote is looked up for the selected instrument, not taken from the node; if there is
        // no quote, the price labels keep their old text.
        final QuoteData qd = DataDoc.getInstance().getQuote(instrument);
        if (qd == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                ((TextView) findViewById(R.id.sellTV_0)).setText(R.string.PLOT_SELL);
                ((TextView) findViewById(R.id.sellTV_1)).setText(DecimalUtil.formatPrice(instrument, qd.getBid()));
                ((TextView) findViewById(R.id.buyTV_0)).setText(R.string.PLOT_BUY);
                ((TextView) findViewById(R.id.buyTV_1)).setText(DecimalUtil.formatPrice(instrument, qd.getAsk()));
            }
        });
    }

    public void controlValueChangeNotify(final OHLCDataNode OCN) {
        final String instrument = getInstrument();
        handler.post(new Runnable() {
            public void run() {
                ((TextView) findViewById(R.id.open)).setText(getString(R.string.PLOT_OPEN) + DecimalUtil.formatPrice(instrument, OCN.getOpenPrice()));
                ((TextView) findViewById(R.id.high)).setText(getString(R.string.PLOT_HIGH) + DecimalUtil.formatPrice(instrument, OCN.getHighPrice()));
                ((TextView) findViewById(R.id.low)).setText(getString(R.string.PLOT_LOW) + DecimalUtil.formatPrice(instrument, OCN.getLowPrice()));
                ((TextView) findViewById(R.id.close)).setText(getString(R.string.PLOT_CLOSE) + DecimalUtil.formatPrice(instrument, OCN.getClosePrice()));
                ((TextView) findViewById(R.id.time)).setText(getString(R.string.PLOT_TIME) + OCN.getDataTime());
            }
        });
    }

    /**
     * Passing true enables both spinners and false disables them; the change is posted to the main
     * thread.
     */
    public void reinstateSpinner(final boolean status) {
        handler.post(new Runnable() {
            public void run() {
                quotSpinner.setEnabled(status);
                cycleSpinner.setEnabled(status);
            }
        });
    }

    public void tradeOrder() {
        Intent intent = new Intent(this, Open4OrderActivity.class);
        // The order screen reads the instrument code from the "oriData" extra; the code is null if
        // nothing is selected.
        intent.putExtra("oriData", getInstrument());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The chart entry is released before the activity finishes tearing down.
        charEntry.destroy();
        super.onDestroy();
    }
}

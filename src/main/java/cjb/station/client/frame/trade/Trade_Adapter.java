/*
 * Keeps the open-position table in step with the station data. Each refresh rebuilds every row
 * from DataDoc's trade list, takes the close price from the current quote and the stop and limit
 * prices from the linked order, then sorts the rows by open time and swaps the new array in.
 * updateTable then pushes that array to the table. Refreshes run on every quote callback and on
 * the all-data, trade and order change events, once startModel has registered this object with
 * both sources.
 */
package cjb.station.client.frame.trade;

import static cjb.station.client.frame.trade.Trade_TableColumnIDs.*;

import android.content.Context;

import cjb.station.client.G1905.R;
import cjb.station.client.invoker.QuoteInvoker;
import cjb.station.client.invoker.QuoteInvokerListener;
import cjb.station.client.util.listview.JediTableAdapter;
import cjb.station.client.util.listview.JediTableRender;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.TOrders4CFD;
import jedi.v7.CSTS3.comm.TTrade4CFD;
import jedi.v7.client.station.api.doc.DataDoc;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;

public class Trade_Adapter extends JediTableAdapter<Trade_Data> implements QuoteInvokerListener, API_IDEventListener {

	/**
	 * Current rows, replaced as a whole by each refresh rather than edited in place; it starts
	 * empty so a valid array exists before the first refresh.
	 */
	private Trade_Data[] dataVec = new Trade_Data[0];

	private CharSequence cs_instrument;
	private CharSequence cs_type;
	private CharSequence cs_sum;
	private CharSequence cs_openPrice;
	private CharSequence cs_closePrice;
	private CharSequence cs_float;
	private CharSequence cs_ifLimit;
	private CharSequence cs_ifStop;
	private CharSequence cs_openTime;
	private CharSequence cs_rollover;
	private CharSequence cs_commison;
	private CharSequence cs_reqMagin;

	public Trade_Adapter(Context context) {
		super(context);
	}

	/**
	 * Loads the localized column headers; it must run before the addColumn calls, which would
	 * otherwise call toString on null fields.
	 */
	private void initComponent() {
		cs_instrument = context.getText(R.string.instrument);
		cs_type = context.getText(R.string.trade_buyOrSell);
		cs_sum = context.getText(R.string.trade_hand);

		cs_openPrice = context.getText(R.string.trade_openPrice);
		cs_ifLimit = context.getText(R.string.trade_ifLimitPrice);
		cs_ifStop = context.getText(R.string.trade_ifStopPrice);
		cs_openTime = context.getText(R.string.time);

		cs_closePrice = context.getText(R.string.trade_closePrice);
		cs_float = context.getText(R.string.trade_float_prof);
		cs_rollover = context.getText(R.string.trade_rollover);
		cs_commison = context.getText(R.string.trade_commison);

		cs_reqMagin = context.getText(R.string.commLabel_ReqMargin);
	}

	/**
	 * Column IDs come from Trade_TableColumnIDs and are matched again in Trade_Render.bindCell.
	 * The time column is added last even though its label is loaded together with the open price
	 * labels.
	 */
	protected void addColumnsBeforeInit() {
		initComponent();

		addColumn(ID_Instrument, cs_instrument.toString());
		addColumn(ID_Type, cs_type.toString());
		addColumn(ID_Hand, cs_sum.toString());
		addColumn(ID_OpenPrice, cs_openPrice.toString());
		addColumn(ID_ClosePrice, cs_closePrice.toString());
		addColumn(ID_Float_pl, cs_float.toString());
		addColumn(ID_IFLimitPrice, cs_ifLimit.toString());
		addColumn(ID_IFStopPrice, cs_ifStop.toString());
		addColumn(ID_Rollover, cs_rollover.toString());
		addColumn(ID_Commision, cs_commison.toString());
		addColumn(ID_RefMagin, cs_reqMagin.toString());

		addColumn(ID_TIME, cs_openTime.toString());
	}

	@Override
	protected void initModelOthers() {
		// Fills the rows once before listening, so the table shows current positions without
		// waiting for the first event.
		refreshTradeData();
		updateTable(dataVec);
		startModel();
	}

	/**
	 * Registers for quote pushes and for four named station events. DATA_ON_NewQuote is among them
	 * but onStationEvent does not act on it, so quote-driven refreshes come through onQuoteInvoke.
	 */
	public void startModel() {
		QuoteInvoker.getInstance().addInvokerListener(this);
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_AllData_Changed");
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_Trade_Changed");
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_Order_Changed");
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_NewQuote");
	}

	/**
	 * Undoes startModel by unregistering from both the quote invoker and the event invoker.
	 */
	protected void destroyModel() {
		QuoteInvoker.getInstance().removeInvokerListener(this);
		API_IDEventCaptain.getIDEventInvoker().removeListener(this);
	}

	/**
	 * Row and header renders share one class; the boolean tells Trade_Render whether it is
	 * building the header.
	 */
	protected JediTableRender<Trade_Data> createNewRender() {
		return new Trade_Render(context, this, false);
	}

	protected JediTableRender<Trade_Data> createNewHeaderRender() {
		return new Trade_Render(context, this, true);
	}

	private void refreshTradeData() {
		List<TTrade4CFD> cfdList = DataDoc.getInstance().getTradeList();
		Trade_Data[] tempdataVec = new Trade_Data[cfdList.size()];
		for (int i = 0; i < cfdList.size(); i++) {
			TTrade4CFD cfd = cfdList.get(i);
			Trade_Data dataNode = new Trade_Data();
			dataNode.setInstrument(cfd.getInstrument());
			dataNode.setType(cfd.getBuySell());
			dataNode.setLots(cfd.getLots());
			dataNode.setOpenPrice(cfd.getOpenPrice());
			dataNode.setTickets(cfd.getTicket());
			dataNode.setFloat_pl(cfd.get_floatPL());
			dataNode.setCorOrder(cfd.getCorOrderID());
			dataNode.setRollover(cfd.getRollover());
			dataNode.setRefMagrin(cfd.get_marginOccupied4OpenTrade());
			dataNode.setCommision(cfd.getCommision_4Open());

			// a buy position closes at the bid, a sell position at the ask
			QuoteData qd = DataDoc.getInstance().getQuote(cfd.getInstrument());
			// Type 1 is buy; any other value, including 0 for sell, takes the ask.
			if (cfd.getBuySell() == 1) {
				dataNode.setClosePrice(qd.getBid());
			} else {
				dataNode.setClosePrice(qd.getAsk());
			}

			// A trade with no linked order gets 0 for both prices, which Trade_Render shows as an
			// empty cell.
			TOrders4CFD order4CFD = DataDoc.getInstance().getOrder(cfd.getCorOrderID());
			if (order4CFD != null) {
				dataNode.setIfStopPrice(order4CFD.getCurrentStopPrice());
				dataNode.setIfLimitPrice(order4CFD.getLimitPrice());
			} else {
				dataNode.setIfStopPrice(0);
				dataNode.setIfLimitPrice(0);
			}

			dataNode.setOpenTime(cfd.getOpenTime());
			tempdataVec[i] = dataNode;
		}

		// Rows are ordered by open time, oldest first; rows without one come first.
		Arrays.sort(tempdataVec, new Comparator<Trade_Data>() {
			public int compare(Trade_Data object1, Trade_Data object2) {
				// With object1 null and object2 set, the result is 0 - 1 = -1; the reverse case
				// gives 1, and two nulls compare equal.
				if (object1.getOpenTime() == null || object2.getOpenTime() == null) {
					return (object1.getOpenTime() == null ? 0 : 1) - (object2.getOpenTime() == null ? 0 : 1);
				}
				return object1.getOpenTime().compareTo(object2.getOpenTime());
			}
		});

		// Assigned only after the array is fully built and sorted, so dataVec never refers to a
		// half-filled array.
		dataVec = tempdataVec;
	}

	public void onStationEvent(API_IDEvent event) {
		// Event names are compared exactly; only these three trigger a full rebuild and a table
		// update.
		if (event.getEventName().equals("DATA_ON_AllData_Changed")
				|| event.getEventName().equals("DATA_ON_Trade_Changed")
				|| event.getEventName().equals("DATA_ON_Order_Changed")) {
			refreshTradeData();
			updateTable(dataVec);
		}
	}

	/**
	 * The quote array is not read. Any quote push rebuilds every row, so close prices and floating
	 * P/L are re-read from DataDoc for all trades.
	 */
	public void onQuoteInvoke(QuoteData[] qv) throws Exception {
		refreshTradeData();
		updateTable(dataVec);
	}

}

/*
 * Bridges the trading API and the chart data store. init registers this singleton with the store
 * as its data source and with the event invoker as a new-quote listener. The store then calls back
 * here for history bars, instrument names and price formats. Each incoming QuoteData is copied
 * into a ChartQuoteNode and pushed to the store, one by one, in event order.
 */
package cjb.station.client.doc;

import java.util.ArrayList;

import cjb.station.client.util.DecimalUtil;
import cjb.station.client.util.GlobeParamSet;
import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.CSTS3.comm.ipop.IP_HISDATA;
import jedi.v7.CSTS3.comm.ipop.OP_RESULT;
import jedi.v7.P1.datastore.doc.DataOfferFromOutsideInterface;
import jedi.v7.P1.datastore.doc.DataStoreStaticContext;
import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.client.station.api.ClientAPI;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;

/**
 * Hands the chart library its data: the history bars from the CSTS, price formats and names, and
 * every live quote as a ChartQuoteNode.
 */
public class QuoteDocForChart implements DataOfferFromOutsideInterface, API_IDEventListener {

	private static QuoteDocForChart instance = new QuoteDocForChart();

	public static QuoteDocForChart getInstance() {
		return instance;
	}

	public void init() {
		// Both registrations are needed: the first lets the store ask for history and names, and
		// the second feeds it live quotes.
		DataStoreStaticContext.getDataStoreAPI4OutsideInterface().setDataOffer(this);
		API_IDEventCaptain.getIDEventInvoker().addListener(this, "DATA_ON_NewQuote");
	}

	/** Throws when the CSTS does not answer. */
	@SuppressWarnings("unchecked")
	public ArrayList<OHLCDataNode> queryOHLCData(String instrument, int cycle) throws Exception {
		// Waits for the server's answer, so the caller should not be the UI thread.
		OP_RESULT res = ClientAPI.getInstance().request(new IP_HISDATA(instrument, cycle));
		// Both a null answer and any nonzero result code are treated as no history.
		if (res == null || res.getResult() != 0) {
			throw new Exception("no history of " + instrument + ", cycle " + cycle);
		}
		// The cast is unchecked, so a list holding another element type fails only when its items
		// are read.
		return (ArrayList<OHLCDataNode>) res.getData();
	}

	public String getInstrumentText(String instrument) {
		return GlobeParamSet.getInstrumentTag(instrument);
	}

	public String formatPrice(String instrument, double price) {
		return DecimalUtil.formatPrice(instrument, price);
	}

	/** The language pack's name of an instrument id; other ids are their own text. */
	public String getLang(String ID) {
		// Uses the same lookup as getInstrumentText.
		return GlobeParamSet.getInstrumentTag(ID);
	}

	/** Each quote counts 1 in its bar's volume. */
	public void onStationEvent(API_IDEvent event) {
		for (Object obj : event.getEventData()) {
			// Every item of the event data is expected to be a QuoteData; any other type throws a
			// ClassCastException here.
			QuoteData qd = (QuoteData) obj;
			ChartQuoteNode node = new ChartQuoteNode();
			node.setInstrument(qd.getInstrument());
			node.setBid(qd.getBid());
			node.setTime(qd.getTime());
			node.setTradeDay(qd.getTradeDay());
			node.setOpenPrice(qd.getOpenPrice());
			node.setHighPrice(qd.getHighPrice());
			node.setLowPrice(qd.getLowPrice());
			node.setValue(1);
			// Each node is handed to the store at once, in the same order the quotes arrived in
			// the event.
			DataStoreStaticContext.getDataStoreAPI4OutsideInterface().onNewQuote(node);
		}
	}
}

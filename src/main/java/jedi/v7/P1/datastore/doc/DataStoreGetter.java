/*
 * Loads bar history from the installed provider on a new thread per request, sorts it, and hands
 * it to DataStoreDoc, or tells DataStoreDoc the load failed.
 */
package jedi.v7.P1.datastore.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jedi.v7.P1.datastore.entity.OHLCDataNode;

public class DataStoreGetter {
	private final static DataStoreGetter instance = new DataStoreGetter();

	private DataOfferFromOutsideInterface dataOffer = null;

	static DataStoreGetter getInstance() {
		return instance;
	}

	public void startGetHisData(String instrument, int cycle) {
		Thread thread = new Thread(new _HisDataGetterRunnable(instrument, cycle), "Get His Data " + instrument + ","
				+ cycle);
		thread.start();
	}

	void runGetData(String instrument, int cycle) {
		// With no provider, neither data nor a failure is reported.
		if (dataOffer != null) {
			try {
				ArrayList<OHLCDataNode> data = dataOffer.queryOHLCData(instrument, cycle);
				// String order matches time order only for zero-padded DataTime text in one
				// format, such as yyyy-MM-dd HH:mm:ss.
				Collections.sort(data, new Comparator<OHLCDataNode>() {
					@Override
					public int compare(OHLCDataNode o1, OHLCDataNode o2) {
						return o1.getDataTime().compareTo(o2.getDataTime());
					}
				});
				DataStoreDoc.getInstance().onNewOHLCData(instrument, cycle, data);
			} catch (Exception e) {
				e.printStackTrace();

				DataStoreDoc.getInstance().onNewOHLCDataRecFailed(instrument, cycle);
			}
		}
	}

	public void setDataOffer(DataOfferFromOutsideInterface dataOffer) {
		this.dataOffer = dataOffer;
	}

	public String getInstrumentText(String instrument) {
		return this.dataOffer.getInstrumentText(instrument);
	}

	public String formatPrice(String instrument, double price) {
		return this.dataOffer.formatPrice(instrument, price);
	}

	public String getLang(String ID) {
		return this.dataOffer.getLang(ID);
	}
}

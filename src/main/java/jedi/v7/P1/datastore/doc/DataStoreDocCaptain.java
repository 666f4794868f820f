/*
 * Singleton facade through which code outside this package reaches the data store, since
 * DataStoreDoc and DataStoreGetter expose getInstance only within their package. Quotes, listener
 * setup and registrations forward to DataStoreDoc; the provider and the text, price and language
 * lookups forward to DataStoreGetter. setDataOffer has to run before those lookups, which call the
 * provider directly.
 */
package jedi.v7.P1.datastore.doc;

import java.util.List;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.datastore.foreignCommunicateInterface.DataOfferInterface;
import jedi.v7.P1.datastore.foreignCommunicateInterface.DataRecInterface;

/**
 * All interface from outside
 */
public class DataStoreDocCaptain implements DataOfferInterface,
		DataStoreAPI4OutsideInterface {
	private final static DataStoreDocCaptain instance = new DataStoreDocCaptain();
	
	public static DataStoreDocCaptain getInstance(){
		return instance;
	}
	
	@Override
	public void onNewQuote(ChartQuoteNode quote) {
		DataStoreDoc.getInstance().onNewQuote(quote);
	}

	@Override
	public void setDataOffer(DataOfferFromOutsideInterface dataOffer) {
		// The provider is also what DataStoreGetter queries for history, so without it registered
		// pairs are never fetched.
		DataStoreGetter.getInstance().setDataOffer(dataOffer);
	}

	@Override
	public void setDataRec(DataRecInterface dri) {
		DataStoreDoc.getInstance().setDataRecInterface(dri);
	}

	@Override
	public List<OHLCDataNode> getDataList(String instrument, int cycle)
			throws Exception {
		return DataStoreDoc.getInstance().getDataList(instrument, cycle);
	}

	@Override
	public void registerHisData(String guid, String instrument, int cycle)
			throws Exception {
		DataStoreDoc.getInstance().registerHisData(guid, instrument, cycle);
	}

	@Override
	public void unregisterHisData(String guid) throws Exception {
		DataStoreDoc.getInstance().unregisterHisData(guid);
	}
	
	public String getInstrumentText(String instrument){
		return DataStoreGetter.getInstance().getInstrumentText(instrument);
	}
	
	public String formatPrice(String instrument, double price){
		return DataStoreGetter.getInstance().formatPrice(instrument, price);
	}
	
	public String getLang(String ID){
		return DataStoreGetter.getInstance().getLang(ID);
	}
}

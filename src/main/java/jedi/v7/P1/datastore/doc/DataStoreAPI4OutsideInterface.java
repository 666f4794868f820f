/*
 * Host entry points for pushing live quotes and installing the data provider.
 */
package jedi.v7.P1.datastore.doc;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;

public interface DataStoreAPI4OutsideInterface {
	
	public void onNewQuote(ChartQuoteNode quote);
	
	public void setDataOffer(DataOfferFromOutsideInterface dataOffer);
}

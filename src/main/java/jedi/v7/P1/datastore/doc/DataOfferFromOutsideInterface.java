/*
 * Provider the data store calls to load bar history and to get instrument names, formatted prices
 * and language strings.
 */
package jedi.v7.P1.datastore.doc;

import java.util.ArrayList;

import jedi.v7.P1.datastore.entity.OHLCDataNode;

public interface DataOfferFromOutsideInterface {
	public ArrayList<OHLCDataNode> queryOHLCData(String instrument,int cycle)throws Exception;
	public String getInstrumentText(String instrument);
	public String formatPrice(String instrument,double price);
	public String getLang(String ID);
}

package jedi.v7.P1.datastore.doc;

import jedi.v7.P1.datastore.foreignCommunicateInterface.DataOfferInterface;

/**
 * Both accessors return the same DataStoreDocCaptain singleton, seen through different interfaces.
 */
public class DataStoreStaticContext {
	/**
	 * @return provide interface to offer data
	 */
	public static DataOfferInterface getDataOfferInterface(){
		return DataStoreDocCaptain.getInstance();
	}
	
	/**
	 * @return the API that outside callers use
	 */
	public static DataStoreAPI4OutsideInterface getDataStoreAPI4OutsideInterface(){
		return DataStoreDocCaptain.getInstance();
	}
}

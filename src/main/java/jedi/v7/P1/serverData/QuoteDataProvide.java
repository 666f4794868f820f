/*
 * A thread that holds a QuoteDataSet built with this object, an empty quote list and a receiver.
 */
package jedi.v7.P1.serverData;

import java.util.ArrayList;

import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.datastore.foreignCommunicateInterface.DataRecInterface;

public class QuoteDataProvide extends Thread{
	private QuoteDataSet qds = new QuoteDataSet(this);
	private ArrayList<OHLCDataNode> quoteDataList = new ArrayList();
	private DataRecInterface drif;
	

}

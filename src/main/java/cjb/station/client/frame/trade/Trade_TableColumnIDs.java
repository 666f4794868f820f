/*
 * Column keys shared by Trade_Adapter, which adds the columns, and Trade_Render, which matches
 * them case-insensitively to pick each cell's content and width.
 */
package cjb.station.client.frame.trade;

public interface Trade_TableColumnIDs {
	
	String ID_Instrument = "ID_Instrument";
	String ID_Type = "ID_Type";
	String ID_Hand = "ID_Hand";
	String ID_OpenPrice = " ID_OpenPrice ";
	String ID_IFLimitPrice = "ID_IFLimitPrice";
	String ID_IFStopPrice = "ID_IFStopPrice";
	String ID_ClosePrice = "ID_closePrice";
	String ID_Float_pl = "ID_flotPl";
	String ID_TIME = "ID_TIME";
	String ID_Rollover = "ID_Rollover";
	String ID_Commision = "ID_Commision";
	String ID_RefMagin = "ID_RefMagin";
	
}

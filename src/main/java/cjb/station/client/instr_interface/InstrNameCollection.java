/*
 * Abstract source of instrument names, which subclasses supply as a list.
 */
package cjb.station.client.instr_interface;

import java.util.List;

/**
 * 商品的名称集合
 *
 */
public abstract class InstrNameCollection {

	public abstract  List<String> getInstrumentName();
	

}

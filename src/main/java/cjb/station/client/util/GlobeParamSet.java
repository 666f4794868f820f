/*
 * Looks up an instrument's display name in the current language pack. It falls back to the
 * instrument code when no name is found.
 */
package cjb.station.client.util;

import jedi.v7.client.station.api.doc.DataDoc;

public class GlobeParamSet {

	/**
	 * 获取品种名称标识
	 * 
	 * @param instrument
	 * @return
	 */
	public static String getInstrumentTag(String instrument) {
		String name = DataDoc.getInstance().getLangPack().getInstrumentName(instrument);
		return name == null ? instrument : name;
	}

}

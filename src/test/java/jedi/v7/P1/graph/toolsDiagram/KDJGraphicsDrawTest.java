/*
 * Feeds twelve identical flat bars to a 9-period KDJ drawer and reads its private K values by
 * reflection, to check how many there are and that they stay at the middle.
 */
package jedi.v7.P1.graph.toolsDiagram;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jedi.v7.P1.datastore.doc.GuideDataSet;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.graph.entity.GraphicExtendAttributes;

@RunWith(RobolectricTestRunner.class)
public class KDJGraphicsDrawTest {

	@Test
	public void aFlatMarketKeepsTheLinesAtTheMiddle() throws Exception {
		GuideDataSet bars = new GuideDataSet();
		for (int i = 0; i < 12; i++) {
			OHLCDataNode bar = new OHLCDataNode();
			bar.setOpenPrice(1.2f);
			bar.setHighPrice(1.2f);
			bar.setLowPrice(1.2f);
			bar.setClosePrice(1.2f);
			bars.getMarketData().add(bar);
		}
		KDJGraphicsDraw kdj = new KDJGraphicsDraw(9);
		kdj.init(100, 400, new GraphicExtendAttributes(bars, null));
		// kList is private, so reflection is the only way to read the computed K values.
		Field k = KDJGraphicsDraw.class.getDeclaredField("kList");
		k.setAccessible(true);
		List<?> values = (List<?>) k.get(kdj);
		// With 12 bars and period 9, one value per full window gives 12 - 9 + 1 = 4.
		assertEquals(4, values.size());
		// High equals low on every bar, so the K line sits at 50.
		assertEquals(50f, (Float) values.get(3), 1e-6);
	}
}

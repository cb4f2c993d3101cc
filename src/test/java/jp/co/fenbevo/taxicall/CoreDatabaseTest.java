/*
 * Writes two favourites through Data_Favorite, then reads them back with selectAll to check the
 * count and the order.
 */
package jp.co.fenbevo.taxicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database helper creates the tables that the Data_* classes write and read. */
@RunWith(RobolectricTestRunner.class)
public class CoreDatabaseTest {

	@Test
	public void favoriteIsWrittenAndReadBackInSortOrder() {
		Context context = RuntimeEnvironment.getApplication();
		String[] labels = {"Second", "First"};
		for (int i = 0; i < labels.length; i++) {
			Data_Favorite favorite = new Data_Favorite(context);
			favorite.setLabel(labels[i]);
			favorite.setGlobalLat("35.681236");
			favorite.setGlobalLng("139.767125");
			// Sort orders run against insertion: "Second" gets 2 and "First" gets 1, so the
			// asserted order shows that selectAll sorts by sort order, not by insertion.
			favorite.setSortOrder(labels.length - i);
			assertTrue(favorite.insert());
		}
		Data_Favorite all = new Data_Favorite(context);
		assertTrue(all.selectAll());
		assertEquals(2, all.getDataCount());
		assertEquals("First", all.getDataList().get(0).getLabel());
		assertEquals("Second", all.getDataList().get(1).getLabel());
	}
}

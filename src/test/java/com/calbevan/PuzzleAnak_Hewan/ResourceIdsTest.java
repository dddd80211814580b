package com.calbevan.PuzzleAnak_Hewan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * The code looks drawables and sounds up by name in DrawableIds and MiscResourceIds: those must be
 * the ids that aapt gave the resources.
 */
public class ResourceIdsTest {

	private static Map<String, Integer> ids(Class<?> holder) throws Exception {
		Map<String, Integer> ids = new TreeMap<String, Integer>();
		for (Field field : holder.getFields()) {
			ids.put(field.getName(), field.getInt(null));
		}
		return ids;
	}

	@Test
	public void lookupClassesMatchTheBuiltResources() throws Exception {
		assertEquals(ids(R.drawable.class), ids(DrawableIds.class));
		assertEquals(ids(R.raw.class), ids(MiscResourceIds.class));
	}
}

/*
 * Draws 1000 values from a Random with a fixed seed, so the run repeats. Each value must lie in
 * 1..6, and both 1 and 6 must appear, which shows both bounds are inclusive.
 */
package com.lansatec.util;

import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void getRandIntStaysWithinBothInclusiveBounds() {
		Random rand = new Random(1);
		boolean sawLow = false;
		boolean sawHigh = false;
		for (int i = 0; i < 1000; i++) {
			int value = Tools.getRandInt(rand, 1, 6);
			assertTrue(value >= 1 && value <= 6);
			sawLow |= value == 1;
			sawHigh |= value == 6;
		}
		assertTrue(sawLow && sawHigh);
	}
}

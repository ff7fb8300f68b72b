/*
 * Checks Print's output as captured by Robolectric's log under MyLog.flag. A nested int array is
 * dumped one row per line, indented two spaces per depth and followed by its length. A null array
 * is reported by name. With needPrint off, nothing prints unless forced.
 */
package com.lansatec.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

	private static List<String> logged() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyLog.flag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	@After
	public void printAgain() {
		// needPrint is static, so resetting it after each test stops a switched-off test from
		// silencing the others.
		Print.needPrint = true;
	}

	@Test
	public void dumpsANestedArrayLineByLine() {
		Print.printArray(new int[][][] {{{1, 2}, {3}}, {{4}}}, "a");
		// length=2 is the outer array's length.
		assertEquals(Arrays.asList("a={", "  {", "    {1,2 },", "    {3 }", "  },", "  {", "    {4 }", "  }", "}",
				"length=2"), logged());
	}

	@Test
	public void aNullArrayIsNamed() {
		Print.printArray((int[]) null, "b");
		assertEquals(Arrays.asList("b is null!"), logged());
	}

	@Test
	public void printsNothingWhenSwitchedOffUnlessForced() {
		Print.needPrint = false;
		Print.printArray(new int[] {1}, "c");
		Print.printlnStr("quiet");
		Print.printlnStr("forced", true);
		assertEquals(Arrays.asList("forced"), logged());
	}
}

/*
 * Starts SurfaceViewActivity on a 360×640 dp mdpi screen, where one dp is one pixel. It then
 * checks that Control's static Width and Height hold 360 and 640.
 */
package newgame.main;

import static org.junit.Assert.assertEquals;

import newgame.main.Cynos.Control;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SurfaceViewActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void controlHoldsTheScreenSizeOnceTheGameIsShown() {
		Robolectric.buildActivity(SurfaceViewActivity.class).setup();

		assertEquals(360, Control.Width);
		assertEquals(640, Control.Height);
	}
}

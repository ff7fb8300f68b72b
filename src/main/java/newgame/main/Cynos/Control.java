/*
 * Copies the animation view's screen width and height into static fields once, at class
 * initialization.
 */
package newgame.main.Cynos;

import newgame.main.SurfaceViewActivity;

public class Control {

	public static int Width = 0;
	public static int Height = 0;
	
	static {	
		Width = SurfaceViewActivity.AnimView.mScreenWidth;
		Height = SurfaceViewActivity.AnimView.mScreenHeight;		
	}
	
}

/*
 * Shows a SurfaceView as the activity's whole content. Building that view stores the display's
 * pixel width and height in static fields that other code can read.
 */
package newgame.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

public class SurfaceViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new AnimView(this));
	}

	public static class AnimView extends SurfaceView {

		/**
		 * These stay 0 until an AnimView is built, and each new view overwrites them.
		 */
		public static int mScreenWidth = 0;
		public static int mScreenHeight = 0;

		public AnimView(Context context) {
			super(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			mScreenWidth = dm.widthPixels;
			mScreenHeight = dm.heightPixels;
		}
	}
}

/*
 * On creation, shows the main layout, initializes the SlsSDK singleton and commits user info, then
 * blocks the UI thread for one second before sending a charge notification.
 */
package com.lansatec.slssdk;

import android.app.Activity;
import android.os.Bundle;

public class SLSSDKActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        SlsSDK.Instance().Initialize(this, "3000", 1000);
        SlsSDK.Instance().CommitUserInfo();        
        try 
        {
        	Thread.sleep(1000);
        }
        catch (Exception e) {
			e.printStackTrace();
		}
        SlsSDK.Instance().ChargeNotify();
    }
}

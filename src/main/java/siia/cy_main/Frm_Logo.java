/*
 * Shows the splash layout, then after three seconds opens the welcome screen on the first launch
 * or the login screen on later ones. The first-launch flag defaults to true and is set to false
 * right after the welcome screen is opened.
 */
package siia.cy_main;

import android.os.Bundle;

import cn.melrevio.R;

import java.util.Timer;
import java.util.TimerTask;

import siia.cy_basic.BasicActivity;
import siia.utils.MyProUtils;

public class Frm_Logo extends BasicActivity {
	
	BasicActivity mBasicActivity;
	private final String MFIRST="MFIRST"; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_logo);
		mBasicActivity=this;
		


		// A daemon timer runs the task on its own background thread, not on the UI thread.
		Timer timer = new Timer(true);
		TimerTask task = new TimerTask() { 
               @Override 
               public void run() { 
            	   			
            	   	boolean _first=MyProUtils.getInstance().getSharePreference(mBasicActivity, MFIRST, true);
            	    if (_first){
            	    	MyProUtils.getInstance().pass(mBasicActivity, Frm_Welcom.class);
            	    	MyProUtils.getInstance().setSharePreference(mBasicActivity, MFIRST, false);
            	    }else{
            	    	MyProUtils.getInstance().pass(mBasicActivity, Frm_Login.class);
            	    }  
               } 
          }; 

          timer.schedule(task, 3000);
		
		
	}

}

/*
 * Chooses the screen that follows the welcome screen by comparing the app's versionCode with the
 * one stored under firststartVersionCode. A different value stores the new code and opens
 * GuideActivity; an equal one opens MainActivity with a slide-in-from-top animation. Either way
 * the welcome activity finishes.
 */
package com.solmetix.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solmetix.R;

class WelcomeVersionCheckTask implements Runnable {
	final WelcomeActivity welcomeActivity;
	
	WelcomeVersionCheckTask(WelcomeActivity welcomeActivity){
		 this.welcomeActivity = welcomeActivity;
	}

	@Override
	public void run() {
		 int versionCode = 0;  
         try {  
             PackageInfo pi=welcomeActivity.getPackageManager().getPackageInfo("com.solmetix", 0);  
             versionCode = pi.versionCode;  
         } catch (PackageManager.NameNotFoundException e) {}  
         if(welcomeActivity.preferences.getInt("firststartVersionCode", 0) != versionCode){    
             // first start of this version: show the guide
             welcomeActivity.editor = welcomeActivity.preferences.edit();
             // Example: stored 3 and installed 4 open the guide and store 4; the next launch finds
             // 4 equal to 4 and goes to MainActivity.
             welcomeActivity.editor.putInt("firststartVersionCode", versionCode);
             welcomeActivity.editor.commit();
             Intent i = new Intent();
				i.setClass(welcomeActivity, GuideActivity.class);
    			welcomeActivity.startActivity(i);
    			welcomeActivity.finish();
         }
         else{
             // go straight to the main screen
             Intent i = new Intent();
				i.setClass(welcomeActivity, MainActivity.class);
    			welcomeActivity.startActivity(i);
    			welcomeActivity.finish();        
    			welcomeActivity.overridePendingTransition(R.anim.abc_slide_in_top, R.anim.hui_do_none);  
         }
		
	}

}

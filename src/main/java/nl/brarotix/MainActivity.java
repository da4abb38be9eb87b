/*
 * Hosts three action-bar tabs. Each tab has a TabListener that adds or attaches its WebView
 * fragment when selected and detaches it when unselected. onCreate registers a ScreenReceiver for
 * screen-on and screen-off broadcasts, and onDestroy unregisters the same instance.
 */
package nl.brarotix;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class MainActivity extends SherlockFragmentActivity {
 
	/**
	 * One instance serves both registerReceiver and unregisterReceiver, which must receive the
	 * same object.
	 */
	private ScreenReceiver screenReceiver = new ScreenReceiver();
	
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_main);
	      // Screen on and off broadcasts reach only receivers registered in code, which is why
	      // this is not declared in the manifest.
	      IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	      filter.addAction(Intent.ACTION_SCREEN_OFF);
	      registerReceiver(screenReceiver, filter);
	            
	      ActionBar actionBar = getSupportActionBar();
	            
	      actionBar.setDisplayShowTitleEnabled(false);
	      actionBar.setDisplayShowHomeEnabled(false);
	            
	    
	      actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	             
	      // Each tag string is the fragment-manager tag its TabListener uses to find a restored
	      // fragment, so the three tags must differ.
	      ActionBar.Tab tab = actionBar
	        .newTab()
	        .setText("Berekenen")
	               .setTabListener(new TabListener<Berekenen>(
	          this, "berekenen", Berekenen.class));
	      tab.setCustomView(R.layout.bereken_tab);
	      actionBar.addTab(tab);
	             
	      tab = actionBar
	        .newTab()
	        .setText("Schroothandelaars")
	        .setTabListener(new TabListener<Schroothandelaars>(this, "schroot", Schroothandelaars.class));
	    tab.setCustomView(R.layout.schroot_tab);
	    actionBar.addTab(tab);
	    
	    tab = actionBar
	        .newTab()
	        .setText("Info")
	        .setTabListener(new TabListener<Info>(this, "Info", Info.class));
	    tab.setCustomView(R.layout.info_tab);
	    actionBar.addTab(tab);
	      
		}
	
	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown so the receiver does not outlive the
		// activity.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

}

package nl.brarotix;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

/**
 * Gives each tab its own fragment, created on first selection and reattached afterwards instead of
 * recreated.
 */
@SuppressLint("NewApi")
public class TabListener<T extends SherlockFragment> implements ActionBar.TabListener {
	
	   private SherlockFragment mFragment;
	   private MainActivity mActivity;
	   private String mTag;
	   private Class<T> mClass;

	   public TabListener(MainActivity activity, String tag, Class<T> clz) {
	       mActivity = activity;
	       mTag = tag;
	       mClass = clz;
	       // After a rotation the framework restores the fragment under mTag; reuse it, detached
	       // now, before it builds a view, until its tab is selected, instead of adding a second one.
	       FragmentManager fm = activity.getSupportFragmentManager();
	       mFragment = (SherlockFragment) fm.findFragmentByTag(tag);
	       if (mFragment != null && !mFragment.isDetached()) {
	           fm.beginTransaction().detach(mFragment).commit();
	           fm.executePendingTransactions();
	       }
	   }
	
	   @Override
	   public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	       // Check if the fragment is already initialized
	       if (mFragment == null) {
	           // If not, instantiate and add it to the activity
	           mFragment = (SherlockFragment) SherlockFragment.instantiate(mActivity, mClass.getName());
	           // Added under mTag into the activity's content area, which every tab shares.
	           ft.add(android.R.id.content, mFragment, mTag);
	       } else {
	           // If it exists, simply attach it in order to show it
	           ft.attach(mFragment);
	       }
	   }
	
	   @Override
	   public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		   
	       // Runs before detach so the cached view leaves its parent while the fragment still
	       // holds it.
	       handleWebViewSwitch(mFragment);
	       FragmentManager fm = mFragment.getFragmentManager();
	       fm.popBackStack();
	       if (mFragment != null) {
	           // Detach the fragment, because another one is attached

	           ft.detach(mFragment);
	       }
	   }
	
	   @Override
	   public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	       // User selected the already selected tab. Usually do nothing.
	   }
	   
	   /**
	    * Chooses the fragment type by fully qualified class name, ignoring case. A renamed or
	    * moved class falls through and nothing happens.
	    */
	   public void handleWebViewSwitch(SherlockFragment frag)
	   {
		   if(mClass.getName().equalsIgnoreCase("nl.brarotix.Berekenen"))
		   {
			   Berekenen activeFragment = (Berekenen) frag;
			   activeFragment.handleTabSwitch();
		   }
		   
		   else if(mClass.getName().equalsIgnoreCase("nl.brarotix.Schroothandelaars"))
		   {
			   Schroothandelaars activeFragment = (Schroothandelaars) frag;
			   activeFragment.handleTabSwitch();
		   }
		   else if(mClass.getName().equalsIgnoreCase("nl.brarotix.Info"))
		   {
			   Info activeFragment = (Info) frag;
			   activeFragment.handleTabSwitch();
		   }
	   }
	
	}

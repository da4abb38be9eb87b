/*
 * Loads a second remote web page in its own tab fragment. The first onCreateView inflates the
 * layout, shows a blocking loading dialog and starts the WebView load with JavaScript enabled, and
 * onPageFinished closes the dialog. The view and WebView stay in fields across tab switches, so
 * the page loads only once per fragment instance. Later calls only repeat the offline warning and
 * the analytics screen view.
 */
package nl.brarotix;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class Info extends SherlockFragment {
	
	
	/**
	 * Set only on the first onCreateView; its null check decides whether the dialog is shown and
	 * the page loaded.
	 */
	WebView web;
	ProgressDialog mDialog;
	View view;
	

	
	   @SuppressLint("SetJavaScriptEnabled")
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		   // Kept across onCreateView calls so the loaded page survives a tab switch; the fragment
		   // manager, not inflate, attaches it to the container.
		   if(view==null) {
		        view = inflater.inflate(R.layout.info, container, false);
		     } 
		     
		    // A warning only: the WebView still tries to load without a network.
		    if(!isNetworkAvailable())
		    {
		    	Toast.makeText(getSherlockActivity(), "Geen Internet verbinding beschikbaar!", Toast.LENGTH_LONG).show();
		    }
	
		       if(web == null){
		    	   
		    	   mDialog = new ProgressDialog(getSherlockActivity());
		           mDialog.setMessage("Laden...");
		           // The user cannot dismiss it; only onPageFinished dismisses it.
		           mDialog.setCancelable(false);
		           mDialog.show();
		           
		        web = (WebView)view.findViewById(R.id.webviewinfo);
		        WebSettings webSettings = web.getSettings();
		        webSettings.setJavaScriptEnabled(true);
		        
		        // Setting any WebViewClient also makes link navigation stay inside this WebView
		        // rather than opening another app.
		        web.setWebViewClient(new WebViewClient () {
		        public void onPageFinished(WebView view, String url) {
		            mDialog.dismiss();  
		        }
		    });
		        web.loadUrl("https://www.scrapprices.example/app-disclaimer/");
		    } 
		   
		   callAnalytics("Info scherm getoond");
		   return view;
		   
		   }
	   
	   /**
	    * Reads the connectivity service through the inflated view's context, so it must run after
	    * view is set; it returns true when some network is active.
	    */
	   private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null;
		}
	   
	   /**
	    * TabListener calls this on tab unselect; it takes the cached view out of the view group
	    * returned by getView.
	    */
	   public void handleTabSwitch()
	   {
		   ViewGroup vg = (ViewGroup)getView();
		   vg.removeView(view);
	   }
	   
	/**
	 * The screen name is set on the shared tracker before the app-view hit, so the hit carries it.
	 */
	private void callAnalytics(String screenName) {
		    Tracker easyTracker = EasyTracker.getInstance(getActivity());
			easyTracker.set(Fields.SCREEN_NAME, screenName );

			// Send a screen view.
			easyTracker.send(MapBuilder
			    .createAppView()
			    .build()
			    );
			}
	}

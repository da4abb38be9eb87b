/*
 * Shows a remote web page inside an action-bar tab fragment. The first onCreateView inflates the
 * layout, shows a loading dialog, enables JavaScript on the WebView and starts the load. The
 * WebViewClient's onPageFinished then dismisses the dialog. The view and WebView are cached in
 * fields, so later onCreateView calls reuse them without reloading the page, while the offline
 * toast and the analytics hit repeat on every call.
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

public class Berekenen extends SherlockFragment {
	
	
	/**
	 * Stays non-null after the first load, and that is what stops later onCreateView calls from
	 * loading the page again.
	 */
	WebView web;
	ProgressDialog mDialog;
	View view;
	boolean screenLocked = false;
	
	
	   @SuppressLint("SetJavaScriptEnabled")
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		   
		    // Inflated once and then reused; attachToRoot is false because the fragment manager
		    // adds the returned view to the container itself.
		    if(view==null) {
		        view = inflater.inflate(R.layout.berekenen_layout, container, false);
		     } 
		    // Only warns the user; the page load below still runs.
		    if(!isNetworkAvailable())
		    {
		    	Toast.makeText(getSherlockActivity(), "Geen Internet verbinding beschikbaar!", Toast.LENGTH_LONG).show();
		    }
		    
		       if(web == null){
		    	   
		    	   mDialog = new ProgressDialog(getSherlockActivity());
		           mDialog.setMessage("Laden...");
		           mDialog.setCancelable(false);
		           mDialog.show();
		           
		        web = (WebView)view.findViewById(R.id.webview);
		        WebSettings webSettings = web.getSettings();
		        webSettings.setJavaScriptEnabled(true);
		        
		        // Because setCancelable(false) was set above, this callback is the only way the
		        // dialog closes.
		        web.setWebViewClient(new WebViewClient () {
		        public void onPageFinished(WebView view, String url) {
		            mDialog.dismiss();  
		        }
		    });
		        web.loadUrl("https://www.scrapprices.example/berekenen/");
		    }
		   
		   
		   // Sent on each onCreateView, so returning to the tab counts as a new screen view.
		   callAnalytics("Berekenen Scherm getoond");
		   return view;
		   
		   }
	   
	   private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null;
		}
	   
	   /**
	    * TabListener calls this when the tab is unselected, before it detaches the fragment; it
	    * removes the cached view from the view group returned by getView.
	    */
	   public void handleTabSwitch()
	   {
		   ViewGroup vg = (ViewGroup)getView();
		   vg.removeView(view);
	   }
	   
	   private void callAnalytics(String screenName) {
		    Tracker easyTracker = EasyTracker.getInstance(getActivity());
			easyTracker.set(Fields.SCREEN_NAME, screenName );

			easyTracker.send(MapBuilder
			    .createAppView()
			    .build()
			    );
			}
}

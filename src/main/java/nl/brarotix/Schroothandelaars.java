/*
 * Shows a third remote web page in a tab fragment. On the first onCreateView it inflates the
 * layout, blocks the screen with a loading dialog, enables JavaScript and starts the WebView load,
 * and the page-finished callback removes the dialog. The inflated view and WebView are held in
 * fields, so the page is not fetched again when the tab returns. Only the no-network toast and the
 * analytics screen view are repeated on every call.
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

public class Schroothandelaars extends SherlockFragment {
	
	
	/**
	 * Null only before the first onCreateView; afterwards it keeps the already loaded page from
	 * being requested again.
	 */
	WebView web;
	ProgressDialog mDialog;
	View view;
	

	
	   @SuppressLint("SetJavaScriptEnabled")
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		   // The layout is inflated at most once per fragment instance; with attachToRoot false,
		   // the fragment manager places the view in the container.
		   if(view==null) {
		        view = inflater.inflate(R.layout.schroot, container, false);
		     } 
		     
		    // Shows a toast but does not skip the load that follows.
		    if(!isNetworkAvailable())
		    {
		    	Toast.makeText(getSherlockActivity(), "Geen Internet verbinding beschikbaar!", Toast.LENGTH_LONG).show();
		    }
	
		       if(web == null){
		    	   
		    	   mDialog = new ProgressDialog(getSherlockActivity());
		           mDialog.setMessage("Laden...");
		           // Cannot be cancelled; stays visible until onPageFinished dismisses it.
		           mDialog.setCancelable(false);
		           mDialog.show();
		           
		        web = (WebView)view.findViewById(R.id.webviewschr);
		        WebSettings webSettings = web.getSettings();
		        webSettings.setJavaScriptEnabled(true);
		        
		        // Installing a WebViewClient keeps followed links inside this WebView and supplies
		        // the callback that ends the dialog.
		        web.setWebViewClient(new WebViewClient () {
		        public void onPageFinished(WebView view, String url) {
		            mDialog.dismiss();  
		        }
		    });
		        web.loadUrl("https://www.scrapprices.example/app-info/");
		    } 
		   
		   callAnalytics("Schroot scherm getoond");
		   return view;
		   
		   }
	   
	   /**
	    * Uses view's context, so it must be called after view is assigned; any active network
	    * counts as available.
	    */
	   private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null;
		}
	   
	   /**
	    * Invoked by TabListener when this tab is unselected; it removes the cached view from the
	    * fragment's view group before the fragment is detached.
	    */
	   public void handleTabSwitch()
	   {
		   ViewGroup vg = (ViewGroup)getView();
		   vg.removeView(view);
		   
	   }
	   
	/**
	 * The screen name stays set on the shared EasyTracker, so the app-view hit sent next is
	 * recorded under it.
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

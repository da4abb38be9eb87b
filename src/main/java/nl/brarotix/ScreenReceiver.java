/*
 * Logs every broadcast MainActivity registers it for: a fixed message, then the intent's action,
 * under one debug tag.
 */
package nl.brarotix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {
	
	
	@Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BCAST_TAG", "Got broadcast");
        Log.d("BCAST_TAG", intent.getAction().toString());
       
    }

}

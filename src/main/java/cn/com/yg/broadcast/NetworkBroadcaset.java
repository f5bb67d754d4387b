/*
 * Turns connectivity broadcasts into a boolean for the listener given at construction. On each
 * CONNECTIVITY_ACTION it reads the active network from ConnectivityManager and calls connectState
 * once.
 */
package cn.com.yg.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络异常监听广播
 */
public class NetworkBroadcaset extends BroadcastReceiver  {
	private NetworinfoListener networinfoListener;
	/**
	 * There is no no-argument constructor, so this receiver must be registered in code rather than
	 * in the manifest. The listener must be non-null.
	 */
	public NetworkBroadcaset(NetworinfoListener listener){
		this.networinfoListener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		  // Broadcasts with any other action are ignored.
		  if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {  
              ConnectivityManager manager = (ConnectivityManager) context  
                      .getSystemService(Context.CONNECTIVITY_SERVICE);  
              NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();  
                // No active network counts as disconnected. CONNECTING is reported as connected
                // (connectState(true)), so it can fire before traffic is possible.
                if(activeNetworkInfo!=null){  
                    // 如果网络断开  
                    if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED  
                            && activeNetworkInfo.getState() != NetworkInfo.State.CONNECTING) {  
                    	networinfoListener.connectState(false);
                    } else {  
                    	networinfoListener.connectState(true);
                    }  
                }else{
                	networinfoListener.connectState(false);
                }
          }  
	}
}

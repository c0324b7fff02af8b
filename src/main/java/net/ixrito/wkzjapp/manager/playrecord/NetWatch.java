/*
 * Turns system connectivity-change broadcasts into three callbacks: on mobile, on Wi-Fi, or
 * disconnected. The constructor builds the filter, setNetChangeListener stores the single
 * listener, and startWatch and stopWatch register and unregister the inner receiver on the stored
 * context, so they must be called in pairs. On each broadcast the receiver reads the current Wi-Fi
 * and mobile states, by network type below API 23 and by scanning all networks from 23 on, then
 * picks one callback from that pair of states.
 */
package net.ixrito.wkzjapp.manager.playrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

//网络监听广播
public class NetWatch {

    /**
     * Used only to register and unregister the receiver; onReceive reads services from the context
     * it is handed.
     */
    private Context context;

    private IntentFilter intentFilter = new IntentFilter();
    /**
     * May be null or set after startWatch; each callback site checks it at delivery time, so
     * broadcasts arriving with no listener are dropped.
     */
    private NetChangeListener netChangeListener;


    private android.content.BroadcastReceiver netBroadcastReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            if (Build.VERSION.SDK_INT < 23) {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // UNKNOWN stands in when the device reports no network of that type, so a missing
                // radio counts as not connected below.
                NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
                NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
                if (wifiNetworkInfo != null) {
                    wifiState = wifiNetworkInfo.getState();
                }
                if (mobileNetworkInfo != null) {
                    mobileState = mobileNetworkInfo.getState();
                }

                // Only three of the four state pairs raise a callback; when Wi-Fi and mobile are
                // both CONNECTED nothing is reported. Example: Wi-Fi DISCONNECTED with mobile
                // CONNECTED gives onWifiTo4G.
                if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                    //switch to 4G
                    if (netChangeListener != null) {
                        netChangeListener.onWifiTo4G();
                    }

                } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    //switch to wifi
                    if (netChangeListener != null) {
                        netChangeListener.on4GToWifi();
                    }
                } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    //not connected
                    if (netChangeListener != null) {
                        netChangeListener.onNetDisconnected();
                    }
                }
            } else {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo wifiNetworkInfo = null;
                NetworkInfo mobileNetworkInfo = null;
                Network[] networks = connMgr.getAllNetworks();
                NetworkInfo networkInfo;
                // If several networks share a type, the last one returned for that type wins;
                // entries whose info is null are skipped.
                for (int i = 0; i < networks.length; i++) {

                    networkInfo = connMgr.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        wifiNetworkInfo = networkInfo;
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        mobileNetworkInfo = networkInfo;
                }


                NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
                NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
                if (wifiNetworkInfo != null) {
                    wifiState = wifiNetworkInfo.getState();
                }
                if (mobileNetworkInfo != null) {
                    mobileState = mobileNetworkInfo.getState();
                }

                if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
                    //switch to 4G
                    if (netChangeListener != null) {
                        netChangeListener.onWifiTo4G();
                    }

                } else if (NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    //switch to wifi
                    if (netChangeListener != null) {
                        netChangeListener.on4GToWifi();
                    }
                } else if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    //not connected
                    if (netChangeListener != null) {
                        netChangeListener.onNetDisconnected();
                    }
                }
            }


        }
    };

    public NetWatch(Context context) {
        this.context = context;
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setNetChangeListener(NetChangeListener netChangeListener) {
        this.netChangeListener = netChangeListener;
    }

    public void startWatch() {
        // Broadcasts reach the receiver only from senders holding the named permission, and the
        // null handler runs onReceive on the main thread.
        context.registerReceiver(netBroadcastReceiver, intentFilter, "net.ixrito.student.BroadCastReceiver", null);
    }

    public void stopWatch() {
        // Must follow startWatch; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(netBroadcastReceiver);
    }

    //网络切换后调用
    public interface NetChangeListener {

        /**
         * Fired whenever mobile is connected and Wi-Fi is not, based on the current state rather
         * than a remembered previous one.
         */
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}

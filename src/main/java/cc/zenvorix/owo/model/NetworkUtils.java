/*
 * Two static helpers around Android connectivity: one reports true when no active network is
 * connected, the other opens the system wireless settings screen.
 */
package cc.zenvorix.owo.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {

    /**
     * 网络检测：没有已连接的网络时返回 true，有网络时返回 false（调用方据此走无网络流程）
     * @param context Context
     * @return true 表示无网络
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * 打开系统的网络设置页面
     * @param context Context
     */
    public static void openSetting(Context context) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected here.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

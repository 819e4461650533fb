package cc.zenvorix.owo.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtil {



    /**
     * 权限申请
     * @param context  Context
     * @param activity Activity
     * @param permissions 权限字符串数组example,Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    public static void authority(Context context, Activity activity, String[] permissions) {

        // Only one request can be pending, so all permissions that are not yet granted go in one
        // request with code 100; onRequestPermissionsResult gets each result at its permission's
        // index. If all are already granted, or the array is empty, nothing is requested.
        int requestCode = 100;

        ArrayList<String> list = notGrantedPermissions(context,permissions);
        if (!list.isEmpty()) {
            requestPermission(activity, list.toArray(new String[0]), requestCode);
        }

    }


    /**
     * 返回没有被允许的权限数组
     * @param context Context
     * @param permissions 权限字符串数组example,Manifest.permission.WRITE_EXTERNAL_STORAGE
     * @return 未允许的权限字符串数组
     */
    private static ArrayList<String> notGrantedPermissions(Context context,String[] permissions){
        ArrayList<String> list=new ArrayList<>();
        // Keeps input order and duplicates, so a repeated permission is requested twice.
        for (String s : permissions) if (!isGranted(context, s)) list.add(s);
        return list;
    }

    //权限检测
    private static boolean isGranted(Context context,String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //申请授权方法
    private static void requestPermission(Activity a,String[] permissions,int requestCode){
        ActivityCompat.requestPermissions(a,permissions,requestCode);
    }

}

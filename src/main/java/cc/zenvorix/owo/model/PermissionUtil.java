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

        // Request codes start at 100 and rise by one per permission, so each result in
        // onRequestPermissionsResult can be matched to its permission.
        int i=100;

        // Each permission that is not yet granted gets its own request. If all are already
        // granted, or the array is empty, nothing is requested.
        for (String g : notGrantedPermissions(context,permissions)) {
            requestPermission(activity, g, i);
            i++;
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
        // Keeps input order and duplicates, so a repeated permission is requested twice with
        // different codes.
        for (String s : permissions) if (!isGranted(context, s)) list.add(s);
        return list;
    }

    //权限检测
    private static boolean isGranted(Context context,String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //申请授权方法
    private static void requestPermission(Activity a,String permission,int requestCode){
        ActivityCompat.requestPermissions(a,new String[]{permission},requestCode);
    }

}

package com.lanrenia.android.util;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * 判定是否获得相关权限
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            // An empty array, which Android reports when the request is cancelled, counts as not
            // granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}

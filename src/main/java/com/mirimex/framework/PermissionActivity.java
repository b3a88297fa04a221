/*
 * Serves as a gate activity that asks for runtime permissions before opening the game activity. It
 * builds the permission list from the pipe-separated DX_SDK_PERMISSION developer setting, asks
 * SDKTools to check and request them, and starts the game activity at once when that call returns
 * true. Otherwise it waits for the permission result: with all granted it starts the game
 * immediately, and with any denied it shows a toast and starts it anyway two seconds later.
 */
package com.mirimex.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

public class PermissionActivity extends Activity{
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult;
     * other codes are ignored.
     */
    private static final int CHECK_CODE = 21;
    private ArrayList<String> checkedPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPermissionList();// 初始化要动态授权的权限

        // 动态权限管理，允许权限时直接跳转至主Activity，否则执行onRequestPermissionResult
        if (SDKTools.checkAndRequestPermission(this, checkedPermissions, CHECK_CODE)) {
            startGameActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions,grantResult);
        switch (requestCode) {
            case CHECK_CODE:
                boolean isAllPermissionGrant = SDKTools.checkRequestPermissionGranted(this, checkedPermissions);
                if (isAllPermissionGrant) {
                    startGameActivity();
                } else {
                    Toast.makeText(this, "可能缺少运行必要权限，请在设置中开启相关权限", Toast.LENGTH_SHORT).show();
                    // Denial does not block launch: the game activity is still started after 2000
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startGameActivity();
                        }
                    }, 2000);
                }
                break;
        }
    }

    /**
     * Splits on a literal pipe (escaped because split takes a regex), so "A|B||C" gives A, B, C;
     * the list is empty when the developer config or key is missing.
     */
    private void checkPermissionList() {
        checkedPermissions = new ArrayList<>();
        CustomData developInfo = MiriMex.getInstance().getSDKParams();
        if(developInfo != null){
            if(developInfo.contains("DX_SDK_PERMISSION")){
                String permissionStr = developInfo.getString("DX_SDK_PERMISSION");
                if(!TextUtils.isEmpty(permissionStr)){
                    String items[] = permissionStr.split("\\|");
                    for(String item : items){
                        if(!TextUtils.isEmpty(item)) {
                            checkedPermissions.add(item);
                        }
                    }

                }
            }

        }
    }

    /**
     * finish removes this gate from the back stack; if the class lookup or start throws, the error
     * is printed and this activity stays open.
     */
    private void startGameActivity(){
        try{
            Class<?> cls = Class.forName("MIRIMEX_GAME_ACTIVITY");
            Intent intent = new Intent(PermissionActivity.this, cls);
            startActivity(intent);
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

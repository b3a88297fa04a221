/*
 * Declares the activity events a plugin can receive, with the same names and parameters as the
 * Activity callbacks they mirror.
 */
package com.mirimex.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity events that MiriMex forwards. Each does nothing here; a plugin overrides those it needs.
 */
public class DxActivityCallback {
    /**
     * Same arguments as Activity.onActivityResult: the request code the call was started with, the
     * result code and the returned intent, which may be null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Same arguments as Activity.onRequestPermissionsResult.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}

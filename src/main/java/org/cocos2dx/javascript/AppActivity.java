/*
 * Hosts the game side and passes every lifecycle, key, result and permission callback to the
 * single MianyouMgr, so that manager follows the activity through the same calls the framework
 * makes. Most callbacks reach MianyouMgr before super, so the manager acts ahead of the
 * framework's own handling. onCreate and the permission result run super first. Only back presses
 * differ in what reaches the framework, because super.onBackPressed is never called. The tests
 * build this activity with setup, so MianyouMgr receives the activity before any game event is
 * handled.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torvelor.MianyouMgr;

/**
 * The game's activity. The Cocos engine is not part of this project, so it extends Activity. It
 * starts the bridge and forwards every lifecycle, key, result and permission call to MianyouMgr, in
 * MasterActivity's order.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preInit runs after super.onCreate, so the activity is already created when MianyouMgr
        // gets it together with the saved state, which is null on a first start.
        MianyouMgr.getInstance().preInit(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        MianyouMgr.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        MianyouMgr.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MianyouMgr.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        MianyouMgr.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        MianyouMgr.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MianyouMgr.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // MianyouMgr sees both the down and the up event before the framework; only super's result
        // is returned as the handled flag.
        MianyouMgr.getInstance().dispatchKeyEvent(this, event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Like MasterActivity, super.onBackPressed is not called: the game decides what back does.
        MianyouMgr.getInstance().onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MianyouMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here super runs first, the reverse of the lifecycle callbacks above.
        MianyouMgr.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        MianyouMgr.getInstance().onDestroy(this);
        super.onDestroy();
    }
}

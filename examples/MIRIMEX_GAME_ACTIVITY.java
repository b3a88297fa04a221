import android.app.Activity;
import android.os.Bundle;

import com.mirimex.framework.MiriMex;

/**
 * The game's activity (an example) that PermissionActivity opens: it starts MiriMex's plugins and
 * forwards its lifecycle.
 */
public class MIRIMEX_GAME_ACTIVITY extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiriMex.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiriMex.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiriMex.getInstance().onPause();
    }
}

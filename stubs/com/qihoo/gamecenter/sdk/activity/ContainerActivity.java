// Stand-in for the 360 (qihoo) game center SDK container activity (target of its intents).
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}

// Stand-in for the AdTapsy ad SDK.
package com.adtapsy.sdk;

import android.app.Activity;

public class AdTapsyActivity extends Activity {
}

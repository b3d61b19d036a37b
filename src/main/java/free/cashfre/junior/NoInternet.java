/*
 * Shows the no-internet screen: on creation it only inflates its layout and keeps no state.
 */
package free.cashfre.junior;

import android.app.Activity;
import android.os.Bundle;

public class NoInternet extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}

/*
 * Activity that only inflates the buy_dialog layout when created and adds no behaviour.
 */
package ru.selbevan.htmltutorial;

import android.app.Activity;
import android.os.Bundle;

public class BuyDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy_dialog);

    }

}

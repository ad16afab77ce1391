/*
 * Reads two numbers typed by the user and returns them as one string of two pixel lengths. The OK
 * listener builds the string, and returnResult sends it back as the "result" extra with RESULT_OK
 * and then closes the activity.
 */
package ru.selbevan.htmltutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ForAttachment extends Activity {
    TextView okButton;
    EditText attachWidthInput;
    EditText attachHeightInput;

    /**
     * The "result" extra is read by the calling activity's onActivityResult. Calling finish right
     * after setResult delivers it.
     */
    public void returnResult(String returningResult) {
        Intent intent = new Intent();

        intent.putExtra("result", returningResult);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.for_attachment);

        okButton = (TextView) findViewById(R.id.tvBtnOkAttach);
        attachWidthInput = (EditText) findViewById(R.id.editTextX);
        attachHeightInput = (EditText) findViewById(R.id.editTextY);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each input is trimmed and given a "px" suffix, so " 100 " and "50" give "100px
                // 50px". The inputs are not checked, so empty ones give "px px".
                String returnedString = attachWidthInput.getText().toString().trim() + "px " + attachHeightInput.getText().toString().trim() + "px";
                returnResult(returnedString);
            }
        };

        okButton.setOnClickListener(listener);
    }
}

/*
 * Lets the user pick one of four pictures and returns a relative image path to the activity that
 * started it. The start intent carries an "initiator" extra. For "css_background_image_colors" the
 * four views get different drawables; otherwise the layout's own images stay. A tap on any of the
 * four images sends its path back through finishWithResult.
 */
package ru.selbevan.htmltutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class ImageChoice extends Activity {

    ImageView imageView1, imageView2, imageView3, imageView4;

    /**
     * Puts the chosen path under the "result" extra, marks it RESULT_OK and closes, so the
     * caller's onActivityResult receives it; leaving with Back instead returns no result data.
     */
    public void finishWithResult(String result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_choice);

        imageView1 = (ImageView) findViewById(R.id.imageViewChoiceImage_1);
        imageView2 = (ImageView) findViewById(R.id.imageViewChoiceImage_2);
        imageView3 = (ImageView) findViewById(R.id.imageViewChoiceImage_3);
        imageView4 = (ImageView) findViewById(R.id.imageViewChoiceImage_4);

        Intent getIntentToImageChoiceActivity = getIntent();
        String getIntentStringExtra = getIntentToImageChoiceActivity.getStringExtra("initiator");
        // Only the pictures shown change with the initiator; the returned paths stay the same, so
        // the first image always yields Images/image1.jpg.
        if (getIntentStringExtra.equals("css_background_image_colors")) {
            imageView1.setImageResource(R.drawable.globe);
            imageView2.setImageResource(R.drawable.angry_bird);
            imageView3.setImageResource(R.drawable.android);
            imageView4.setImageResource(R.drawable.minecraft);
        }

        View.OnClickListener myListenerToFinishWithResult = new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.imageViewChoiceImage_1:
                        // The path is relative, so when used as an img src it resolves against the
                        // folder of the page that contains it.
                        finishWithResult("Images/image1.jpg");
                        break;
                    case R.id.imageViewChoiceImage_2:
                        finishWithResult("Images/image2.jpg");
                        break;
                    case R.id.imageViewChoiceImage_3:
                        finishWithResult("Images/image3.jpg");
                        break;
                    case R.id.imageViewChoiceImage_4:
                        finishWithResult("Images/image4.jpg");
                        break;
                    default:
                        break;
                }
            }
        };

        imageView1.setOnClickListener(myListenerToFinishWithResult);
        imageView2.setOnClickListener(myListenerToFinishWithResult);
        imageView3.setOnClickListener(myListenerToFinishWithResult);
        imageView4.setOnClickListener(myListenerToFinishWithResult);

    }
}

package ru.selbevan.htmltutorial;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Introduction page: the user enters a title and body inside fixed boilerplate, then writes them
 * into index.html and opens it.
 */
public class Html_1 extends AppCompatActivity {
    TextView htmlPreview, bodyPreview, bodyClosePreview,
            startButton;
    ImageView forwardButton;
    EditText titleInput, bodyInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_1_container);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //set up ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();// get a reference to the ActionBar provided by the Toolbar
        //display back button
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //getting the title and the body entered from the SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences", MODE_PRIVATE);
        String titleSaved = sharedPreferences.getString("title", "");
        String bodySaved = sharedPreferences.getString("body", "");
        //instantiate view controls
        htmlPreview = (TextView) findViewById(R.id.textViewHtmlInIntroduction);
        bodyPreview = (TextView) findViewById(R.id.textViewBodyInIntroduction);
        bodyClosePreview = (TextView) findViewById(R.id.textViewBodyOutIntroduction);
        startButton = (TextView) findViewById(R.id.textButtonStartIntroduction);
        forwardButton = (ImageView) findViewById(R.id.imageButtonForwardIntroduction);
        titleInput = (EditText) findViewById(R.id.editTextTitleIntroduction);
        bodyInput = (EditText) findViewById(R.id.editTextBodyIntroduction);
        //set the saved values in the input fields
        if (titleSaved.trim().length() != 0) {
            titleInput.setText(titleSaved);
        }
        if (bodySaved.trim().length() != 0) {
            bodyInput.setText(bodySaved);
        }
        //assign preset values in the preview fields
        htmlPreview.setText(fromHtml("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" + "&lt;html><br>&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title>"));
        // Plain setText, not fromHtml, so these tags show literally without &lt; escaping.
        bodyPreview.setText("</title>\n</head>\n<body>");
        bodyClosePreview.setText("</body>\n</html>\n");
        //set listeners
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //write the html file and open it
                    case R.id.textButtonStartIntroduction:
                        Log.d("myLogs", "OnClick");
                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (permissionCheck) {
                                case PackageManager.PERMISSION_GRANTED:
                                    saveAndView();
                                    break;
                                // The file is not written on this path. After granting the
                                // permission, the user has to tap start again.
                                case PackageManager.PERMISSION_DENIED:
                                    //permission denied: start CheckPermission
                                    Intent intentPermission = new Intent(getApplicationContext(), CheckPermission.class);
                                    startActivity(intentPermission);
                                    break;
                                // Any other result returns early, so the log line below runs only
                                // for granted or denied.
                                default:
                                    return;
                            }
                            Log.d("myLogs", "permissionCheck: " + permissionCheck);
                        } else {
                            // Below API 23 storage permission is granted at install time, so no
                            // runtime check is made.
                            saveAndView();
                        }
                        break;
                    case R.id.imageButtonForwardIntroduction:
                        //go to the next page
                        Intent intent2 = new Intent(getApplicationContext(), Html_2.class);
                        startActivity(intent2);
                        // Finishing removes this page from the back stack, so Back on the next
                        // page does not return here.
                        finish();
                        break;
                }
            }
        };
        startButton.setOnClickListener(onClickListener);
        forwardButton.setOnClickListener(onClickListener);
    }

    //handles actionbar's back button click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this page. Returning false for other items leaves them to default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    public static Spanned fromHtml(String html) {//Html.fromHtml(String) is deprecated in API24, the variant with flags is used there
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else result = Html.fromHtml(html);
        return result;
    }

    public void saveAndView() {//creates an html-file in the device's memory and opens it in an external browser
        //writes the html file
        try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/" + "index.html");
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            // FileWriter creates or overwrites index.html but does not create the HtmlTutorial
            // folder. If that folder is absent, this throws and nothing is written.
            bufferedWriter.write("<!DOCTYPE html>" + "\r\n");
            bufferedWriter.write("<html>" + "\r\n");
            bufferedWriter.write("<head>" + "\r\n");
            bufferedWriter.write("<meta charset=\"utf-8\">" + "\r\n");
            bufferedWriter.write("<title>" + "\r\n");
            // Trimmed so surrounding whitespace from the editor is not written. The same trimmed
            // text is saved below.
            bufferedWriter.write(titleInput.getText().toString().trim() + "\r\n");
            bufferedWriter.write("</title>" + "\r\n");
            bufferedWriter.write("</head>" + "\r\n");
            bufferedWriter.write("<body>" + "\r\n");
            bufferedWriter.write(bodyInput.getText().toString().trim() + "\r\n");
            bufferedWriter.write("</body>" + "\r\n");
            bufferedWriter.write("</html>");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();//      file written
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        //Save user text entered in SharedPreferences to restore it when application is restarted
        SharedPreferences sharedPreferences = getSharedPreferences("my_prferences", MODE_PRIVATE);//create an object of the SharedPreferences
        SharedPreferences.Editor editor = sharedPreferences.edit();//create an object of the "editor"
        editor.putString("title", titleInput.getText().toString().trim());//save the page title
        editor.putString("body", bodyInput.getText().toString().trim());//save the page text
        // apply() writes asynchronously and returns at once, so the viewer may start before the
        // write has finished.
        editor.apply();//save all data to the device's memory
        //browses the previously created file
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/" + "index.html");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.fromFile(file), "text/html");
        startActivity(intent);
    }

}

/*
 * Asks the user for write access to external storage and, once it is granted, builds an
 * HtmlTutorial folder in the storage root. The folder gets a starter index.html and Css, Images
 * and JavaScript subfolders whose files are copied byte for byte from the app's raw resources. A
 * tap on the onclickUnderstand view starts the request. The system answers through
 * onRequestPermissionsResult, which either calls createTutorialFiles or handles the denial, and
 * the activity finishes after either outcome. Denials are tracked by the string "storage" in the
 * storage_value preferences, seeded in onCreate. Files are written only where their file or folder
 * is not yet present, so a later grant never overwrites what is there.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

public class CheckPermission extends Activity {
    /**
     * The view whose tap starts the permission request; assigned in onCreate.
     */
    TextView understandView;
    /**
     * Tag sent with every request and matched by case 1 in onRequestPermissionsResult. Changing
     * one without the other leaves results unhandled and the activity open.
     */
    final int requestCode = 1;
    /**
     * Opened in onCreate and read again in the result callback, which can only arrive after
     * onCreate has run, so it is set by then.
     */
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_permission);

        // Mode 0 is the value of Context.MODE_PRIVATE.
        prefs = getSharedPreferences("storage_value", 0);

        // An absent key reads as the "" default, so only a first launch seeds "0". An existing "0"
        // or "1" is kept, so the denial marker survives restarts.
        if(prefs.getString("storage", "").equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("storage", "0");
            editor.apply();
        }

        understandView = findViewById(R.id.onclickUnderstand);

        // The listener only forwards to requestStoragePermission; all later work happens in the
        // result callback.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        };

        understandView.setOnClickListener(onClickListener);

    }

    /**
     * Shows the system dialog only while write access is missing. If access is already granted,
     * nothing is requested, no result callback arrives, createTutorialFiles is not called and the
     * activity stays open.
     */
    public void requestStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same one-permission request tagged with requestCode, so the
            // answer always comes back through case 1 below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        }

    }

    /**
     * Receives the dialog's answer. The requestCode parameter hides the field of the same name.
     * Only code 1 has a case, so any other code leaves the switch without creating files or
     * finishing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is read because the request holds a single permission. An
                // empty results array takes the denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   createTutorialFiles();
                } else {
                   // "storage" turns to "1" after the first denial without a rationale;
                   // the hint is shown only on a later denial
                   String storage = prefs.getString("storage", "");
                   // storage holds the value read before this call updates it, and & evaluates
                   // both sides, so the rationale is queried on every denial. Trace: stored "0"
                   // with no rationale gives oneTime true, "1" is saved, twoTime is false (it
                   // still sees "0") and no toast appears. On the next such denial, stored "1"
                   // gives oneTime false and twoTime true, so the toast appears. While a rationale
                   // would be shown, neither flag is set and the stored value stays as it is.
                   boolean oneTime = storage.equals("0") & !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                   if(oneTime) {
                       SharedPreferences.Editor editor = prefs.edit();
                       editor.putString("storage", "1") ;
                       // apply() changes the in-memory preferences at once and writes to disk in
                       // the background, so finish() below does not wait for the write.
                       editor.apply();
                   }

                   boolean twoTime = storage.equals("1") & !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                   if (twoTime) {
                       // The application context is used because this activity finishes right
                       // after the toast is made. The message asks the user to allow memory access
                       // in the system app manager.
                       Toast.makeText(getApplicationContext(), "Для работы приложения, необходимо разрешить доступ к памяти в \"Диспетчере Приложений\"!", Toast.LENGTH_LONG).show();
                   }
                }

                // Reached on both outcomes. On the granted path it runs only after
                // createTutorialFiles has returned, so every copy finishes, on the main thread,
                // before the activity closes.
                CheckPermission.this.finish();

                break;

        }

    }

    /**
     * Lays out HtmlTutorial under the external storage root: index.html first, then the Css,
     * Images and JavaScript folders, each filled from raw resources. Every read and write sits in
     * its own try with a catch that prints the stack trace, so one failed file doesn't stop the
     * rest and nothing reports the failure to the caller.
     */
    public void createTutorialFiles() {
        // These File objects only name paths; nothing exists on disk until mkdir or a writer runs.
        File tutorialDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/");
        File cssDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/");
        File imagesDir =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Images/");
        File javaScriptDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/");
        File indexHtmlFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");

        //index.html
        String[] html ={"<!DOCTYPE html>",
                "<html>",
                "<head>",
                "<meta charset=\"utf-8\">",
                "<title>",
                "title",
                "</title>",
                "</head>",
                "<body>",
                "body",
                "</body>",
                "</html>"};

        // Only a missing index.html triggers this write, so an edited page survives later grants.
        // This is also the only place HtmlTutorial itself is created. Because mkdir makes a single
        // level, this block has to come before the subfolder blocks, whose mkdir calls need this
        // parent to exist.
        if(!indexHtmlFile.exists()) {
            try {
                tutorialDir.mkdir();
                // FileWriter creates the file. Every line, including the last, ends with \r\n, so
                // the file holds the 12 array entries each terminated by CR LF.
                try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/" + "index.html");
                     BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                    for (int i = 0; i < html.length;  i++) {
                        bufferedWriter.write(html[i] + "\r\n");
                    }
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    fileWriter.close();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        //Css
        if(!cssDir.exists()) {
            cssDir.mkdir();

            //Css 1
            InputStream inputStream1 = getResources().openRawResource(+ R.raw.globe);
            try (inputStream1) {
                // The buffer is sized by available() and filled by one read whose byte count isn't
                // kept. The whole buffer is then written, so the output file is size bytes long.
                // try (inputStream1) takes the existing variable as its resource and closes it
                // when the block ends.
                int size1 = inputStream1.available();
                byte[] buffer1 = new byte[size1];
                inputStream1.read(buffer1);
                inputStream1.close();
                // Raw globe becomes Css/image1.png. The next three blocks map angry_bird, android
                // and minecraft to image2.png, image3.png and image4.png in the same way.
                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/" + "image1.png");
                try (FileOutputStream fileOutputStream1 = new FileOutputStream(file1)) {
                    fileOutputStream1.write(buffer1);
                    fileOutputStream1.flush();
                    fileOutputStream1.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Css 2
            InputStream inputStream2 = getResources().openRawResource(+ R.raw.angry_bird);
            try (inputStream2) {
                int size2 = inputStream2.available();
                byte[] buffer2 = new byte[size2];
                inputStream2.read(buffer2);
                inputStream2.close();
                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/" + "image2.png");
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(file2)) {
                    fileOutputStream2.write(buffer2);
                    fileOutputStream2.flush();
                    fileOutputStream2.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Css 3
            InputStream inputStream3 = getResources().openRawResource(+ R.raw.android);
            try (inputStream3) {
                int size3 = inputStream3.available();
                byte[] buffer3 = new byte[size3];
                inputStream3.read(buffer3);
                inputStream3.close();
                File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/" + "image3.png");
                try (FileOutputStream fileOutputStream3 = new FileOutputStream(file3)) {
                    fileOutputStream3.write(buffer3);
                    fileOutputStream3.flush();
                    fileOutputStream3.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Css 4
            InputStream inputStream4 = getResources().openRawResource(+ R.raw.minecraft);
            try (inputStream4) {
                int size4 = inputStream4.available();
                byte[] buffer4 = new byte[size4];
                inputStream4.read(buffer4);
                inputStream4.close();
                File file4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/" + "image4.png");
                try (FileOutputStream fileOutputStream4 = new FileOutputStream(file4)) {
                    fileOutputStream4.write(buffer4);
                    fileOutputStream4.flush();
                    fileOutputStream4.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }

        //Images
        if(!imagesDir.exists()) {
            imagesDir.mkdir();
            //Image 1
            InputStream inputStream5 = getResources().openRawResource(+ R.raw.image1);
            try (inputStream5) {
                int size5 = inputStream5.available();
                byte[] buffer5 = new byte[size5];
                inputStream5.read(buffer5);
                inputStream5.close();
                File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Images/" + "image1.jpg");
                try (FileOutputStream fileOutputStream5 = new FileOutputStream(file5)) {
                    fileOutputStream5.write(buffer5);
                    fileOutputStream5.flush();
                    fileOutputStream5.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Image 2
            InputStream inputStream8 = getResources().openRawResource(+ R.raw.image2);
            try (inputStream8) {
                int size8 = inputStream8.available();
                byte[] buffer8 = new byte[size8];
                inputStream8.read(buffer8);
                inputStream8.close();
                File file8 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Images/" + "image2.jpg");
                try (FileOutputStream fileOutputStream8 = new FileOutputStream(file8)) {
                    fileOutputStream8.write(buffer8);
                    fileOutputStream8.flush();
                    fileOutputStream8.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Image 3
            InputStream inputStream6 = getResources().openRawResource(+ R.raw.image3);
            try (inputStream6) {
                int size6 = inputStream6.available();
                byte[] buffer6 = new byte[size6];
                inputStream6.read(buffer6);
                inputStream6.close();
                File file6 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Images/" + "image3.jpg");
                try (FileOutputStream fileOutputStream6 = new FileOutputStream(file6)) {
                    fileOutputStream6.write(buffer6);
                    fileOutputStream6.flush();
                    fileOutputStream6.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //Image 4
            InputStream inputStream7 = getResources().openRawResource(+ R.raw.image4);
            try (inputStream7) {
                int size7 = inputStream7.available();
                byte[] buffer7 = new byte[size7];
                inputStream7.read(buffer7);
                inputStream7.close();
                File file7 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Images/" + "image4.jpg");
                try (FileOutputStream fileOutputStream7 = new FileOutputStream(file7)) {
                    fileOutputStream7.write(buffer7);
                    fileOutputStream7.flush();
                    fileOutputStream7.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

        }

        //JavaScript
        if(!javaScriptDir.exists()) {
            // mkdir reports failure by returning false, which isn't read. If the folder isn't
            // made, each FileOutputStream below fails to open and that copy's catch prints the
            // error.
            try {
                javaScriptDir.mkdir();
            } catch (Exception exception ) {
                exception.printStackTrace();
            }

            //JavaScript 1
            InputStream inputStream1 = getResources().openRawResource(+ R.raw.car);
            try (inputStream1) {
                int size1 = inputStream1.available();
                byte[] buffer1 = new byte[size1];
                inputStream1.read(buffer1);
                inputStream1.close();
                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "car.jpg");
                try (FileOutputStream fileOutputStream1 = new FileOutputStream(file1)) {
                    fileOutputStream1.write(buffer1);
                    fileOutputStream1.flush();
                    fileOutputStream1.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 2
            InputStream inputStream = getResources().openRawResource(+ R.raw.img_1);
            try (inputStream) {
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_1.jpg");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(buffer);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 3
            InputStream inputStream2 = getResources().openRawResource(+ R.raw.img_2);
            try (inputStream2) {
                int size2 = inputStream2.available();
                byte[] buffer2 = new byte[size2];
                inputStream2.read(buffer2);
                inputStream2.close();
                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_2.jpg");
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(file2)) {
                    fileOutputStream2.write(buffer2);
                    fileOutputStream2.flush();
                    fileOutputStream2.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 4
            InputStream inputStream3 = getResources().openRawResource(+ R.raw.img_3);
            try (inputStream3) {
                int size3 = inputStream3.available();
                byte[] buffer3 = new byte[size3];
                inputStream3.read(buffer3);
                inputStream3.close();
                File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_3.jpg");
                try (FileOutputStream fileOutputStream3 = new FileOutputStream(file3)) {
                    fileOutputStream3.write(buffer3);
                    fileOutputStream3.flush();
                    fileOutputStream3.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 5
            InputStream inputStream4 = getResources().openRawResource(+ R.raw.img_4);
            try (inputStream4) {
                int size4 = inputStream4.available();
                byte[] buffer4 = new byte[size4];
                inputStream4.read(buffer4);
                inputStream4.close();
                File file4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_4.jpg");
                try (FileOutputStream fileOutputStream4 = new FileOutputStream(file4)) {
                    fileOutputStream4.write(buffer4);
                    fileOutputStream4.flush();
                    fileOutputStream4.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 6
            InputStream inputStream5 = getResources().openRawResource(+ R.raw.img_5);
            try (inputStream5) {
                int size5 = inputStream5.available();
                byte[] buffer5 = new byte[size5];
                inputStream5.read(buffer5);
                inputStream5.close();
                File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_5.jpg");
                try (FileOutputStream fileOutputStream5 = new FileOutputStream(file5)) {
                    fileOutputStream5.write(buffer5);
                    fileOutputStream5.flush();
                    fileOutputStream5.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 7
            InputStream inputStream6 = getResources().openRawResource(+ R.raw.img_6);
            try (inputStream6) {
                int size6 = inputStream6.available();
                byte[] buffer6 = new byte[size6];
                inputStream6.read(buffer6);
                inputStream6.close();
                File file6 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_6.jpg");
                try (FileOutputStream fileOutputStream6 = new FileOutputStream(file6)) {
                    fileOutputStream6.write(buffer6);
                    fileOutputStream6.flush();
                    fileOutputStream6.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 8
            InputStream inputStream7 = getResources().openRawResource(+ R.raw.img_7);
            try (inputStream7) {
                int size7 = inputStream7.available();
                byte[] buffer7 = new byte[size7];
                inputStream7.read(buffer7);
                inputStream7.close();
                File file7 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_7.jpg");
                try (FileOutputStream fileOutputStream7 = new FileOutputStream(file7)) {
                    fileOutputStream7.write(buffer7);
                    fileOutputStream7.flush();
                    fileOutputStream7.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 9
            InputStream inputStream8 = getResources().openRawResource(+ R.raw.img_8);
            try (inputStream8) {
                int size8 = inputStream8.available();
                byte[] buffer8 = new byte[size8];
                inputStream8.read(buffer8);
                inputStream8.close();
                File file8 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_8.jpg");
                try (FileOutputStream fileOutputStream8 = new FileOutputStream(file8)) {
                    fileOutputStream8.write(buffer8);
                    fileOutputStream8.flush();
                    fileOutputStream8.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 10
            InputStream inputStream9 = getResources().openRawResource(+ R.raw.img_9);
            try (inputStream9) {
                int size9 = inputStream9.available();
                byte[] buffer9 = new byte[size9];
                inputStream9.read(buffer9);
                inputStream9.close();
                File file9 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_9.jpg");
                try (FileOutputStream fileOutputStream9 = new FileOutputStream(file9)) {
                    fileOutputStream9.write(buffer9);
                    fileOutputStream9.flush();
                    fileOutputStream9.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 11
            InputStream inputStream10 = getResources().openRawResource(+ R.raw.img_10);
            try (inputStream10) {
                int size10 = inputStream10.available();
                byte[] buffer10 = new byte[size10];
                inputStream10.read(buffer10);
                inputStream10.close();
                File file10 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_10.jpg");
                try (FileOutputStream fileOutputStream10 = new FileOutputStream(file10)) {
                    fileOutputStream10.write(buffer10);
                    fileOutputStream10.flush();
                    fileOutputStream10.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 12
            InputStream inputStream11 = getResources().openRawResource(+ R.raw.img_11);
            try (inputStream11) {
                int size11 = inputStream11.available();
                byte[] buffer11 = new byte[size11];
                inputStream11.read(buffer11);
                inputStream11.close();
                File file11 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_11.jpg");
                try (FileOutputStream fileOutputStream11 = new FileOutputStream(file11)) {
                    fileOutputStream11.write(buffer11);
                    fileOutputStream11.flush();
                    fileOutputStream11.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 13
            InputStream inputStream12 = getResources().openRawResource(+ R.raw.img_12);
            try (inputStream12) {
                int size12 = inputStream12.available();
                byte[] buffer12 = new byte[size12];
                inputStream12.read(buffer12);
                inputStream12.close();
                File file12 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "img_12.jpg");
                try (FileOutputStream fileOutputStream12 = new FileOutputStream(file12)) {
                    fileOutputStream12.write(buffer12);
                    fileOutputStream12.flush();
                    fileOutputStream12.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 14
            InputStream inputStream13 = getResources().openRawResource(+ R.raw.left_arrow);
            try (inputStream13) {
                int size13 = inputStream13.available();
                byte[] buffer13 = new byte[size13];
                inputStream13.read(buffer13);
                inputStream13.close();
                File file13 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "left_arrow.png");
                try (FileOutputStream fileOutputStream13 = new FileOutputStream(file13)) {
                    fileOutputStream13.write(buffer13);
                    fileOutputStream13.flush();
                    fileOutputStream13.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

            //JavaScript 15
            InputStream inputStream14 = getResources().openRawResource(+ R.raw.right_arrow);
            try (inputStream14) {
                int size14 = inputStream14.available();
                byte[] buffer14 = new byte[size14];
                inputStream14.read(buffer14);
                inputStream14.close();
                File file14 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/JavaScript/" + "right_arrow.png");
                try (FileOutputStream fileOutputStream14 = new FileOutputStream(file14)) {
                    fileOutputStream14.write(buffer14);
                    fileOutputStream14.flush();
                    fileOutputStream14.close();
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

        }
    }
}

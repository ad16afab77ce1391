/*
 * An Android lesson screen where the user picks CSS float and clear values, writes a small HTML
 * page and a stylesheet that use them to external storage, and opens the page in a browser.
 * onCreate restores the last saved values, shows a colored listing of the page source and attaches
 * one click listener to five views. Tapping a value view starts the Spinner activity with request
 * code 1 or 2, and onActivityResult copies the returned text into the matching view. The start
 * button checks the storage permission before calling writeAndPreview, which writes index.html,
 * then style.css, saves both values and fires a view intent.
 */
package ru.selbevan.htmltutorial;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Css_11 extends AppCompatActivity {

	/**
	 * floatView and clearView hold the currently chosen values; writeAndPreview reads their text
	 * directly both for the stylesheet and for the saved preferences.
	 */
	TextView htmlInTextView, floatView, clearView, startButton;
	ImageView forwardButton, backButton;

	// Variables to SharedPreferences
	String floatValue, clearValue;

	/**
	 * On API 24 and up the two-argument fromHtml is used with legacy mode; older versions only
	 * have the one-argument form, whose deprecation warning is suppressed here.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned toSpanned(String strHTML) {
		Spanned result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(strHTML);
		}
		return result;
	}

	public void writeAndPreview() {

		try (FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
		     BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {

			// The HtmlTutorial/Css folder must already exist or this constructor throws. Any
			// failure here shows a toast and stops before the stylesheet write and the preview.
			bufferedWriter.write("<!DOCTYPE html>\r\n");
			bufferedWriter.write("<html>\r\n");
			bufferedWriter.write("<head>\r\n");
			bufferedWriter.write("<meta charset=\"utf-8\">\r\n");
			bufferedWriter.write("<title>\r\n");
			bufferedWriter.write("CSS\r\n");
			bufferedWriter.write("</title>\r\n");
			bufferedWriter.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
			bufferedWriter.write("</head>\r\n");
			bufferedWriter.write("<body>\r\n");
			// The four boxes share block_float, so the chosen float value decides how they line
			// up; the last div uses block_clear, so the clear value decides whether its text drops
			// below the floated boxes.
			bufferedWriter.write("<div class=\"box block_float\">\r\n" + "Первый блок\r\n" + "</div>\r\n");
			bufferedWriter.write("<div class=\"box block_float\">\r\n" + "Второй блок\r\n" + "</div>\r\n");
			bufferedWriter.write("<div class=\"box block_float\">\r\n" + "Третий блок\r\n" + "</div>\r\n");
			bufferedWriter.write("<div class=\"box block_float\">\r\n" + "Четвёртый блок\r\n" + "</div>\r\n");
			bufferedWriter.write("<div class=\"block_clear\">\r\n" + "CSS (англ. Cascading Style Sheets - Каскадные Таблицы Стилей) - формальный язык описания внешнего вида документа, написанного с использованием языка разметки. Преимущественно используется как средство описания внешнего вида веб-страниц, написанных с помощью HTML. Посредством CSS описывают различные свойства html-элементов, такие как цвет, размер и гарнитура шрифтов, размеры самих элементов и множество других свойств. Стили можно применять к любому тегу или элементу страницы.\r\n" + "</div>\r\n");
			bufferedWriter.write("</body>\r\n");
			bufferedWriter.write("</html>");

			// Try-with-resources closes both writers again on exit, and closing an already closed
			// writer has no effect.
			bufferedWriter.flush();
			bufferedWriter.close();
			fileWriter.close();

		} catch (Throwable t) {
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		// Runs only if index.html was written, and goes to the same folder because the page links
		// style.css by a relative path.
		try (FileWriter cssFileWriter = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/style.css");
		     BufferedWriter cssBufferedWriter = new BufferedWriter(cssFileWriter)) {

			// The view texts are inserted verbatim: picking "left" and "both" yields "float:
			// left;" and "clear: both;". Before any pick both are empty strings, giving "float:
			// ;", a declaration browsers drop as invalid.
			cssBufferedWriter.write("body {\r\n" + "    margin: 0;\r\n" + "    padding: 0;\r\n" + "}\r\n" + " \r\n" + ".box {\r\n" + "    width: 100px;\r\n" + "    height: 100px;\r\n" + "    background-color: #FF9933;\r\n" + "    border: 2px solid #696969;\r\n" + "    text-align: center;\r\n" + "    padding: 10px;\r\n" + "    margin: 2px;\r\n" + "}\r\n" + " \r\n" + ".block_float {\r\n" + "    float: " + floatView.getText().toString() + ";\r\n" + "}\r\n" + " \r\n" + ".block_clear {\r\n" + "    clear: " + clearView.getText().toString() + ";\r\n" + "}\r\n");
			cssBufferedWriter.flush();
			cssBufferedWriter.close();
			cssFileWriter.close();

		} catch (Throwable t) {
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		// Store current values for the spinners via SharedPreferences
		SharedPreferences myPrefs = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		// The keys here must match those read in onCreate; saving happens only after both files
		// were written, so a failed write keeps the previously saved values.
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("float_value", floatView.getText().toString());
		prefsEditor.putString("clear_value", clearView.getText().toString());
		// commit writes synchronously before the browser intent starts.
		prefsEditor.commit();

		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/Css/index.html");
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The browsable category together with the text/html type limits the chooser to apps that
		// can show web pages.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(path, "text/html");
		startActivity(intent);
	}

	// Get data from spinner
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks leave the views unchanged; request codes 1 and 2 match those
		// passed by the click listener, and any other code is ignored.
		if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			switch (requestCode) {
				case 1:
					floatView.setText(result);
					break;

				case 2:
					clearView.setText(result);
					break;
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.css_11_container);

		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
		StrictMode.setVmPolicy(vmPolicy);

		// Toolbar setting
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowHomeEnabled(true);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Initialization
		SharedPreferences getPrefs = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		// Empty-string defaults mean a first launch shows blank value views and writes empty CSS
		// values.
		floatValue = getPrefs.getString("float_value", "");
		clearValue = getPrefs.getString("clear_value", "");

		// The listing below escapes each opening angle bracket as &lt; so the tags show as text,
		// with the doctype in gray and element content in purple.
		htmlInTextView = (TextView) findViewById(R.id.htmlInTextFloat);
		floatView = (TextView) findViewById(R.id.textViewCssFloat);
		clearView = (TextView) findViewById(R.id.textViewCssClear);
		startButton = (TextView) findViewById(R.id.textButtonStartCssFloat);
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);

		// Installation restored values
		floatView.setText(floatValue);
		clearView.setText(clearValue);

		// HTML
		htmlInTextView.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>&lt;html><br>" +
				"&lt;head><br>&lt;meta charset=\"utf-8\"><br>&lt;title><br><font color=\"#9932CC\">CSS</font><br>" +
				"&lt;/title><br>&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>&lt;/head><br>" +
				"&lt;body><br>&lt;div class=\"box block_float\"><br><font color=\"#9932CC\">Первый блок</font><br>" +
				"&lt;/div><br>&lt;div class=\"box block_float\"><br><font color=\"#9932CC\">Второй блок</font><br>" +
				"&lt;/div><br>&lt;div class=\"box block_float\"><br><font color=\"#9932CC\">Третий блок</font><br>" +
				"&lt;/div><br>&lt;div class=\"box block_float\"><br><font color=\"#9932CC\">Четвёртый блок</font><br>" +
				"&lt;/div><br>&lt;div class=\"block_clear\"><br><font color=\"#9932CC\">CSS (англ. Cascading Style " +
				"Sheets - Каскадные Таблицы Стилей) - формальный язык описания внешнего вида " +
				"документа...</font><br>&lt;/div><br>&lt;/body><br>&lt;/html>"));

		// Buttons
		View.OnClickListener myOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves all five views and dispatches by view id.
				switch (v.getId()) {

					// Start spinner activity for float value
					case R.id.textViewCssFloat:
						// The initiator extra tells the Spinner activity which value is being
						// picked; request code 1 sends its result to floatView in
						// onActivityResult.
						Intent floatStart = new Intent(getApplicationContext(), Spinner.class);
						floatStart.putExtra("initiator", "css_float");
						startActivityForResult(floatStart, 1);
						break;

					// Start spinner activity for clear value
					case R.id.textViewCssClear:
						Intent clearStart = new Intent(getApplicationContext(), Spinner.class);
						clearStart.putExtra("initiator", "css_clear");
						startActivityForResult(clearStart, 2);
						break;

					// On click the start button
					case R.id.textButtonStartCssFloat:

						// Storage permission check
						int storageStatus = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
						// Runtime permissions start at API 23, so older versions write
						// immediately. When denied, the CheckPermission activity opens and nothing
						// is written; the user must tap start again afterwards.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// Status values other than granted and denied do nothing.
							switch (storageStatus) {
								// Permission yes
								case PackageManager.PERMISSION_GRANTED:
									writeAndPreview();
									break;

								// Permission no
								case PackageManager.PERMISSION_DENIED:
									Intent getPerm = new Intent(getApplicationContext(), CheckPermission.class);
									startActivity(getPerm);
									break;
							}
							// Write and preview when OS not need in permission
						} else {
							writeAndPreview();
						}

						break;

					// Forward
					case R.id.imageButtonForward:
						// finish removes this lesson from the back stack so forward and back
						// navigation does not pile up screens.
						Intent fwrd = new Intent(getApplicationContext(), Css_12.class);
						startActivity(fwrd);
						finish();
						break;

					// Back
					case R.id.imageButtonBack:
						// Back moves to the previous lesson rather than popping the stack, again
						// finishing this one.
						Intent back = new Intent(getApplicationContext(), Css_10.class);
						startActivity(back);
						finish();
						break;
				}
			}
		};

		// Setting ClickListeners
		floatView.setOnClickListener(myOnClickListener);
		clearView.setOnClickListener(myOnClickListener);
		startButton.setOnClickListener(myOnClickListener);
		forwardButton.setOnClickListener(myOnClickListener);
		backButton.setOnClickListener(myOnClickListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		// The toolbar up arrow finishes the activity; returning false for other items leaves them
		// to default handling.
		switch (menuItem.getItemId()) {

			// Back
			case android.R.id.home:
				finish();
				return true;

			default:
				return false;
		}
	}
}

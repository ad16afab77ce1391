/*
 * An activity that collects text for a heading and four styled lines, plus a size, colour and face
 * for a font wrapped around the stored body, then writes everything into one HTML page and opens
 * it. onCreate restores the title, body, page colours and every earlier choice from the same
 * "my_prferences" file Html_2 uses, fills the edit fields and picker views, and previews the fixed
 * markup around them. A picker tap launches Spinner with an initiator naming the list to show.
 * onActivityResult routes the answer by request code 1, 2 or 3 into size, colour or face. The
 * start tap checks storage permission before exportAndView builds the page from the live views.
 */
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
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Html_3 extends AppCompatActivity {

	/**
	 * Views found in onCreate. The three font views and the five edit fields hold the live values
	 * that exportAndView writes and saves.
	 */
	TextView htmlInView;
	TextView htmlOutView;
	TextView fontSizeView;
	TextView fontColorView;
	TextView fontFaceView;
	TextView startButton;
	TextView fontInView;
	ImageView forwardButton;
	ImageView backButton;
	
	/**
	 * Copies of preference values loaded in onCreate. title, body, bgColor and textColor are only
	 * read here, while the rest seed the views.
	 */
	String title;
	String body;
	String bgColor;
	String textColor;
	String fontSize;
	String fontColor;
	String fontFace;
	String headerText;
	String boldText;
	String italicText;
	String underText;
	String strikeText;
	
	EditText headerEdit;
	EditText boldEdit;
	EditText italicEdit;
	EditText underEdit;
	EditText strikeEdit;
	
	/**
	 * Overwrites HtmlTutorial/index.html on external storage. The body colours come from the
	 * stored fields, and the heading, four styled lines and font attributes come from the current
	 * views. If anything fails, it shows a toast and returns before saving or launching anything.
	 */
	public void exportAndView() {

		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
		     BufferedWriter bw = new BufferedWriter(fw)) {
			bw.write("<!DOCTYPE html>\r\n");
			bw.write("<html>\r\n");
			bw.write("<head>\r\n");
			bw.write("<meta charset=\"utf-8\">\r\n");
			bw.write("<title>\r\n");
			bw.write(title + "\r\n");
			bw.write("</title>\r\n");
			bw.write("</head>\r\n");
			// The page colours come from the fields loaded in onCreate, because this screen has no
			// control to change them.
			bw.write("<body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\">\r\n");
			bw.write("<h1 align=\"left\">\r\n");
			// Each entered text is trimmed, and the same trimmed value is saved, so surrounding
			// spaces are not restored on reload. An empty field still writes its tags around a
			// blank line.
			bw.write(headerEdit.getText().toString().trim() + "\r\n");
			bw.write("</h1>\r\n");
			bw.write("<b>\r\n");
			bw.write(boldEdit.getText().toString().trim() + "\r\n");
			bw.write("</b>\r\n");
			bw.write("<br>\r\n");
			bw.write("<i>\r\n");
			bw.write(italicEdit.getText().toString().trim() + "\r\n");
			bw.write("</i>\r\n");
			bw.write("<p>\r\n");
			bw.write("<u>\r\n");
			bw.write(underEdit.getText().toString().trim() + "\r\n");
			bw.write("</u>\r\n");
			bw.write("<br>\r\n");
			bw.write("<strike>\r\n");
			bw.write(strikeEdit.getText().toString().trim() + "\r\n");
			bw.write("</strike>\r\n");
			bw.write("<p>\r\n");
			// The font tag wraps only the stored body and takes size, colour and face straight
			// from the picker views. An empty view gives an empty attribute.
			bw.write("<font size=\"" + fontSizeView.getText().toString() + "\" color=\"" + fontColorView.getText().toString() + 
					"\" face=\"" + fontFaceView.getText().toString() + "\">\r\n");
			bw.write(body + "\r\n");
			bw.write("</font>\r\n");
			bw.write("</body>\r\n");
			bw.write("</html>");
			bw.flush();
			bw.close();
			fw.close();
		} 
		catch (Throwable t) {
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Preferences are saved only when the file was written. The keys are spelled exactly as
		// onCreate reads them back.
		SharedPreferences myPrefs = getSharedPreferences("my_prferences",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("font_size", fontSizeView.getText().toString());
		editor.putString("font_color", fontColorView.getText().toString());
		editor.putString("font_face", fontFaceView.getText().toString());
		editor.putString("header_text", headerEdit.getText().toString().trim());
		editor.putString("bold_text", boldEdit.getText().toString().trim());
		editor.putString("italic_text", italicEdit.getText().toString().trim());
		editor.putString("under_text", underEdit.getText().toString().trim());
		editor.putString("strike_text", strikeEdit.getText().toString().trim());
		// commit writes synchronously, so the values are stored before the viewer starts.
		editor.commit();	
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html";
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(Uri.fromFile(file), "text/html");
		startActivity(intent);	
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent receivedIntent) {
		// A cancelled picker changes nothing. Request code 1 is size, 2 is colour and 3 is face,
		// matching the listener.
		if (resultCode == RESULT_OK) {
			String s = "";

			if (requestCode == 1) {
				s = receivedIntent.getStringExtra("result");
				// Size and face are shown exactly as returned, with no trimming.
				fontSizeView.setText(s);
			}

			if (requestCode == 2) {
				s = receivedIntent.getStringExtra("result");
				// Only the colour is cut down to its last seven characters: for a result of length
				// 10, that is substring(3, 10).
				fontColorView.setText(s.substring((s.length() - 7), s.length()));
			}

			if (requestCode == 3) {
				s = receivedIntent.getStringExtra("result");
				fontFaceView.setText(s);
			}
		}
	}

	/**
	 * The same helper as in Html_2: it uses the two-argument fromHtml on API 24 and later and the
	 * deprecated one-argument form before that.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned toSpanned(String html) {
		Spanned result = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(html);
		}
		return result;
	}
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
	    setContentView(R.layout.html_3_container);
	    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
	            .build();
	    StrictMode.setVmPolicy(vmPolicy);
	    
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		ActionBar ab = getSupportActionBar();
		if (ab != null) ab.setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Missing keys default to empty strings, so on a first visit every edit field and picker
		// view starts blank.
		SharedPreferences sp = getSharedPreferences("my_prferences",
				MODE_PRIVATE);
		title = sp.getString("title", "");
		body = sp.getString("body", "");
		bgColor = sp.getString("bg_color", "");
		textColor = sp.getString("text_color", "");
		fontSize = sp.getString("font_size", "");
		fontColor = sp.getString("font_color", "");
		fontFace = sp.getString("font_face", "");
		headerText = sp.getString("header_text", "");
		boldText = sp.getString("bold_text", "");
		italicText = sp.getString("italic_text", "");
		underText = sp.getString("under_text", "");
		strikeText = sp.getString("strike_text", "");
		
		htmlInView = (TextView) findViewById(R.id.textViewHtmlInFormatting);
		htmlOutView = (TextView) findViewById(R.id.tvHtmlOutFormatting);
		fontSizeView =  (TextView) findViewById(R.id.tvFontSize);
		fontColorView = (TextView) findViewById(R.id.tvFontColor);
		fontFaceView = (TextView) findViewById(R.id.tvFontFace);
		startButton = (TextView) findViewById(R.id.textButtonStartFormatting);
		fontInView = (TextView) findViewById(R.id.tvFontIn);
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);
		
		fontSizeView.setText(fontSize);
		fontColorView.setText(fontColor);
		fontFaceView.setText(fontFace);
		
		headerEdit = (EditText) findViewById(R.id.editTextH1Formatting);
		boldEdit = (EditText) findViewById(R.id.editTextBoldFormatting);
		italicEdit = (EditText) findViewById(R.id.editTextItalicFormatting);
		underEdit = (EditText) findViewById(R.id.editTextUnderFormatting);
		strikeEdit = (EditText) findViewById(R.id.editTextStrikeFormatting);
		
		headerEdit.setText(headerText);
		boldEdit.setText(boldText);
		italicEdit.setText(italicText);
		underEdit.setText(underText);
		strikeEdit.setText(strikeText);
		
		// The preview stops at the opening h1 tag, where the edit fields take over. The stored
		// title and page colours are inserted literally, and &lt; keeps each tag visible as text.
		htmlInView.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>"
								+ "&lt;html><br>"
								+ "&lt;head><br>"
								+ "&lt;meta charset=\"utf-8\"><br>"
								+ "&lt;title><br>"
								+ "<font color=\"#9932CC\">" + title	+ "</font><br>"
								+ "&lt;/title><br>"
								+ "&lt;/head><br>"
								+ "&lt;body bgcolor=\"" + bgColor + "\" text=\"" + textColor + "\"><br>"
								+ "&lt;h1 align=\"left\">"));

		// The closing part shows the body inside the font tag, followed by the closing font, body
		// and html tags that exportAndView also writes.
		htmlOutView.setText(toSpanned("<font color=\"#9932CC\">" + body	+ "</font><br>"
								+ "&lt;/font><br>" + "&lt;/body><br>"
								+ "&lt;/html>"));
		
		fontSizeView.setText(fontSize);
		fontColorView.setText(fontColor);
		fontFaceView.setText(fontFace);
		
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = null;
				
				switch(v.getId()) {
				
				// The label next to the size picker launches the same size list with the same
				// request code, so tapping either view picks a size. The initiator extra tells
				// Spinner which list to offer.
				case R.id.tvFontIn:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "formatting_font_size");
					startActivityForResult(i, 1);
					break;
					
				case R.id.tvFontSize:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "formatting_font_size");
					startActivityForResult(i, 1);
					break;
				
				case R.id.tvFontColor:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "formatting_font_color");
					startActivityForResult(i, 2);	
					break;
					
				case R.id.tvFontFace:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "formatting_font_face");
					startActivityForResult(i, 3);	
					break;
					
				case R.id.textButtonStartFormatting:
					// Denied opens CheckPermission without exporting, so the user has to tap again.
					// Granted exports. Below API 23 export runs directly.
					int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
					switch (permissionCheck) {
					case PackageManager.PERMISSION_DENIED:
						{
						Intent inst = new Intent(getApplicationContext(), CheckPermission.class);
						startActivity(inst);
						break;
						}
					case PackageManager.PERMISSION_GRANTED:
						exportAndView();
						break;
					}
				} 
				else
					exportAndView();
					break;
					
				case R.id.imageButtonForward:
					i = new Intent(getApplicationContext(), Html_4.class);
					startActivity(i);
					// finish drops this screen, so the steps replace one another instead of
					// stacking.
					finish();
					break;
				
				case R.id.imageButtonBack:
					i = new Intent(getApplicationContext(), Html_2.class);
					startActivity(i);
					finish();
					break;
					
				}
				
			}};

			// Every tappable view shares the one listener. The five edit fields have none and are
			// read only when exporting.
			fontSizeView.setOnClickListener(listener);
			fontInView.setOnClickListener(listener);
			fontColorView.setOnClickListener(listener);
			fontFaceView.setOnClickListener(listener);
			startButton.setOnClickListener(listener);
			forwardButton.setOnClickListener(listener);
			backButton.setOnClickListener(listener);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow closes the screen, and false leaves any other item to default
		// handling.
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}
}

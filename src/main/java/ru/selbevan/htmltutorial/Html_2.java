/*
 * An activity that previews a page built from a stored title and body, lets the user pick the
 * body's background and text colours, and exports the result as an HTML file. onCreate loads
 * title, body and both colours from the "my_prferences" file, renders the fixed markup around them
 * with toSpanned, and routes every tap through one listener. Colour taps start Spinner for a
 * result, which onActivityResult cuts down and places in the matching colour view. The start tap
 * checks the storage permission and calls exportAndView, which writes the page from those views,
 * stores the colours and opens the file in a viewer.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Html_2 extends AppCompatActivity {

	/**
	 * Views found in onCreate. bgColorView and textColorView hold the current colour choices, and
	 * exportAndView reads them when it writes and saves.
	 */
	TextView htmlInView;
	TextView bgColorView;
	TextView textColorView;
	TextView htmlOutView;
	TextView startButton;
	ImageView forwardButton;
	ImageView backButton;
	
	/**
	 * Filled from preferences in onCreate. This activity reads title and body but never saves
	 * them, and it writes them into the page unchanged.
	 */
	String title;
	String body;
	String bgColor;
	String textColor;
	
	/**
	 * Overwrites HtmlTutorial/index.html on external storage. If the write fails, a toast is
	 * shown and neither the colours are saved nor the viewer launched.
	 */
	public void exportAndView()	{
		
		// The colour attributes come from the views' current text, not the bgColor and textColor
		// fields, so a colour picked after onCreate is included.
		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html");
		     BufferedWriter bw = new BufferedWriter(fw))
		{
			// Every line ends with CRLF except the final closing tag.
			bw.write("<!DOCTYPE html>\r\n");
			bw.write("<html>\r\n");
			bw.write("<head>\r\n");
			bw.write("<meta charset=\"utf-8\">\r\n");
			bw.write("<title>\r\n");
			bw.write(title + "\r\n");
			bw.write("</title>\r\n");
			bw.write("</head>\r\n");
			bw.write("<body bgcolor=\"" + bgColorView.getText().toString() + "\" text=\"" + textColorView.getText().toString() + "\">\r\n");
			bw.write(body + "\r\n");
			bw.write("</body>\r\n");
			bw.write("</html>");
			bw.flush();
			bw.close();
			fw.close();
		}
		catch(Throwable t)
		{
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// This point is reached only after a successful write. apply saves in the background, and
		// the same keys are read back by this screen's onCreate and by Html_3.
		SharedPreferences myPrefs =
                getSharedPreferences("my_prferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("bg_color", bgColorView.getText().toString());
		editor.putString("text_color", textColorView.getText().toString());
		editor.apply();	
		
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HtmlTutorial/index.html";
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(Uri.fromFile(file), "text/html");
		startActivity(intent);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent receivedIntent) 
	{
		// Any result other than OK, such as backing out of the picker, leaves both colour views
		// unchanged.
		if (resultCode == RESULT_OK)
		{
			String s = "";
			
	    	if (requestCode == 1)
	    	{
	    		s = receivedIntent.getStringExtra("result");
				// Request code 1 is the background colour and 2 is the text colour, matching the
				// listener. Only the last seven characters are kept: for a 12-character result,
				// substring(5, 12) keeps characters 5 to 11.
				bgColorView.setText(s.substring((s.length() - 7), s.length()));					
	    	}
	    	
	    	if (requestCode == 2)
	    	{
		    	s = receivedIntent.getStringExtra("result");
				textColorView.setText(s.substring((s.length() - 7), s.length()));			    		
	    	}

		}
	}
	
	/**
	 * Converts an HTML fragment to styled text. It uses the legacy-mode overload on API 24 and
	 * later and the older one-argument form before that, which is why the deprecation warning is
	 * suppressed.
	 */
	@SuppressWarnings("deprecation")
	public static Spanned toSpanned(String html){
        Spanned result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        	return result;    
	}
	
	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		setContentView(R.layout.html_2_container);
	    StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
	            .build();
	    StrictMode.setVmPolicy(vmPolicy);
		
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		ActionBar ab = getSupportActionBar();
		if (ab != null) ab.setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The file name must match the one exportAndView writes to. Missing keys default to empty
		// strings, so a first run shows an empty title, body and colours.
		SharedPreferences sp = getSharedPreferences("my_prferences", MODE_PRIVATE);
		title = sp.getString("title", "");
		body = sp.getString("body", "");
		bgColor = sp.getString("bg_color", "");
		textColor = sp.getString("text_color", "");
		
		htmlInView = (TextView) findViewById(R.id.textViewHtmlInAttributes);
		bgColorView =  (TextView) findViewById(R.id.tvBgColor);
		textColorView = (TextView) findViewById(R.id.tvTextColor);
		htmlOutView = (TextView) findViewById(R.id.textViewHtmlOutAttributes);
		startButton = (TextView) findViewById(R.id.textButtonStartAttributes);
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);
		
		// In the preview, &lt; turns each tag into visible text, and the stored title is coloured
		// so it stands apart from the fixed grey and plain markup.
		htmlInView.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" + 
										"&lt;html><br>" + 
										"&lt;head><br>" +
										"&lt;meta charset=\"utf-8\"><br>" +
										"&lt;title><br>" +
										"<font color=\"#9932CC\">" + title + "</font><br>" +
										"&lt;/title><br>" +
										"&lt;/head>"));	
		htmlOutView.setText(toSpanned("<font color=\"#9932CC\">" + body + "</font><br>" +
										"&lt;/body><br>" + 
										"&lt;/html>"));
		bgColorView.setText(bgColor);
		textColorView.setText(textColor);

		// One listener serves all five views and branches on the clicked view's id. Request codes
		// 1 and 2 tell onActivityResult which colour view to update.
		View.OnClickListener listener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = null;
				switch (v.getId())
				{
				
				case R.id.tvBgColor:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "attributes");
					startActivityForResult(i, 1);
					break;
					
				case R.id.tvTextColor:
					i = new Intent(getApplicationContext(), Spinner.class);
					i.putExtra("initiator", "attributes");
					startActivityForResult(i, 2);	
					break;
					
				case R.id.imageButtonForward:
					i = new Intent(getApplicationContext(), Html_3.class);
					startActivity(i);
					// finish removes this screen, so moving between steps replaces the activity
					// instead of stacking them.
					finish();
					break;
					
				case R.id.imageButtonBack:
					i = new Intent(getApplicationContext(), Html_1.class);
					startActivity(i);
					finish();
					break;
					
				case R.id.textButtonStartAttributes:
				// Before API 23 the permission is granted at install, so export runs directly.
				int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
				// From API 23, a denied permission opens CheckPermission and nothing is exported
				// until the start view is tapped again.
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
					
				}
				

				
			}
		};
		bgColorView.setOnClickListener(listener);
		textColorView.setOnClickListener(listener);
		forwardButton.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		startButton.setOnClickListener(listener);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The toolbar's up arrow closes this screen. Returning false leaves any other item to
			// default handling.
			finish();
			return true;
		}
		
		return false;
	}
	
}

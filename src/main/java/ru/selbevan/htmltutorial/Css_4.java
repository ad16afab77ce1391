/*
 * Builds the font lesson screen. Five TextViews hold font-style, font-variant, font-weight,
 * font-size and font-family values chosen in a picker, and an EditText holds paragraph text.
 * Picker answers come back through onActivityResult, keyed by request code. The start button
 * checks permission and then writes index.html and a p rule in style.css under HtmlTutorial/Css,
 * saves the values to the preferences file shared with Css_3, and opens the page. Css_3 writes to
 * the same two paths, so running either lesson's preview overwrites the other's files.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Css_4 extends AppCompatActivity {

	ImageView forwardButton;
	ImageView backButton;
	TextView startButton;		
	TextView htmlPreview;
	/**
	 * The five value views hold the screen's state: their text is copied verbatim into the p rule
	 * and into preferences.
	 */
	TextView fontStyleView;
	TextView fontVariantView;
	TextView fontWeightView;
	TextView fontSizeView;
	TextView fontFamilyView;
	/**
	 * Paragraph text; it is trimmed before it is written to the page and to preferences.
	 */
	EditText fontEditText;
	
	/**
	 * Converts simple HTML into styled text. Android N and above get the flags overload in legacy
	 * mode, and older versions get the one-argument call.
	 */
	public static Spanned toSpanned(String message) 
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
	    } else {
	        return Html.fromHtml(message);
	    }
	}
	
	/**
	 * The order is page, stylesheet, preferences, viewer. The page links style.css relatively, so
	 * both files share the HtmlTutorial/Css folder, which must already exist because FileWriter
	 * creates no directories.
	 */
	public void saveAndPreview()
	{
		// Separate try blocks, one per file. Each failure shows a toast and returns, so saving
		// and launching run only when both files were written.
		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HtmlTutorial/Css/index.html");
		     BufferedWriter bw = new BufferedWriter(fw))
		{
			
			// The edit text goes into the p element as raw markup, so any tags typed there take
			// effect in the preview.
			String textContent = "<!DOCTYPE html>\r\n" +
								  "<html>\r\n" + 
								  "<head>\r\n" +
								  "<meta charset=\"utf-8\">\r\n" +
								  "<title>\r\n" +
								  "CSS\r\n" + 
								  "</title>\r\n" +
								  "<link rel=\"stylesheet\" href=\"style.css\" />\r\n" +
								  "</head>\r\n" +
								  "<body>\r\n" +
								  "<p>\r\n" +
								  fontEditText.getText().toString().trim() + "\r\n" +
								  "</p>\r\n" +
								  "</body>\r\n" +
								  "</html>";
			bw.write(textContent);
			bw.flush();
			bw.close();
			fw.close();
		} 
		catch (Throwable e) 
		{
			// Throwable is caught, so any failure from the path or the write ends here and shows
			// the exception text.
			Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HtmlTutorial/Css/style.css");
		     BufferedWriter bw = new BufferedWriter(fw))
		{
			
				// The rule targets p, the only element this page writes. An empty view gives a
				// declaration such as "font-size: ;", which browsers ignore while keeping the
				// rest.
				String text = "p {\r\n" + 
							  "    font-style: " + fontStyleView.getText().toString() + ";\r\n" +
							  "    font-variant: " + fontVariantView.getText().toString() + ";\r\n" + 
							  "    font-weight: " + fontWeightView.getText().toString() + ";\r\n" +
							  "    font-size: " + fontSizeView.getText().toString() + ";\r\n" +
							  "    font-family: " + fontFamilyView.getText().toString() + ";\r\n" +
							  "}";
				bw.write(text);
				bw.flush();
				bw.close();
				fw.close();
			
		} 
		catch (Throwable e) 
		{
			Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The keys here differ from the ones Css_3 stores in the same file, so the values of both
		// lessons survive.
		SharedPreferences cssSharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		SharedPreferences.Editor cssSharedPreferencesEditor = cssSharedPreferences.edit();
		
		cssSharedPreferencesEditor.putString("font_style", fontStyleView.getText().toString());
		cssSharedPreferencesEditor.putString("font_variant", fontVariantView.getText().toString());
		cssSharedPreferencesEditor.putString("font_weight", fontWeightView.getText().toString());
		cssSharedPreferencesEditor.putString("font_size", fontSizeView.getText().toString());
		cssSharedPreferencesEditor.putString("font_family", fontFamilyView.getText().toString());
		// Saved after trimming, matching what was written into the page.
		cssSharedPreferencesEditor.putString("text_fonts", fontEditText.getText().toString().trim());
		
		// commit stores the values synchronously, before the viewer starts.
		cssSharedPreferencesEditor.commit();
		
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HtmlTutorial/Css/index.html");
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_BROWSABLE);

	    intent.setDataAndType(Uri.fromFile(file), "text/html");
	    startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed picker leaves all views as they were.
		if(resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("result");
			
			// Codes follow the click listener: 1 style, 2 variant, 3 weight, 4 size, 5 family. The
			// result is shown without any trimming or mapping, and unknown codes fall to default
			// and change nothing.
			switch(requestCode)
			{
				case 1:
				fontStyleView.setText(result);
				break;
				case 2:
				fontVariantView.setText(result);
				break;
				case 3:
				fontWeightView.setText(result);
				break;
				case 4:
				fontSizeView.setText(result);
				break;
				case 5:
				fontFamilyView.setText(result);
				break;
				default:
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.css_4_container);
		
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());		
		
		Toolbar myChildToolbar =
        (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so that its up arrow is delivered to
        // onOptionsItemSelected.
        setSupportActionBar(myChildToolbar);

        ActionBar ab = getSupportActionBar();

        if(ab!=null)
        {
        	ab.setDisplayShowHomeEnabled(true);
        }
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Absent keys yield the empty string, so every field is blank until a value has been saved
		// once.
		SharedPreferences cssSharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		
		savedFontStyle = cssSharedPreferences.getString("font_style", "");
		savedFontVariant = cssSharedPreferences.getString("font_variant", "");
		savedFontWeight = cssSharedPreferences.getString("font_weight", "");
		savedFontSize = cssSharedPreferences.getString("font_size", "");
		savedFontFamily = cssSharedPreferences.getString("font_family", "");		
		savedEditText = cssSharedPreferences.getString("text_fonts", "");
		
		htmlPreview = (TextView) findViewById(R.id.htmlInCssFonts);
		fontStyleView = (TextView) findViewById(R.id.textViewCssFontStyleFonts);
		fontVariantView = (TextView) findViewById(R.id.textViewCssFontVariantFonts);
		fontWeightView = (TextView) findViewById(R.id.textViewCssFontWeightFonts);
		fontSizeView = (TextView) findViewById(R.id.textViewCssFontSizeFonts);
		fontFamilyView = (TextView) findViewById(R.id.textViewCssFontFamilyFonts);
		startButton = (TextView) findViewById(R.id.textButtonStartCssFonts);		
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);
		
		fontEditText = (EditText) findViewById(R.id.editTextCssFonts);
		
		// Views are filled only after all of them are bound by findViewById.
		fontEditText.setText(savedEditText);
		fontStyleView.setText(savedFontStyle);
		fontVariantView.setText(savedFontVariant);
		fontWeightView.setText(savedFontWeight);
		fontSizeView.setText(savedFontSize);
		fontFamilyView.setText(savedFontFamily);
		
		// Only the opening bracket is escaped as &lt;, so tags appear as text. The snippet ends at
		// the opening p, which is where saveAndPreview inserts the edit text.
		htmlPreview.setText(toSpanned("<font color=\"#9C9C9C\">&lt;!DOCTYPE html></font><br>" 
		                        + "&lt;html><br>" 
		                        + "&lt;head><br>" 
		                        + "&lt;meta charset=\"utf-8\"><br>" 
		                        + "&lt;title><br>" 
		                        + "<font color=\"#9932CC\">CSS</font><br>" 
		                        + "&lt;/title><br>"
		                        + "&lt;link rel=\"stylesheet\" href=\"style.css\" /><br>"
		                        + "&lt;/head><br>"
		                        + "&lt;body><br>"
		                        + "&lt;p>"));
		
		// A single listener handles all eight clickable views by switching on the view id.
		View.OnClickListener cssFontsActivityOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = null;
				int code = 0;
				switch(v.getId())
				{
				// Every picker here is the same Spinner activity; the "initiator" extra names the
				// property, and the request code routes the answer back.
				case R.id.textViewCssFontStyleFonts:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_style_fonts");
				code = 1;
				startActivityForResult(intent, code);
				break;
				case R.id.textViewCssFontVariantFonts:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_variant_fonts");
				code = 2;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssFontWeightFonts:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_weight_fonts");
				code = 3;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssFontSizeFonts:	
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_size_fonts");
				code = 4;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssFontFamilyFonts:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_family_fonts");
				code = 5;
				startActivityForResult(intent, code);
				break;				
				case R.id.textButtonStartCssFonts:
							// On Android M and above the result decides between saving and opening
							// CheckPermission. Below M the permission comes with installation, so
							// saveAndPreview is called unconditionally.
							int result = ContextCompat.checkSelfPermission(getApplicationContext(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
							{
								switch(result)
								{
									case PackageManager.PERMISSION_GRANTED: 
									saveAndPreview();
									break;
									// Denied permission starts CheckPermission and skips writing;
									// nothing resumes the save afterwards.
									case PackageManager.PERMISSION_DENIED:
									Intent opensettings = new Intent(getApplicationContext(), CheckPermission.class);
		                    	    startActivity(opensettings);
		                    	    break;
								}	
		                    }else
		                    {
		                    	saveAndPreview();
		                    }
				break;
				// Starting the next lesson and then finishing keeps only one lesson screen on the
				// back stack.
				case R.id.imageButtonForward:
				intent = new Intent(getApplicationContext(), Css_5.class);
				startActivity(intent);
				finish();
				break;
				case R.id.imageButtonBack:
				intent = new Intent(getApplicationContext(), Css_3.class);
				startActivity(intent);
				finish();
				break;
			}
		}
		};
		
		
		fontStyleView.setOnClickListener(cssFontsActivityOnClickListener);
		fontVariantView.setOnClickListener(cssFontsActivityOnClickListener);
		fontWeightView.setOnClickListener(cssFontsActivityOnClickListener);
		fontSizeView.setOnClickListener(cssFontsActivityOnClickListener);
		fontFamilyView.setOnClickListener(cssFontsActivityOnClickListener);
		startButton.setOnClickListener(cssFontsActivityOnClickListener);
		forwardButton.setOnClickListener(cssFontsActivityOnClickListener);
		backButton.setOnClickListener(cssFontsActivityOnClickListener);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Other items return false and skip the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Filled from preferences in onCreate and used only there to seed the views.
	 */
	String savedFontStyle;
	String savedFontVariant;
	String savedFontWeight;
	String savedFontSize;
	String savedFontFamily;
	String savedEditText;
}

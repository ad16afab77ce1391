/*
 * Builds the background-and-color lesson screen. Six TextViews hold values for color,
 * background-color, background-image, background-repeat, background-attachment and
 * background-position, and an EditText holds the heading text. Tapping a value opens a picker with
 * startActivityForResult, and onActivityResult uses the request code to route the answer back to
 * its TextView. The start button checks storage permission and calls saveAndPreview. That method
 * writes index.html and style.css under HtmlTutorial/Css, stores the current values in the
 * preferences file that onCreate restores from, and then opens the page in a viewer.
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

public class Css_3 extends AppCompatActivity {

	ImageView forwardButton;
	ImageView backButton;
	TextView startButton;
	/**
	 * The six value views also hold the screen's state: their text is what saveAndPreview writes
	 * into style.css and into preferences, so whatever onActivityResult sets here is what gets
	 * saved.
	 */
	TextView colorView;
	TextView backgroundColorView;
	TextView backgroundImageView;
	TextView backgroundRepeatView;
	TextView backgroundAttachmentView;
	TextView backgroundPositionView;
	/**
	 * Read-only HTML snippet, filled once in onCreate and never changed afterwards.
	 */
	TextView htmlPreview;
	/**
	 * Heading text; it is trimmed before it goes into the h1 and into preferences.
	 */
	EditText cssEditText;
	
	/**
	 * Parses simple HTML into styled text. It uses the overload with a flags argument on Android N
	 * and above and the single-argument form on older versions.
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
	 * Writes the page, then the stylesheet, then the preferences, and then opens the viewer. The
	 * page links style.css by a relative href, so both files must be in the same HtmlTutorial/Css
	 * folder for the styles to apply. That folder must already exist, because FileWriter does not
	 * create missing directories; that failure would end in the first toast.
	 */
	public void saveAndPreview() 
	{
		// Each file is written in its own try. Either failure shows a short toast and returns, so
		// the preferences and viewer steps below run only when both files were written.
		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HtmlTutorial/Css/index.html");
		     BufferedWriter bw = new BufferedWriter(fw))
		{
			
			// The user's text is inserted into the h1 as raw markup, so tags typed in the edit
			// text become real elements. The paragraph is filler text taken from the string
			// resources.
			String text = "<!DOCTYPE html>\r\n" +
						  "<html>\r\n" + 
						  "<head>\r\n" +
						  "<meta charset=\"utf-8\">\r\n" +
						  "<title>\r\n" +
						  "CSS\r\n" + 
						  "</title>\r\n" +
						  "<link rel=\"stylesheet\" href=\"style.css\" />\r\n" +
						  "</head>\r\n" +
						  "<body>\r\n" +
						  "<h1>\r\n" +
						  cssEditText.getText().toString().trim() + "\r\n" +
						  "</h1>\r\n" +
						  "<p>\r\n" +
						  getResources().getString(R.string.to_much_text) + "\r\n" +
						  "</p>\r\n" +
						  "</body>\r\n" +
						  "</html>";
			bw.write(text);
			bw.flush();
			bw.close();
			fw.close();
		} 
		catch (Throwable e) 
		{
			// Catches Throwable, so any error from opening or writing the file ends here, and the
			// toast shows the exception's toString.
			Toast.makeText(getApplicationContext(), "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		try (FileWriter fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()+"/HtmlTutorial/Css/style.css");
		     BufferedWriter bw = new BufferedWriter(fw))
		{
			
				// Each declaration takes the view's text verbatim. An empty view yields a line
				// such as "color: ;", which a browser drops as invalid while it keeps the other
				// declarations.
				String text = "body {\r\n" + 
							  "    color: " + colorView.getText().toString() + ";\r\n" +
							  "    background-color: " + backgroundColorView.getText().toString() + ";\r\n" + 
							  "    background-image: " + backgroundImageView.getText().toString() + ";\r\n" +
							  "    background-repeat: " + backgroundRepeatView.getText().toString() + ";\r\n" +
							  "    background-attachment: " + backgroundAttachmentView.getText().toString() + ";\r\n" +
							  "    background-position: " + backgroundPositionView.getText().toString() + ";\r\n" +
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
		// Css_4 reads and writes the same preferences file but uses different keys, so the two
		// lessons keep separate values side by side.
		SharedPreferences cssSharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		SharedPreferences.Editor cssSharedPreferencesEditor = cssSharedPreferences.edit();
		
		cssSharedPreferencesEditor.putString("color_colors", colorView.getText().toString());
		cssSharedPreferencesEditor.putString("background_color_colors", backgroundColorView.getText().toString());
		cssSharedPreferencesEditor.putString("background_image_colors", backgroundImageView.getText().toString());
		cssSharedPreferencesEditor.putString("background_repeat_colors", backgroundRepeatView.getText().toString());
		cssSharedPreferencesEditor.putString("background_attachment_colors", backgroundAttachmentView.getText().toString());
		cssSharedPreferencesEditor.putString("background_position", backgroundPositionView.getText().toString());
		// Saved trimmed, so onCreate restores the text without leading or trailing spaces.
		cssSharedPreferencesEditor.putString("edit_text_css_colors", cssEditText.getText().toString().trim());
		
		// commit writes synchronously, so the values are stored before the viewer comes to the
		// foreground.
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
		// Any other result code, such as a cancelled picker, leaves every view unchanged.
		if(resultCode == RESULT_OK)
		{
			String result = data.getStringExtra("result");
			
			// These codes match the ones set in the click listener: 1 color, 2 background color, 3
			// image, 4 repeat, 5 attachment, 6 position.
			switch(requestCode)
			{
				case 1:
				// Keeps only the last seven characters, so the result must be at least that long.
				// For a result ending in "#1A2B3C", the view gets "#1A2B3C".
				result = result.substring(result.length() - 7, result.length());
				colorView.setText(result);
				break;
				case 2:
				result = result.substring(result.length() - 7, result.length());
				backgroundColorView.setText(result);
				break;
				case 3:
				
				// Maps each of the four picker paths to a CSS url() that names a png next to
				// index.html; for example, "Images/image2.jpg" becomes "url(image2.png)". Any
				// other string is shown unchanged.
				if(result.equals("Images/image1.jpg"))result = "url(image1.png)";
				else if(result.equals("Images/image2.jpg"))result = "url(image2.png)";
				else if(result.equals("Images/image3.jpg"))result = "url(image3.png)";
				else if(result.equals("Images/image4.jpg"))result = "url(image4.png)";
		
				backgroundImageView.setText(result);
				break;
				// Repeat, attachment and position results are shown exactly as returned.
				case 4:
				backgroundRepeatView.setText(result);
				break;
				case 5:
				backgroundAttachmentView.setText(result);
				break;
				case 6:
				backgroundPositionView.setText(result);
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.css_3_container);
		
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		
		Toolbar myChildToolbar =
        (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, and its up arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(myChildToolbar);

        ActionBar ab = getSupportActionBar();

        if(ab!=null)
        {
        	ab.setDisplayShowHomeEnabled(true);
        }
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		// Missing keys default to the empty string, so on first launch every field starts blank.
		SharedPreferences cssSharedPreferences = getSharedPreferences("my_prferences_css", MODE_PRIVATE);
		
		savedColor = cssSharedPreferences.getString("color_colors", "");
		savedBackgroundColor = cssSharedPreferences.getString("background_color_colors", "");
		savedBackgroundImage = cssSharedPreferences.getString("background_image_colors", "");	
		savedBackgroundRepeat = cssSharedPreferences.getString("background_repeat_colors", "");	
		savedBackgroundAttachment = cssSharedPreferences.getString("background_attachment_colors", "");	
		savedBackgroundPosition = cssSharedPreferences.getString("background_position", "");	
		savedEditText = cssSharedPreferences.getString("edit_text_css_colors", "");
		
		colorView = (TextView) findViewById(R.id.textViewCssColorColor);
		backgroundColorView = (TextView) findViewById(R.id.textViewCssBackgroundColorColor);
		backgroundImageView = (TextView) findViewById(R.id.textViewCssBackgroundImageColor);
		backgroundRepeatView = (TextView) findViewById(R.id.textViewCssBackgroundRepeatColor);
		backgroundAttachmentView = (TextView) findViewById(R.id.textViewCssBackgroundAttachmentColor);
		backgroundPositionView = (TextView) findViewById(R.id.textViewCssBackgroundPositionColor);
		
		htmlPreview = (TextView) findViewById(R.id.htmlInCssColors);
		startButton = (TextView) findViewById(R.id.textButtonStartCssColors);		
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);
		
		cssEditText = (EditText) findViewById(R.id.editTextCssColors);
		
		// The restore runs only after every findViewById call, because setText needs the views to
		// be bound.
		cssEditText.setText(savedEditText);
		colorView.setText(savedColor);
		backgroundColorView.setText(savedBackgroundColor);
		backgroundImageView.setText(savedBackgroundImage);
		backgroundRepeatView.setText(savedBackgroundRepeat);
		backgroundAttachmentView.setText(savedBackgroundAttachment);
		backgroundPositionView.setText(savedBackgroundPosition);
		
		// Tags appear as text because only the opening bracket is escaped as &lt;. The snippet
		// stops at the opening h1, which is where saveAndPreview places the edit text.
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
		                        + "&lt;h1>"));
		
		// One listener serves all nine clickable views and branches on the view id.
		View.OnClickListener cssColorActivityOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = null;
				int code = 0;
				switch(v.getId())
				{
				// Each picker gets an "initiator" extra naming the property. The request code set
				// here decides which view receives the answer in onActivityResult.
				case R.id.textViewCssColorColor:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_color_colors");
				code = 1;
				startActivityForResult(intent, code);
				break;
				case R.id.textViewCssBackgroundColorColor:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_background_color_colors");
				code = 2;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssBackgroundImageColor:
				intent = new Intent(getApplicationContext(), ImageChoice.class);
				intent.putExtra("initiator", "css_background_image_colors");
				code = 3;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssBackgroundRepeatColor:	
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_background_repeat_colors");
				code = 4;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssBackgroundAttachmentColor:
				intent = new Intent(getApplicationContext(), Spinner.class);
				intent.putExtra("initiator", "css_background_attachment_colors");
				code = 5;
				startActivityForResult(intent, code);
				break;				
				case R.id.textViewCssBackgroundPositionColor:
				// The position picker is a different activity and is started without an initiator
				// extra.
				intent = new Intent(getApplicationContext(), ForAttachment.class);
				code = 6;
				startActivityForResult(intent, code);
				break;				
				case R.id.textButtonStartCssColors:
							// The check result is used only on Android M and above. Older versions
							// grant storage permission at install, so there saveAndPreview runs
							// directly.
							int result = ContextCompat.checkSelfPermission(getApplicationContext(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
							{
								switch(result)
								{
									case PackageManager.PERMISSION_GRANTED: 
									saveAndPreview();
									break;
									// With permission denied, CheckPermission is opened and
									// nothing is written; the user has to tap start again
									// afterwards.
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
				// Calling finish after starting the neighbouring lesson keeps the lesson screens
				// from piling up on the back stack.
				case R.id.imageButtonForward:
				intent = new Intent(getApplicationContext(), Css_4.class);
				startActivity(intent);
				finish();
				break;
				case R.id.imageButtonBack:
				intent = new Intent(getApplicationContext(), Css_2.class);
				startActivity(intent);
				finish();
				break;
			}
		}
		};
		
		
		colorView.setOnClickListener(cssColorActivityOnClickListener);
		backgroundColorView.setOnClickListener(cssColorActivityOnClickListener);
		backgroundImageView.setOnClickListener(cssColorActivityOnClickListener);
		backgroundRepeatView.setOnClickListener(cssColorActivityOnClickListener);
		backgroundAttachmentView.setOnClickListener(cssColorActivityOnClickListener);
		backgroundPositionView.setOnClickListener(cssColorActivityOnClickListener);
		startButton.setOnClickListener(cssColorActivityOnClickListener);
		forwardButton.setOnClickListener(cssColorActivityOnClickListener);
		backButton.setOnClickListener(cssColorActivityOnClickListener);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen. Any other item returns false without calling the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Loaded from preferences in onCreate and copied into the views there; nothing else reads
	 * them.
	 */
	String savedColor;
	String savedBackgroundColor;
	String savedBackgroundImage;
	String savedBackgroundRepeat;
	String savedBackgroundAttachment;
	String savedBackgroundPosition;
	String savedEditText;
}

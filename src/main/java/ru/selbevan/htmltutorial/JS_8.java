/*
 * A tutorial screen whose start button writes script.js, style.css and index.html, then opens the
 * page in a viewer app. The page shows a car block and a Start button. Clicking the button
 * measures the body width and slides the block right one pixel per timer tick until it reaches the
 * edge. The three writes run in order, and any failure shows a toast and stops before the page
 * opens. The forward and back arrows move to JS_9 and JS_7 and close this screen.
 */
package ru.selbevan.htmltutorial;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class JS_8 extends android.support.v7.app.AppCompatActivity
{
	TextView startButton;
	ImageView forwardButton, backButton;
	View.OnClickListener ocl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			switch (id)
			{
				case R.id.textButtonStart:
					int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// From Android 6 up, only a granted write permission lets the click continue
					// to writeTutorialFiles.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) switch(permissionStatus)
					{
						case PackageManager.PERMISSION_DENIED:
							// Denial opens CheckPermission instead, and nothing is written on this
							// click.
							Intent intent = new Intent(getApplicationContext(), CheckPermission.class);
							startActivity(intent);
							return;
						case PackageManager.PERMISSION_GRANTED:
							break;
						default:
							return;
					}
					writeTutorialFiles();
					break;
				case R.id.imageButtonForward:
					startActivity(new Intent(getApplicationContext(), JS_9.class));
					finish();
					break;
				case R.id.imageButtonBack:
					startActivity(new Intent(getApplicationContext(), JS_7.class));
					finish();
					break;
			}
		}
	};

	public void writeTutorialFiles()
	{
		// Truncates any script.js an earlier lesson left in the shared folder.
		try (FileWriter dirFL = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/HtmlTutorial/JavaScript/script.js");
		     BufferedWriter dirBW = new BufferedWriter(dirFL))
		{
			// script.js, style.css and index.html share one folder and refer to each other by
			// relative name. FileWriter creates no folders, so HtmlTutorial/JavaScript must
			// already exist. A failed write shows a toast and returns.
			dirBW.write("var i;\r\n");
			// i, width and elem are globals so that startScript can set them and each changeIndent
			// tick can read them.
			dirBW.write("var width;\r\n");
			dirBW.write("var elem;\r\n");
			dirBW.write("function startScript() {\r\n");
			// Resetting i to 0 makes each Start press begin from the left edge.
			dirBW.write("i = 0;\r\n");
			dirBW.write("var bod = getComputedStyle(document.body);\r\n");
			// Computed widths come back as strings such as "360px", and parseInt reads the leading
			// digits, giving 360.
			dirBW.write("width = parseInt(bod.width);\r\n");
			dirBW.write("elem = document.getElementById(\"car\");\r\n");
			dirBW.write("changeIndent();\r\n");
			dirBW.write("}\r\n");
			dirBW.write("function changeIndent() {\r\n");
			// The 98 matches the 98px width of #car in style.css, so the car stops with its right
			// edge at the body edge. With width 360 the last left value is 261px, and the two
			// numbers must change together.
			dirBW.write("if (i < width - 98) {\r\n");
			dirBW.write("elem.style.left = i + \"px\";\r\n");
			dirBW.write("i++;\r\n");
			// Each step waits at least 5 ms, so 262 steps take at least about 1.3 seconds.
			dirBW.write("setTimeout(changeIndent, 5);\r\n");
			dirBW.write("}\r\n");
			dirBW.write("}");
			dirBW.flush();
			dirBW.close();
			dirFL.close();
		}
		catch (Throwable t)
		{
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only after script.js was written successfully.
		try (FileWriter dirFL = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/HtmlTutorial/JavaScript/style.css");
		     BufferedWriter dirBW = new BufferedWriter(dirFL))
		{
			dirBW.write("button {\r\n");
			// The auto side margins with display block center the button horizontally.
			dirBW.write("margin: 200px auto;\r\n");
			dirBW.write("padding: 10px;\r\n");
			dirBW.write("font-size: 36px;\r\n");
			dirBW.write("font-weight: bold;\r\n");
			dirBW.write("color: #0000FF;\r\n");
			dirBW.write("display: block;\r\n");
			dirBW.write("}\r\n");
			// #car is absolutely positioned, so setting style.left moves it without shifting other
			// content.
			dirBW.write("#car {\r\n");
			dirBW.write("width: 98px;\r\n");
			dirBW.write("height: 30px;\r\n");
			dirBW.write("position: absolute;\r\n");
			dirBW.write("top: 100px;\r\n");
			dirBW.write("left: 0;\r\n");
			// car.jpg resolves relative to style.css, and this method does not write it, so it
			// must already be in the folder for the image to appear.
			dirBW.write("background: url(car.jpg) no-repeat;\r\n");
			dirBW.write("}");
			dirBW.flush();
			dirBW.close();
			dirFL.close();
		}
		catch (Throwable t)
		{
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Written last because it references the other two files by relative name.
		try (FileWriter dirFL = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/HtmlTutorial/JavaScript/index.html");
		     BufferedWriter dirBW = new BufferedWriter(dirFL))
		{
			dirBW.write("<!DOCTYPE html>\r\n");
			dirBW.write("<html>\r\n");
			dirBW.write("<head>\r\n");
			dirBW.write("<meta charset=\"utf-8\">\r\n");
			dirBW.write("<title>\r\n");
			dirBW.write("JavaScript\r\n");
			dirBW.write("</title>\r\n");
			dirBW.write("<link rel=\"stylesheet\" href=\"style.css\" />\r\n");
			// Loading in the head is enough because startScript runs only on a click, after the
			// body and the car div already exist.
			dirBW.write("<script src=\"script.js\"></script>\r\n");
			dirBW.write("</head>\r\n");
			dirBW.write("<body>\r\n");
			dirBW.write("<div id=\"car\">\r\n");
			dirBW.write("</div>\r\n");
			// The click handler names startScript, the global function defined in script.js.
			dirBW.write("<button onclick=\"startScript()\">\r\n");
			dirBW.write("Старт\r\n");
			dirBW.write("</button>\r\n");
			dirBW.write("</body>\r\n");
			dirBW.write("</html>");
			dirBW.flush();
			dirBW.close();
			dirFL.close();
		}
		catch (Throwable t)
		{
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs only when all the writes succeeded; a failure returned after its toast.
		File startFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/HtmlTutorial/JavaScript/index.html");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(Uri.fromFile(startFile), "text/html");
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.js_8_container);
		// An empty VM policy allows passing file:// URIs to other apps
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		// A default-built policy carries no file-URI detection, so the later Uri.fromFile intent
		// is not blocked.
		StrictMode.setVmPolicy(builder.build());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		startButton = (TextView) findViewById(R.id.textButtonStart);
		forwardButton = (ImageView) findViewById(R.id.imageButtonForward);
		backButton = (ImageView) findViewById(R.id.imageButtonBack);
		startButton.setOnClickListener(ocl);
		forwardButton.setOnClickListener(ocl);
		// Each of the three views shares the single listener.
		backButton.setOnClickListener(ocl);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			case android.R.id.home:
				finish();
				// True marks the up arrow as consumed.
				return true;
		}
		return false;
	}
}

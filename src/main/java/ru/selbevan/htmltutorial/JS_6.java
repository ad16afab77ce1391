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

public class JS_6 extends android.support.v7.app.AppCompatActivity
{
	TextView startButton;
	ImageView forwardButton, backButton;
	/**
	 * Shared by the start, forward and back views; any other view id falls through the switch and
	 * does nothing.
	 */
	View.OnClickListener ocl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			switch (id)
			{
				case R.id.textButtonStart:
					// The status is read on every version but only consulted from Android 6 up;
					// below that the switch is skipped and the write always runs.
					int permissionStatus = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) switch(permissionStatus)
					{
						case PackageManager.PERMISSION_DENIED:
							// A denied permission hands off to CheckPermission and returns, so
							// nothing is written on this click.
							Intent intent = new Intent(getApplicationContext(), CheckPermission.class);
							startActivity(intent);
							return;
						case PackageManager.PERMISSION_GRANTED:
							break;
						default:
							// Any status other than denied or granted returns silently without
							// writing.
							return;
					}
					writeTutorialFiles();
					break;
				case R.id.imageButtonForward:
					startActivity(new Intent(getApplicationContext(), JS_7.class));
					// finish drops this screen from the task, so leaving the next lesson does not
					// land back here.
					finish();
					break;
				case R.id.imageButtonBack:
					startActivity(new Intent(getApplicationContext(), JS_4_5.class));
					finish();
					break;
			}
		}
	};

	public void writeTutorialFiles()
	{
		// FileWriter truncates an existing index.html, so whatever page another lesson left under
		// the same name is replaced.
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
			dirBW.write("</head>\r\n");
			dirBW.write("<body>\r\n");
			dirBW.write("<script>\r\n");
			// The message is spliced inside a JavaScript double-quoted literal, so it must contain
			// no unescaped double quote or line break.
			dirBW.write("alert(\"" + "В каком году в СССР проходили летние Олимпийские игры?" + "\");\r\n");
			dirBW.write("var year = prompt(\"" + "Год" + "\", \"\");\r\n");
			// Unary plus turns the prompt's string into a number for the numeric cases: typing
			// 1980 gives 1980 and matches, while Cancel gives null, +null is 0, and that reaches
			// default.
			dirBW.write("switch (+year) {\r\n");
			dirBW.write("case 1917:\r\n");
			dirBW.write("alert(\"" + "Это год революции." + "\");\r\n");
			dirBW.write("break;\r\n");
			dirBW.write("case 1980:\r\n");
			dirBW.write("alert(\"" + "Правильно!" + "\");\r\n");
			dirBW.write("break;\r\n");
			dirBW.write("case 2014:\r\n");
			dirBW.write("alert(\"" + "Это зимние Олимпийские игры в России." + "\");\r\n");
			dirBW.write("break;\r\n");
			dirBW.write("default:\r\n");
			dirBW.write("alert(\"" + "Не правильно!" + "\");\r\n");
			dirBW.write("break;\r\n");
			dirBW.write("}\r\n");
			dirBW.write("</script>\r\n");
			dirBW.write("</body>\r\n");
			dirBW.write("</html>");
			dirBW.flush();
			dirBW.close();
			dirFL.close();
		}
		catch (Throwable t)
		{
			// Catching Throwable also reports errors, not just I/O exceptions; returning here
			// skips opening the page.
			Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs only when the write succeeded; a failure returned after its toast.
		File startFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/HtmlTutorial/JavaScript/index.html");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with a text/html type and the browsable category steers the file toward a
		// browser-like app.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(Uri.fromFile(startFile), "text/html");
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.js_6_container);
		// An empty VM policy allows passing file:// URIs to other apps
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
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
		backButton.setOnClickListener(ocl);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			// The up arrow just closes this screen rather than navigating to a parent.
			case android.R.id.home:
				finish();
				return true;
		}
		// Returning false lets other handlers see menu items this screen does not handle.
		return false;
	}
}

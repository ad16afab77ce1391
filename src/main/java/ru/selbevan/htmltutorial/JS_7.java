/*
 * Another tutorial screen, set up like its neighbours, whose start button writes two files and
 * opens the page. It writes script.js first, then index.html, which loads that script. The script
 * keeps prompting for friends' names until the user cancels or enters nothing, then prints every
 * name collected. Each write must succeed before the next one starts, and the page opens only
 * after both have succeeded. The forward and back arrows lead to JS_8 and JS_6 and close this
 * screen.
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

public class JS_7 extends android.support.v7.app.AppCompatActivity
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
					// Below Android 6 the permission result is ignored and writeTutorialFiles runs
					// directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) switch(permissionStatus)
					{
						case PackageManager.PERMISSION_DENIED:
							// On denial CheckPermission is started and this click ends without
							// writing anything.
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
					startActivity(new Intent(getApplicationContext(), JS_8.class));
					finish();
					break;
				case R.id.imageButtonBack:
					startActivity(new Intent(getApplicationContext(), JS_6.class));
					finish();
					break;
			}
		}
	};

	public void writeTutorialFiles()
	{
		// Opening the writer truncates script.js, the same name other lessons also write into this
		// folder.
		try (FileWriter dirFL = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/HtmlTutorial/JavaScript/script.js");
		     BufferedWriter dirBW = new BufferedWriter(dirFL))
		{
			// Written before index.html, which loads it by relative name, so both must stay in one
			// folder. FileWriter creates no folders, so HtmlTutorial/JavaScript must already
			// exist; a failure here shows a toast and returns.
			dirBW.write("var myFriends = [];\r\n");
			// The Java text backslash-backslash-backslash-quote emits a backslash-quote into the
			// script, so the quotes stay inside the JavaScript string literal.
			dirBW.write("alert(\"" + "Введите имена своих друзей. Когда закончите, нажмите \\\"Отмена\\\"." + "\");\r\n");
			// The call works before the function's text because JavaScript function declarations
			// are hoisted.
			dirBW.write("pushName();\r\n");
			dirBW.write("function pushName() {\r\n");
			dirBW.write("var name = prompt(\"" + "Имя" + "\", \"\");\r\n");
			// Both Cancel (null) and an empty entry are falsy, so either one ends input. For
			// example, A, then B, then Cancel leaves myFriends as A and B and prints two lines.
			dirBW.write("if (name) {\r\n");
			dirBW.write("myFriends.push(name);\r\n");
			// Each accepted name adds one level of recursion, so the call depth equals the number
			// of names entered.
			dirBW.write("pushName();\r\n");
			dirBW.write("} else {\r\n");
			dirBW.write("for (i = 0; i < myFriends.length; i++) {\r\n");
			// The script runs synchronously while the page is still loading, so document.write
			// adds the names to the body instead of wiping the page.
			dirBW.write("document.write(myFriends[i] + \"<br>\");\r\n");
			dirBW.write("}\r\n");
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
		// Reached only if script.js was written; the return in the first catch skips this.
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
			// The 36px body font sizes the names that document.write outputs.
			dirBW.write("<body style=\"font-size: 36px;\">\r\n");
			// The relative src resolves against index.html's own folder.
			dirBW.write("<script src=\"script.js\"></script>\r\n");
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
		// Runs only when both writes succeeded; a failure returned after its toast.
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
		// The layout must supply toolbar, textButtonStart, imageButtonForward and imageButtonBack,
		// since each lookup result is used without a null check.
		setContentView(R.layout.js_7_container);
		// An empty VM policy allows passing file:// URIs to other apps
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) actionBar.setDisplayShowHomeEnabled(true);
		// Shows the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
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
			case android.R.id.home:
				// Closing returns to whatever screen lies below in the task.
				finish();
				return true;
		}
		return false;
	}
}

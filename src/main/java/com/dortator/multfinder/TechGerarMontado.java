/*
 * Collects four text fields, keeps them between visits and passes them on to TechMontado. onCreate
 * sets up a banner ad and analytics, then restores each field from its own private file; a field
 * keeps its layout text when its file does not exist yet. Pressing button1 checks the fields in
 * order against their default texts and shows the modos toast for the first one left unchanged.
 * Otherwise it starts TechMontado with the four values as extras lname1 to lname4, saves each
 * value back to its file and finishes this activity.
 */
package com.dortator.multfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TechGerarMontado extends Activity {
	/**
	 * Each field is sent as the lname extra with the same number.
	 */
	EditText name1, name2, name3, name4;
	Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt10, bt11, bt12,bt13, bt14;
	/**
	 * One private file per field, NAME1_FILE for name1 up to NAME4_FILE for name4. Each is read in
	 * onCreate and overwritten in onClick.
	 */
	private static final String NAME1_FILE = "storetext.txt";
	private static final String NAME2_FILE = "storetext2.txt";
	private static final String NAME3_FILE = "storetext3.txt";
	private static final String NAME4_FILE = "storetext4.txt";
	AdView adView;
	public static Tracker tracker;
	public static GoogleAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.techgerar);

	              // get references for edit text
	              name1 = findViewById(R.id.editText1);
	              name2 = findViewById(R.id.editText2);
	              name3 = findViewById(R.id.editText3);
	              name4 = findViewById(R.id.editText4);

	              // reference to string
	              final String modos = getResources().getString(R.string.modos);

	              // Ads
	              adView = new AdView(this);
	              adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); 
	              adView.setAdSize(AdSize.SMART_BANNER);
	              
	              // Analytics StartTracker
	              analytics = GoogleAnalytics.getInstance(this);
	              // The dispatch period is in seconds, so queued analytics hits go out every 1800
	              // s, or 30 minutes.
	              analytics.setLocalDispatchPeriod(1800);
	  			  tracker = analytics.newTracker("UA-XXXXXXXX-X"); // My tracking ID
	  			  tracker.enableExceptionReporting(true);
	  			  tracker.enableAdvertisingIdCollection(true);
	  			  tracker.enableAutoActivityTracking(true);
	              
	              // The banner goes into the comercial container and starts loading right away.
	              LinearLayout layout = findViewById(R.id.comercial);
	              layout.addView(adView);
	              AdRequest adRequest = new AdRequest.Builder().build();
	              adView.loadAd(adRequest);

	              // load saved text, if any
	              try {
	                    // A missing file, as on first launch, throws FileNotFoundException. That
	                    // exception is ignored, so name1 keeps its layout text.
	                    InputStream is = openFileInput(NAME1_FILE);
	                    if ( is != null) {
	                          InputStreamReader input = new InputStreamReader(is);
	                          BufferedReader buffer = new BufferedReader(input);
	                          String s = null;
	                          StringBuilder sb = new StringBuilder();
	                          // readLine drops line breaks and the lines are joined with no
	                          // separator, so text saved as "a", a newline, then "b" comes back as
	                          // "ab".
	                          while((s = buffer.readLine()) != null) {
	                                sb.append(s);
	                          }
	                          // Closing the underlying stream releases the file; the reader and
	                          // buffer only wrap it.
	                          is.close();

	                          name1.setText(sb.toString());

	                    }
	              }catch(FileNotFoundException e) {

	              }catch(IOException e) {
	                    // Other read errors are logged and name1 keeps its layout text; the
	                    // remaining files are still read.
	                    e.printStackTrace();
	              }

	              // Same restore as NAME1_FILE, for name2.
	              try {
	                    InputStream is = openFileInput(NAME2_FILE);
	                    if ( is != null) {
	                          InputStreamReader input = new InputStreamReader(is);
	                          BufferedReader buffer = new BufferedReader(input);
	                          String s = null;
	                          StringBuilder sb = new StringBuilder();
	                          while((s = buffer.readLine()) != null) {
	                                sb.append(s);
	                          }
	                          is.close();

	                          name2.setText(sb.toString());

	                    }
	              }catch(FileNotFoundException e) {

	              }catch(IOException e) {
	                    e.printStackTrace();
	              }

	              // Same restore as NAME1_FILE, for name3.
	              try {
	                    InputStream is = openFileInput(NAME3_FILE);
	                    if ( is != null) {
	                          InputStreamReader input = new InputStreamReader(is);
	                          BufferedReader buffer = new BufferedReader(input);
	                          String s = null;
	                          StringBuilder sb = new StringBuilder();
	                          while((s = buffer.readLine()) != null) {
	                                sb.append(s);
	                          }
	                          is.close();

	                          name3.setText(sb.toString());

	                    }
	              }catch(FileNotFoundException e) {

	              }catch(IOException e) {
	                    e.printStackTrace();
	              }
	              // Same restore as NAME1_FILE, for name4.
	              try {
	                    InputStream is = openFileInput(NAME4_FILE);
	                    if ( is != null) {
	                          InputStreamReader input = new InputStreamReader(is);
	                          BufferedReader buffer = new BufferedReader(input);
	                          String s = null;
	                          StringBuilder sb = new StringBuilder();
	                          while((s = buffer.readLine()) != null) {
	                                sb.append(s);
	                          }
	                          is.close();

	                          name4.setText(sb.toString());

	                    }
	              }catch(FileNotFoundException e) {

	              }catch(IOException e) {
	                    e.printStackTrace();
	              }

	              // reference to button and intent
	              bt1 = findViewById(R.id.button1);
	              // A single intent is built here and reused by the click handler; putExtra on the
	              // same keys overwrites any earlier values.
	              final Intent mont = new Intent(TechGerarMontado.this, TechMontado.class);

	              // set onClick listener
	              bt1.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	                  // The comparison is exact and case-sensitive and runs from name1 to name4,
	                  // so only the first unchanged field triggers a toast and the click then does
	                  // nothing else. An empty field, or one that differs by a single character
	                  // such as "caracteristica 1", passes.
	                  if(name1.getText().toString().equals("Caracteristica 1")) {
	                        Toast.makeText(getApplicationContext(), modos, Toast.LENGTH_SHORT).show();
	                  }else if(name2.getText().toString().equals("Caracteristica 2")) {
	                        Toast.makeText(getApplicationContext(), modos, Toast.LENGTH_SHORT).show();
	                  }else if(name3.getText().toString().equals("Caracteristica 3")) {
	                        Toast.makeText(getApplicationContext(), modos, Toast.LENGTH_SHORT).show();
	                  }else if(name4.getText().toString().equals("Caracteristica 4")) {
	                        Toast.makeText(getApplicationContext(), modos, Toast.LENGTH_SHORT).show();
	                  }
	                  else {

	                        // send names to TechMontado
	                        mont.putExtra("lname1", TechGerarMontado.this.name1.getText().toString());
	                        mont.putExtra("lname2", TechGerarMontado.this.name2.getText().toString());
	                        mont.putExtra("lname3", TechGerarMontado.this.name3.getText().toString());
	                        mont.putExtra("lname4", TechGerarMontado.this.name4.getText().toString());

	                        // Keys lname1 to lname4 carry name1 to name4 in that order, and the
	                        // receiver has to use these exact keys. The activity is started before
	                        // the values are saved, so a failed save does not stop TechMontado
	                        // from opening.
	                        TechGerarMontado.this.startActivity(mont);

	                        // put name in text file;

	                        try {
	                              // MODE_PRIVATE replaces the old content on each save. A failure
	                              // shows a toast and the remaining fields are still written.
	                              OutputStreamWriter out = new OutputStreamWriter(openFileOutput(NAME1_FILE, MODE_PRIVATE));
	                              out.write(name1.getText().toString());
	                              // close() flushes the writer's buffer into the file; without it,
	                              // the saved text could be lost.
	                              out.close();
	                        }catch(Throwable t) {
	                              Toast.makeText(getApplicationContext(), "Error!!!", Toast.LENGTH_SHORT).show();
	                        }
	                        try {
	                              OutputStreamWriter out = new OutputStreamWriter(openFileOutput(NAME2_FILE, MODE_PRIVATE));
	                              out.write(name2.getText().toString());
	                              out.close();
	                        }catch(Throwable t) {
	                              Toast.makeText(getApplicationContext(), "Error!!!", Toast.LENGTH_SHORT).show();
	                        }
	                        try {
	                              OutputStreamWriter out = new OutputStreamWriter(openFileOutput(NAME3_FILE, MODE_PRIVATE));
	                              out.write(name3.getText().toString());
	                              out.close();
	                        }catch(Throwable t) {
	                              Toast.makeText(getApplicationContext(), "Error!!!", Toast.LENGTH_SHORT).show();
	                        }
	                        // This is the last save. After it the activity finishes, so going back
	                        // from TechMontado does not return here, and the next visit restores
	                        // the fields from these files.
	                        try {
	                              OutputStreamWriter out = new OutputStreamWriter(openFileOutput(NAME4_FILE, MODE_PRIVATE));
	                              out.write(name4.getText().toString());
	                              out.close();
	                        }catch(Throwable t) {
	                              Toast.makeText(getApplicationContext(), "Error!!!", Toast.LENGTH_SHORT).show();
	                        }

	                        //close the activity

	                        TechGerarMontado.this.finish();    
	                  }
	            }});
	      }

}

/*
 * Shows the comments of one news item under that item's title. onCreate reads the "id" and "title"
 * extras, sets the title and starts ListComments. ListComments downloads the comment feed for that
 * id off the UI thread, parses it as a JSON array and turns each object into one NewsListFrame
 * line, shown through a CommentsAdapter. The options menu either closes the screen or opens
 * FacebookSlider.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.android.model.news.tmt.NewsListFrame;
import org.android.utilities.news.tmt.DownloadData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//read news comments
public class ReadComments extends Activity {

	TextView textView;
	private List<NewsListFrame> commentsList;
	ListView commentView;
	DownloadData net;
	private String id,title;
	private SharedPreferences preference;
	private int size;
	ProgressDialog mProgress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_read_comments);
		// init must run first because it finds textView, which gets the title just below, and
		// creates net and commentsList, which ListComments uses.
		init();
		id=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		textView.setText(title);
		new ListComments().execute("http://news-portal.example/mobile/comments.php?news_id="+id);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	public void init(){
		commentsList= new ArrayList<NewsListFrame>();
		commentView= (ListView) findViewById(R.id.listView1Comments);
		net=new DownloadData();
		mProgress=new ProgressDialog(this);
		mProgress.setMessage("Loading...");
		mProgress.setIndeterminate(true);
		textView=(TextView) findViewById(R.id.textView1Title);
		preference= PreferenceManager.getDefaultSharedPreferences(this);
		// A saved size other than the -1 default is applied to the title text only, not to the
		// comment rows.
		size=preference.getInt("size", -1);
		if(size!=-1)
    		textView.setTextSize(size);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.commen_menu, menu);
		return true;
	}
	//handles back acion
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag=true;
		Intent i=null;
		switch (item.getItemId()) {
		case R.id.goback:
			back();
			break;
			
		case R.id.comment:
			try
			{
 			i=new Intent(getApplicationContext(), FacebookSlider.class);
			startActivity(i);
			}
			catch (Exception e) {
				// If FacebookSlider fails to start, the error is caught and logged, and the
				// comments screen stays open.
				Log.i("FacebookSlider.class", "Back to home screen");
			}
			break;
			
		default:
			// Any item other than these two falls back to the framework's handling and returns its
			// result.
			flag=super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}
	public void back(){
		try
		{
		finish();
		}
		catch	(Exception e) {}
	}
	//loading comment data.
	public class ListComments extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... urls) {
			// Runs off the UI thread and returns the raw response text for the URL passed to
			// execute.
			return net.readJsonFeed(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jArr=new JSONArray(result);
				for (int i = 0; i < jArr.length(); i++) {
					
					JSONObject jOb= jArr.getJSONObject(i);
				// Each line is the comment, a line break and the author: a "cmt" of "Good" with a
				// "name" of "X" gives "Good\n By- X".
				commentsList.add(new NewsListFrame(jOb.getString("cmt")+"\n By- "+jOb.getString("name")));	
				}
				// The adapter is attached only after every object parses; a JSONException on any
				// entry skips this line, so no comments are shown.
				commentView.setAdapter(new CommentsAdapter(ReadComments.this, commentsList));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		
	}

}

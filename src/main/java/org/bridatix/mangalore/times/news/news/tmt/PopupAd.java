/*
 * Shows a full-screen advert image with no title bar and closes itself. onCreate starts a
 * background thread that finishes the activity after 5000 ms, then runs LoadAdv. LoadAdv's
 * background step does nothing, so onPostExecute runs at once on the UI thread and loads the image
 * URL from the "popup" extra into the ImageView. onPause also finishes the activity, so leaving
 * the screen ends the ad.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class PopupAd extends Activity {
	
	private ImageLoader imgLoader;
	private ImageView adImg;
	String id= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the framework throws if
		// features are requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_popup_ad);
		
		imgLoader = new ImageLoader(getApplicationContext()); 
		adImg = (ImageView) findViewById(R.id.imageView1Adv);
		id = getIntent().getStringExtra("id");
		
		// closes the ad after five seconds
		new Thread(new Runnable() {
            public void run() {
                try {
                 Thread.sleep(5000);
                 finish();
                } catch(InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
		new LoadAdv().execute("");
	}
	
	public class LoadAdv extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The image loads only when the "popup" extra is present and not empty; otherwise the
			// view keeps whatever its layout gives it.
			if(!"".equals(getIntent().getStringExtra("popup")) && getIntent().getStringExtra("popup") != null)
				imgLoader.DisplayImage(getIntent().getStringExtra("popup"), adImg);		
				
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.popup_ad, menu);
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		try{
		finish();
		}catch (Exception ese) {
		}
	}
}

/*
 * Settings screen that shows and saves a news count, a user name and email, a push-notification
 * toggle and a font size. On creation, `init` loads the stored news count from the settings table
 * and caches the default SharedPreferences, which later handlers read. The checkbox registers or
 * unregisters with GCM and stores its state under "cbs". The font dialog stores a size under
 * "size" (15, 20, 30 or 40). Every preference write re-puts both keys. Choosing OK in the font
 * dialog reopens `FacebookSlider` with the extra "flag"="update".
 */
package org.bridatix.mangalore.times.news.view.tmt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import org.android.themt.news.tmt.DataBaseAccesoor;
import org.bridatix.mangalore.times.news.news.tmt.CommonUtilities;
import org.bridatix.mangalore.times.news.news.tmt.FacebookSlider;
import org.bridatix.mangalore.times.news.news.tmt.R;

public class SettinScreen extends Activity 
{
	private EditText userName, userEmail, newscount;
	private DataBaseAccesoor db;
	CheckBox chb; 
	SharedPreferences sharedPreferences;
	private ProgressDialog pro;
	/**
	 * Written by the anonymous single-choice listener in `loadTextSize`, which cannot assign a
	 * local variable, so the chosen size is kept in a field.
	 */
	private int selectedSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    //Cancels the Title Bar
		setContentView(R.layout.activity_settin_screen);
		// `init` must run before any checkbox change, because it assigns `sharedPreferences`,
		// which `savePreferences` reads.
		init();
		chb=(CheckBox)findViewById(R.id.checkBox1);
		// The stored state is restored before the listener is attached, so setting the box here
		// does not register, unregister or show a toast.
		loadPreference("cbs", false);
		chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if (isChecked) 
				{

					 if (!GCMRegistrar.isRegisteredOnServer(SettinScreen.this)) 
						 GCMRegistrar.register(SettinScreen.this, CommonUtilities.SENDER_ID);
					 savePreferences("cbs",true);
					 Toast.makeText(getApplicationContext(), "You've Succesfully registered", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					if (GCMRegistrar.isRegisteredOnServer(SettinScreen.this)) 			 
						GCMRegistrar.unregister(SettinScreen.this);		
					savePreferences("cbs",false);
					Toast.makeText(getApplicationContext(), "You've Succesfully Unregistered", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	void loadPreference(String key,boolean value)
	{
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "cbs" key yields the passed default, which is false from `onCreate`.
		boolean checked=pref.getBoolean(key, value);
		if(checked)
			chb.setChecked(true);
		else
			chb.setChecked(false);
		
	}
	void savePreferences(String key,boolean value)
	{
		// Besides the given key, "size" is also written: the stored value is kept, or 15 is used
		// when none is stored. For example, if "size" is absent, toggling the box saves size 15.
		int size=15;
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
		int selectedValue=sharedPreferences.getInt("size", -1);
		if(selectedValue!=-1)
			size=selectedValue;
		SharedPreferences.Editor edit=pref.edit(); 
		edit.putBoolean(key, value);
		edit.putInt("size", size);
		edit.apply();
		edit.commit();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// The loading dialog from the font OK button is cancelled first, so it does not outlive
		// this screen, which finishes whenever it is paused.
		if(pro != null)
		{
			pro.cancel();
			pro=null;
		}
		finish();
	}
	public void init()
	{
		userName=(EditText)findViewById(R.id.editText2UseName);
		userEmail=(EditText)findViewById(R.id.editText3UserId);
		newscount=(EditText)findViewById(R.id.editText1NewsCount);
		db=new DataBaseAccesoor(SettinScreen.this);
		sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		db.open();
		Cursor c=db.getAllSettings();
		// Only the first settings row is read; an empty table leaves the field blank.
		if(!c.moveToNext())
		{
			newscount.setText("");
		}
		else
			newscount.setText(c.getString(c.getColumnIndex("newscount")));
		c.close();
		db.close();
	}
	public void updateUserInfo(View v)
	{
		if(userName.getText().toString().trim().length()==0)
		{
			userName.setError("Please Enter Valid Name");
		}
		else
		{
			if(!userEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") || userEmail.getText().toString().length()<1)
			{
				userEmail.setError("Please Enter Valid Email");
			}
			else
			{
				db.open();
				Cursor c=db.getAllRegistration();
				// Name and email are only updated when a registration row already exists; the
				// update always targets id 1.
				if(!c.moveToNext())
					Toast.makeText(getApplicationContext(), "Enable it Via Writing A Comment", Toast.LENGTH_SHORT).show();
				else
				{
					boolean flag=db.updateRegistration(1,userName.getText().toString(),userEmail.getText().toString());
					if(flag)
						Toast.makeText(getApplicationContext(), "Updated SuccessFully",Toast.LENGTH_SHORT).show();
				}
				c.close();
				db.close();
			}
		}
	}
	public void updateNewsCount(View v)
	{
		if(newscount.getText().toString().trim().length()==0)
		{
			newscount.setError("Please Add Valid Number");
		}
		else
		{
			db.open();
			Cursor c=db.getAllSettings();
			// With no settings row yet, a row is inserted; otherwise row id 1 is updated. Either
			// way, "1" is passed as the second value.
			if(!c.moveToNext())
			{
				long id=db.insertSettings(newscount.getText().toString(), "1");
				if(id > 0)
					Toast.makeText(getApplicationContext(), "Saved Settings", Toast.LENGTH_SHORT).show();
			}
			else
			{
				boolean flag=db.updateSettings(1, newscount.getText().toString(), "1");
				if(flag)
					Toast.makeText(getApplicationContext(), "Modified Settings", Toast.LENGTH_SHORT).show();
			}
			c.close();
			db.close();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settin_screen, menu);
		return true;
	}
	@SuppressLint("NewApi")
	public void loadTextSize(View v)
	{
		int selected=0;
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		final CharSequence[] data={"Low","Medium","High","ExtraHigh"};
		alert.setTitle("Set Font Size");
		int selectedValue=sharedPreferences.getInt("size", -1);
		// Maps the stored size to a list index: 15→0, 20→1, 30→2, 40→3. With no size stored,
		// Medium (1) is preselected. Any other stored value leaves index 0.
		if(selectedValue!=-1)

		{
			if(selectedValue==15)
				selected=0;
			else if(selectedValue==20)
				selected=1;
			else if(selectedValue==30)
				selected=2;
			else if(selectedValue==40)
				selected=3;
		}
		else selected=1;
		alert.setSingleChoiceItems(data, selected, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{		
				// The choice is saved as soon as an item is tapped, so CANCEL does not undo it.
				if(data[which].equals("Low"))
					selectedSize=15;
				else if(data[which].equals("Medium"))
					selectedSize=20;
				else if(data[which].equals("High"))
					selectedSize=30;
				else if(data[which].equals("ExtraHigh"))
					selectedSize=40;
				// "cbs" is read and re-put so this write carries both keys, as `savePreferences`
				// does.
				boolean checked=sharedPreferences.getBoolean("cbs", false);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putInt("size", selectedSize);
				editor.putBoolean("cbs", checked);
				editor.commit();
			}
		});
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{					
			public void onClick(DialogInterface dialog, int which) 
			{							
				// This dialog stays up until `onPause` cancels it when the new activity takes
				// over.
				pro=new ProgressDialog(SettinScreen.this);
				pro.setMessage("Loading");
				pro.show();
				Intent intent = new Intent(SettinScreen.this,FacebookSlider.class);
				intent.putExtra("flag","update");
				// CLEAR_TOP removes any activities above an existing `FacebookSlider` in the task,
				// so the reopened screen comes up with the new size.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});
		AlertDialog dialog = alert.create();
		dialog.show();
	}
}

/*
 * Binds a list of NewsListFrame entries to rows showing a shortened title, a date and an optional
 * thumbnail. The constructor reads the saved "size" preference once and creates an ImageLoader.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, trims each title with
 * getPortion and hands thumbnail URLs to the ImageLoader. Row count and content are read straight
 * from the list passed in, so they follow that list.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.android.model.news.tmt.NewsListFrame;

//gives list like appearance
public class LazyAdapter extends BaseAdapter {
   
    private Activity activity;
    List<NewsListFrame> data;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances with one from its
     * own activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    Context ctx;
    SharedPreferences sharedPreferences;
    int size;
    public LazyAdapter(Activity a, List<NewsListFrame> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity);
        ctx=a.getApplicationContext();
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(ctx);
        // -1 is the default when no font size has been saved; any other value is applied to every
        // title, in scaled pixels.
        size=sharedPreferences.getInt("size", -1);
    }

    public int getCount() {
    	return data.size();
    }

    public Object getItem(int position) {
    	return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder;
        // A fresh row looks up its child views once and stores them in the tag; recycled rows
        // fetch them back from the tag instead of searching the layout again.
        if(convertView==null){
           
            vi = inflater.inflate(R.layout.single_list, null);
            holder=new ViewHolder();
            holder.text=(TextView)vi.findViewById(R.id.textViewNewsTitle);
            holder.date=(TextView)vi.findViewById(R.id.textView1Date);
            holder.image=(ImageView)vi.findViewById(R.id.imageViewMainImage);
            holder.lin=(LinearLayout)vi.findViewById(R.id.LinMainImage);
            vi.setTag(holder);
        }
        else
            holder=(ViewHolder)vi.getTag();
        
        NewsListFrame container=data.get(position);
        String portion;
        //gettin news portion
        if(container!=null){
        	portion=getPortion(container.getTitle());
        	//setting textsize
        	if(size!=-1){
        		holder.text.setText(portion);
        		holder.text.setTextSize(size);
        	}
        	else
        		holder.text.setText(portion);
        	holder.date.setText(container.getDate());
        	//checking condition for images.loader will load images if image url is present
        	if(container.getThumb()!=null && container.getThumb().length()!=0 && container.getThumb()!="" && container.getThumb().equals(null)==false){
        		holder.lin.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(container.getThumb(), holder.image);
        	}
        	else
        		holder.lin.setVisibility(View.GONE);
        	
        }
        return vi;
    }
    class ViewHolder{
    	TextView text;
    	TextView date;
    	ImageView image;
    	LinearLayout lin;
    	
    }
    /**
     * Titles of 110 characters or more are cut to their first 100, so a 120-character title
     * becomes 100 characters while a 105-character one is kept whole; an empty title is replaced
     * by a placeholder message.
     */
    public String getPortion(String text){
    	//checking data is present and if length is higher getting portion of data.
    	if(text.length()!=0 && text!=""){
    		if(text.length()>=110)
    			text=text.substring(0, 100);
    	}
    	else
    		text="No data to disply";
    	return text;
    }
}

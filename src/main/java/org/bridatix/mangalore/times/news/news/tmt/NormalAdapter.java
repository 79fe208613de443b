/*
 * Binds NewsListFrame entries to menu rows that show only each entry's title. The constructor
 * reads the saved "size" preference once. getView inflates menu_layout when no recycled view is
 * given and otherwise reuses the one passed in; in both cases it then applies the size and the
 * title.
 */
package org.bridatix.mangalore.times.news.news.tmt;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.android.model.news.tmt.NewsListFrame;

public class NormalAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater inflater;    
    List<NewsListFrame> menuList;
    SharedPreferences sharedPreferences;
    /**
     * -1 means no size was saved, and the layout's own text size is kept.
     */
    int size;
  public  NormalAdapter(Context ctx,List<NewsListFrame> menulist){
        this.ctx=ctx;
        this.menuList=menulist;
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(ctx);
        size=sharedPreferences.getInt("size", -1);
    }
    
    public int getCount() {
    	return menuList.size();
    }

    public Object getItem(int position) {
    	return menuList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        final View vi;
        TextView text;        
        NewsListFrame menu;
        // No holder is stored in the tag, so both branches look up the TextView again on every
        // call.
        if(convertView==null){
            vi = inflater.inflate(R.layout.menu_layout, null);
            text=(TextView)vi.findViewById(R.id.textView1menu);
            menu=menuList.get(position);
            if(size!=-1)
            	text.setTextSize(size);
            text.setText(menu.getTitle());
            convertView=vi;
        }
        else{
        	vi=convertView;
        	 text=(TextView)vi.findViewById(R.id.textView1menu);
             menu=menuList.get(position);
             if(size!=-1)
             	text.setTextSize(size);
             text.setText(menu.getTitle());
        }
        // In the first branch convertView was set to the new row, so either the inflated view or
        // the reused view is returned.
        return convertView;
    }


	
    
}

/*
 * Feeds a list of news items to a list view, showing each item's comment text in an inflated row
 * whose text size follows a "size" value in the default shared preferences. getCount, getItem and
 * getView all read the list passed in at construction, and each item's id is its position.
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
import android.widget.TextView;

import java.util.List;

import org.android.model.news.tmt.NewsListFrame;

public class CommentsAdapter extends BaseAdapter
{

	List<NewsListFrame> commentList;
	LayoutInflater inflater;

	private SharedPreferences preference;
	private int size;
	private Activity activity;
	public CommentsAdapter(Activity activity, List<NewsListFrame> newsList)
	{
		this.activity = activity;
		commentList = newsList;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preference = PreferenceManager.getDefaultSharedPreferences(activity);

	}

	@Override
	public int getCount()
	{
		return commentList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.comment_layout, null);
			TextView text = (TextView) view.findViewById(R.id.textView1Comment);
			NewsListFrame news = commentList.get(position);

			text.setText(news.getComment());
			// The preference is reread for every row, so a changed size shows on the next redraw;
			// -1 means no value is stored and keeps the layout's own size.
			size = preference.getInt("size", -1);
			if (size != -1)
			{
				text.setTextSize(size);
			}
		} else
		{
			// A recycled row already has its TextView, so only the text and size are reset for the
			// new position.
			TextView text = (TextView) view.findViewById(R.id.textView1Comment);
			NewsListFrame news = commentList.get(position);

			text.setText(news.getComment());
			size = preference.getInt("size", -1);
			if (size != -1)
			{
				text.setTextSize(size);
			}

		}
		return view;
	}
}

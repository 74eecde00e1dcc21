/*
 * Shows a list of strings, one row per string with the string as the row's text. A null list gives
 * zero rows, and getItem and getItemId both return the position, so callers read the string from
 * their own list.
 */
package com.altabex.bhqb.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altabex.bhqb.R;

import java.util.List;

public class ChooseListAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> items;
	private LayoutInflater inflater;
	
	public ChooseListAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no text from an
		// earlier row can remain.
		convertView = this.inflater.inflate(R.layout.al, null);
		final String item = this.items.get(position);
		TextView tv = ((TextView)convertView.findViewById(R.id.mX));
		tv.setText(item);
		return convertView;
		
	}
}

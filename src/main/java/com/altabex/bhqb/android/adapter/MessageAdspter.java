/*
 * Binds message entries to reusable rows showing a title, a date, content and an optional button;
 * each entry is a map from string keys to values. getView caches the four TextViews in a Message
 * holder stored as the row's tag. The data list must be non-null, because getCount and getItem
 * read it directly, and getItem returns the map at the position.
 */
package com.altabex.bhqb.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altabex.bhqb.R;

import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageAdspter extends BaseAdapter
{

	  private Context    context;
    private List<Map<String, Object>> data;
    private LayoutInflater inflater;
    /**
     * Holder for one row's views, created once per inflated row and fetched back through getTag.
     */
    public final class Message
    {
        public TextView title;
        public TextView date;
        public TextView content;
        public TextView button;
    }
    
    public MessageAdspter(Context context, List<Map<String, Object>> data)
    {
        super();
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public int getCount()
    {
        return this.data.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.data.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Message message = null;
        if (convertView==null)
        {
            message = new Message();
            convertView = this.inflater.inflate(R.layout.be, null);
            message.content = (TextView)convertView.findViewById(R.id.hT);
            message.date = (TextView)convertView.findViewById(R.id.hU);
            message.title = (TextView)convertView.findViewById(R.id.hX);
            message.button = (TextView)convertView.findViewById(R.id.hS);
            convertView.setTag(message);
        }
        else
        {
            message = (Message)convertView.getTag();
        }
        // Each value is cast to String, so these keys must map to a String or be absent. A missing
        // key gives null, which the TextView shows as empty text.
        message.title.setText((String)this.data.get(position).get("message_title"));
        message.date.setText((String)this.data.get(position).get("message_date"));
        message.content.setText((String) this.data.get(position).get("message_content"));

        String content = (String) this.data.get(position).get("message_btn");

        // The button is shown in red only when message_btn holds non-empty text. Otherwise it is
        // hidden, so a reused row never keeps another message's button.
        if (content!=null&&!content.isEmpty()){
        	message.button.setText((String)this.data.get(position).get("message_btn"));
        	message.button.setVisibility(View.VISIBLE);
		    message.button.setTextColor(Color.RED);
		  
		    
        }else{
        	message.button.setVisibility(View.GONE);
        	message.button.setOnClickListener(null);
        }

        return convertView;
    }
}

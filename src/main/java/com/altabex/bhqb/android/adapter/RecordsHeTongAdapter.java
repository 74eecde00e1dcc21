/*
 * Lists agreement documents by title and opens one when its row is tapped. getView tags each row's
 * layout with its position and registers the adapter as the click listener. onClick reads that tag
 * back to pick the agreement, then asks the activity to download or open its URL depending on the
 * file type. The list changes through addAgreements, removeAgreement or setAgreements, each of
 * which calls notifyDataSetChanged. getCount reads the list size, so a null list shows no rows.
 */
package com.altabex.bhqb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.activity.RecordsHeTongActivity;
import com.altabex.bhqb.models.AgreementListRespItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecordsHeTongAdapter extends BaseAdapter implements View.OnClickListener
{

	private RecordsHeTongActivity activity;
	private LayoutInflater        inflater;
	private List<AgreementListRespItemEntity> agreements;
	private int count;

	public RecordsHeTongAdapter(RecordsHeTongActivity activity, List<AgreementListRespItemEntity> agreements)
	{
		super();
		this.activity = activity;
		this.agreements = agreements;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    
    public void addAgreements(List<AgreementListRespItemEntity> list)
    {
		if (null == list) return;
		if (null == this.agreements)
		{
			this.agreements = new ArrayList<AgreementListRespItemEntity>();
		}

		this.agreements.addAll(list);
		this.count = this.agreements == null ? 0 : this.agreements.size();  // 判空处理
		notifyDataSetChanged();
    }

	/**
	 * 移除指定位置的数据
	 * 
	 * @param position
	 */
	public void removeAgreement(int position)
	{
		// Removes by index, so position must lie within the list; a null list makes this a no-op.
		if (null != this.agreements)
		{
			this.agreements.remove(position);
			this.count = this.agreements == null ? 0 : this.agreements.size();  // 判空处理
			notifyDataSetChanged();
		}
	}

	public List<AgreementListRespItemEntity> getAgreements()
	{
		return this.agreements;
	}

	public void setAgreements(List<AgreementListRespItemEntity> agreements)
	{
		this.agreements = agreements;
		this.count = this.agreements == null ? 0 : this.agreements.size();  // 判空处理
		notifyDataSetChanged();
	}


	@Override
	public int getCount()
	{
		return this.agreements == null ? 0 : this.agreements.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.bT, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.fw);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.fv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		AgreementListRespItemEntity entity = this.agreements.get(position);
		// The tag is reset on every bind, so a recycled layout always reports the position it now
		// shows.
		holder.itemLayout.setOnClickListener(this);
		holder.itemLayout.setTag(position);
		// Emptied first, so a reused row keeps no other agreement's title when this one has none.
		holder.title.setText("");
		if (entity != null )
		{
			//协议名称
			String title = entity.getTitle();
			if (!TextUtils.isEmpty(title))
			{
				holder.title.setText(title);
			}

		}
		return convertView;
	}

	/**
	 * 查看借款合同
	 * 
	 */
	@Override
	public void onClick(View v)
	{
		// The tag is the Integer position set in getView and indexes agreements, so the list must
		// not have shrunk since the row was bound.
		Integer position = (Integer) v.getTag();
		AgreementListRespItemEntity entity = this.agreements.get(position);
        String fileType = entity.getFileType();
        String url = entity.getUrl();
        // The type is matched ignoring case. pdf or PDF downloads, html or HTML opens the URL, any
        // other non-empty type also downloads, and an empty or null type does nothing.
        if (!TextUtils.isEmpty(fileType))
        {
        	if (fileType.toUpperCase().equals("PDF")) {
        		this.activity.downloadPdf(url);//下载
        	}else if (fileType.toUpperCase().equals("HTML")) {
        		this.activity.openLoanUrl(url);//打开
        	}else {
        		this.activity.downloadPdf(url);//下载
        	}
        }	 
	}

	/**
	 * Caches the title view and the clickable layout of one row.
	 */
	class ViewHolder
	{
		TextView        title;
		RelativeLayout  itemLayout;// android:id="@+id/fv"

	}

}

/*
 * Binds filter results to list rows, each showing the miscellaneous product nested in an item: an
 * icon loaded with Glide, the name, send time and period, the amount range and optional marks.
 * Data comes in through the constructor, setFilterList or addFilterList, and the last two call
 * notifyDataSetChanged so the list redraws. getView reuses rows through the ViewHolder kept as the
 * view's tag, and resets every field before filling it. getCount reads the list size directly, so
 * a null list shows no rows.
 */
package com.altabex.bhqb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altabex.bhqb.R;
import com.altabex.bhqb.models.FilterListRespItemItem;
import com.altabex.bhqb.utils.UtilLog;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter
{

	private Context                              context;

	private int                                  count;
	private LayoutInflater                       inflater;
	private List<FilterListRespItemItem>         filterList;
	private FilterListRespItemItem.FilterListRespItemItemItem product;

	/**
	 * 创建FilterListAdapter的一个新实例。
	 * 
	 * @param context
	 * @param filterList
	 */
	public FilterListAdapter(Context context, List<FilterListRespItemItem> filterList)
	{
		super();
		this.context = context;
		this.filterList = filterList;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<FilterListRespItemItem> getFilterList()
	{
		return filterList;
	}

	public void setFilterList(List<FilterListRespItemItem> filterList)
	{
		// The list is kept by reference, so later addFilterList calls append into this same list
		// object.
		this.filterList = filterList;
		this.count = this.filterList == null ? 0 : this.filterList.size();  // 判空处理
		notifyDataSetChanged();
	}

	/**
	 * 增加Filter列表数据
	 * 
	 * @param list
	 */
	public void addFilterList(List<FilterListRespItemItem> list)
	{

		if (null == list) return;
		if (null == this.filterList)
		{
			// Created lazily so appending still works after a null list was set; from then on the
			// adapter owns this list.
			this.filterList = new ArrayList<FilterListRespItemItem>();
		}

		this.filterList.addAll(list);
		UtilLog.logDebug("adapter-------->", "mFilterList:" + this.filterList);
		this.count = this.filterList == null ? 0 : this.filterList.size();  // 判空处理
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.filterList == null ? 0 : this.filterList.size();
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
		ViewHolder holder;
		// convertView is null only when a row slot is first built. The lookups run once and are
		// cached in the holder with setTag, and later rebinds read it back with getTag.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.bc, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.co);
			holder.name = (TextView) convertView.findViewById(R.id.cn);
			holder.sendTimePeriod = (TextView) convertView.findViewById(R.id.ck);
			holder.amount = (TextView) convertView.findViewById(R.id.cm);
			holder.marks = (TextView) convertView.findViewById(R.id.cl);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// A reused view is emptied first, so a row without a product, name or period keeps nothing
		// of an earlier row.
		Glide.with(this.context).clear(holder.icon);
		holder.name.setText("");
		holder.sendTimePeriod.setText("");
		holder.amount.setText("");
		holder.marks.setVisibility(View.GONE);
		// The product is kept in a field and overwritten for every row.
		this.product = this.filterList.get(position).getMiscellaneousProduct();
		// When getMiscellaneousProduct returns null, the row stays as reset above: no icon, empty
		// texts and marks hidden.
		if (this.product != null)
		{
			String icon = this.product.getIcon();
			String name = this.product.getName();
			String period = this.product.getPeriod();
			String sendTime = this.product.getSendTime();
			// Built as min~max followed by 元, so 500 and 3000 give 500~3000元. Because the
			// separator and unit are always present, this string is never empty and the check
			// below always passes.
			String amount = this.product.getMinAmount()+"~"+this.product.getMaxAmount()+"元";
			String marks = this.product.getMarks();

			// 异步加载图标
			RequestOptions options = new RequestOptions().placeholder(R.mipmap.c);
			// Glide shows the placeholder until the icon URL loads into this ImageView. The clear
			// call above cancels any load still pending for a previous row.
			Glide.with(this.context).load(icon).apply(options)
					.into(holder.icon);
			if (!TextUtils.isEmpty(name))
			{
				holder.name.setText(name+"·");
			}

			// Only period gates this line, and sendTime is put in front of it without its own
			// check; sendTime 1天 with period 30天 gives 1天/期限：30天.
			if (!TextUtils.isEmpty(period))
			{
				holder.sendTimePeriod.setText(sendTime+"/期限：" + period);
			}

			if (!TextUtils.isEmpty(amount))
			{
				holder.amount.setText(amount);
			}
			if (!TextUtils.isEmpty(marks))
			{
				holder.marks.setVisibility(View.VISIBLE);
				holder.marks.setText(marks);
			}
			else{
            	holder.marks.setVisibility(View.GONE);
            }

		}

		return convertView;
	}

	/**
	 * Caches the five row views that are looked up once per inflated row.
	 */
	class ViewHolder
	{
		/**
		 * 贷款图标
		 */
		ImageView icon;
		/**
		 * 贷款名称
		 */
		TextView name;
		/**
		 * 发放时间
		 */
		TextView sendTimePeriod;
		/**
		 * 贷款额度
		 */
		TextView amount;
		/**
		 * 标签
		 */
		TextView marks;
	}

}

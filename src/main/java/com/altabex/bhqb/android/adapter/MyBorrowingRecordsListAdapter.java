/*
 * Shows loan records as list rows whose many detail lines appear only when the record holds a
 * meaningful value for them. It also fills the pinned header that shows the loan number and status
 * of a given position. Records arrive through setEntities or addEntities, which refresh the cached
 * count that getCount reports. getView fills a ViewHolder of layouts and texts and sends most
 * fields through bindField, which hides a line for empty, null-like or zero-like values and picks
 * a format from the TextView's id. Tapping the contract-number line passes the row position to the
 * activity's openAgreement.
 */
package com.altabex.bhqb.android.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.android.activity.MyBorrowingRecordsActivity;
import com.altabex.bhqb.customview.PinnedHeaderListView;
import com.altabex.bhqb.models.LoanListRespItemEntity;

import java.util.ArrayList;

/**
 * 贷款记录
 */
public class MyBorrowingRecordsListAdapter extends BaseAdapter implements View.OnClickListener ,PinnedHeaderListView.PinnedHeaderAdapter
{

	/**
	 * Size cached by setEntities and addEntities. getCount returns this value, not the live list
	 * size, so entries added to the list any other way stay hidden until one of those methods
	 * runs.
	 */
	private int                     count;

	/**
	 * Held by reference, so addEntities appends into the list object last passed to setEntities.
	 */
	private ArrayList<LoanListRespItemEntity> entities;
	
	private LayoutInflater          inflater;
	
	/**
	 * Overwritten with the loan id of each row as it is bound, so it holds the id of the row drawn
	 * last.
	 */
	private String                      loanId;
	
	/**
	 * Receives contract-number taps through openAgreement.
	 */
	private MyBorrowingRecordsActivity activity;
	
	/**
	 * Position last shown in the pinned header; configurePinnedHeader compares against it to
	 * detect when the header moves to another row.
	 */
	private int                         selectedPosition = 0 ;
	
	/**
	 * The caller supplies the inflater, and no data exists until setEntities or addEntities is
	 * called, so the list starts empty.
	 */
	public MyBorrowingRecordsListAdapter(MyBorrowingRecordsActivity activity, LayoutInflater layoutInflater)
	{
		super();
		this.inflater = layoutInflater;
		this.activity = activity;
	}
	
	/**
	 * Replaces the whole list and redraws. getView indexes entities directly, so a list must be
	 * set before any row is drawn.
	 */
	public void setEntities(ArrayList<LoanListRespItemEntity> entities)
	{
		this.entities = entities;
		this.count = this.entities == null ? 0 : this.entities.size();  // 判空处理
		// Passing null clears the list and sets the count to 0.
		notifyDataSetChanged();
	}
	
	public void addEntities(ArrayList<LoanListRespItemEntity> list)
    {
        
        // A null batch leaves everything unchanged. A null current list is first replaced by a new
        // ArrayList, which the adapter then owns.
        if (null == list) return;
        if (null == this.entities)
        {
            this.entities = new ArrayList<LoanListRespItemEntity>();
        }
        // Appended entries come after the existing ones, so positions already shown keep their
        // records.
        this.entities.addAll(list);
		this.count = this.entities == null ? 0 : this.entities.size();  // 判空处理
        notifyDataSetChanged();
    }
	
	@Override
	public int getCount()
	{
		return this.entities == null ? 0 : this.count;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Unlike getItemId, this returns the record itself, and the position must lie within the
		// list.
		return this.entities.get(position);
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null)
		{
			// Each holder field is tied to one layout id. bindField chooses its format by the
			// TextView's id, so these ids must match the cases there.
			convertView = this.inflater.inflate(R.layout.bj, null);
			
			holder = new ViewHolder();
			holder.headerLayout = (LinearLayout)convertView.findViewById(R.id.dG);
			holder.loanNoText = (TextView)convertView.findViewById(R.id.ow);
			holder.statusText = (TextView)convertView.findViewById(R.id.ox);
			holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.gx);
			holder.applyTimeLayout = (LinearLayout)convertView.findViewById(R.id.fI);
			holder.loanStatusLayout = (LinearLayout)convertView.findViewById(R.id.gt);
			holder.amountLayout = (LinearLayout)convertView.findViewById(R.id.fJ);
			holder.periodLayout = (LinearLayout)convertView.findViewById(R.id.gH);
			holder.accountLayout = (LinearLayout)convertView.findViewById(R.id.fB);
			holder.contractNoLayout = (LinearLayout)convertView.findViewById(R.id.gp);
			holder.contractLayout = (LinearLayout)convertView.findViewById(R.id.gq);
			holder.financeFeeLayout = (LinearLayout)convertView.findViewById(R.id.gf);
			holder.payGalleryFeeLayout = (LinearLayout)convertView.findViewById(R.id.gC);
			holder.fastTrackFeeLayout = (LinearLayout)convertView.findViewById(R.id.gc);
			holder.paymentAmountLayout = (LinearLayout)convertView.findViewById(R.id.gD);
			holder.expectDueDateLayout = (LinearLayout)convertView.findViewById(R.id.fX);
			holder.dueDateLayout = (LinearLayout)convertView.findViewById(R.id.fW);
			holder.lateDaysLayout = (LinearLayout)convertView.findViewById(R.id.gm);
			holder.lateFeeLayout = (LinearLayout)convertView.findViewById(R.id.gn);
			holder.extendDaysLayout = (LinearLayout)convertView.findViewById(R.id.fY);
			holder.extendFeeLayout = (LinearLayout)convertView.findViewById(R.id.ga);
			holder.extendDueDateLayout = (LinearLayout)convertView.findViewById(R.id.fZ);
			holder.currentPayGalleryFeeLayout = (LinearLayout)convertView.findViewById(R.id.fR);
			holder.currentFastTrackFeeLayout = (LinearLayout)convertView.findViewById(R.id.fQ);
			holder.currentPaymentAmountLayout = (LinearLayout)convertView.findViewById(R.id.fS);
			holder.actualPayGalleryFeeLayout = (LinearLayout)convertView.findViewById(R.id.fE);
			holder.actualFastTrackFeeLayout = (LinearLayout)convertView.findViewById(R.id.fD);
			holder.actualPaymentAmountLayout = (LinearLayout)convertView.findViewById(R.id.fF);
			holder.actualDueDateLayout = (LinearLayout)convertView.findViewById(R.id.fC);
			holder.containInterestLayout = (LinearLayout)convertView.findViewById(R.id.fL);
			holder.advanceFeeLayout = (LinearLayout)convertView.findViewById(R.id.fG);
			holder.extendLateFeeLayout = (LinearLayout)convertView.findViewById(R.id.gb);
			holder.detailTopText = (TextView)convertView.findViewById(R.id.or);
			holder.applyTimeText = (TextView)convertView.findViewById(R.id.nf);
			holder.loanStatusText = (TextView)convertView.findViewById(R.id.oq);
			holder.amountText = (TextView)convertView.findViewById(R.id.ng);
			holder.periodText = (TextView)convertView.findViewById(R.id.oU);
			holder.accountText = (TextView)convertView.findViewById(R.id.mZ);
			holder.contractNoText = (TextView)convertView.findViewById(R.id.oo);
			holder.contractText = (TextView)convertView.findViewById(R.id.op);
			holder.financeFeeText = (TextView)convertView.findViewById(R.id.nK);
			holder.payGalleryFeeText = (TextView)convertView.findViewById(R.id.oK);
			holder.fastTrackFeeText = (TextView)convertView.findViewById(R.id.nJ);
			holder.paymentAmountText = (TextView)convertView.findViewById(R.id.oL);
			holder.expectDueDateText = (TextView)convertView.findViewById(R.id.nE);
			holder.dueDateText = (TextView)convertView.findViewById(R.id.nC);
			holder.lateDaysText = (TextView)convertView.findViewById(R.id.om);
			holder.lateFeeText = (TextView)convertView.findViewById(R.id.on);
			holder.extendDaysText = (TextView)convertView.findViewById(R.id.nF);
			holder.extendFeeText = (TextView)convertView.findViewById(R.id.nH);
			holder.extendDueDateText = (TextView)convertView.findViewById(R.id.nG);
			holder.currentPayGalleryFeeText = (TextView)convertView.findViewById(R.id.nA);
			holder.currentFastTrackFeeText = (TextView)convertView.findViewById(R.id.nz);
			holder.currentPaymentAmountText = (TextView)convertView.findViewById(R.id.nB);
			holder.actualPayGalleryFeeText = (TextView)convertView.findViewById(R.id.nc);
			holder.actualFastTrackFeeText = (TextView)convertView.findViewById(R.id.nb);
			holder.actualPaymentAmountText = (TextView)convertView.findViewById(R.id.nd);
			holder.actualDueDateText = (TextView)convertView.findViewById(R.id.na);
			holder.containInterestText = (TextView)convertView.findViewById(R.id.nh);
			holder.advanceFeeText = (TextView)convertView.findViewById(R.id.ne);
			holder.extendLateFeeText = (TextView)convertView.findViewById(R.id.nI);
			// overdueIcon is shown or hidden on each bind by the status test below.
			holder.overdueIcon = (ImageView)convertView.findViewById(R.id.hw);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// Each bindField call below either shows and formats one detail line or hides it, so each
		// of these lines is set on every bind and nothing carries over from a recycled row.
		LoanListRespItemEntity entity = this.entities.get(position);
		// 申请时间
		bindField(entity.getApplyTime(), holder.applyTimeLayout, holder.applyTimeText);
		// 借款状态
		String loanStatus = entity.getLoanStatus();
		// The same status is then compared with 逾期, so it must be non-null.
		bindField(loanStatus, holder.loanStatusLayout, holder.loanStatusText);
		// 逾期
		if (loanStatus.equals("逾期")) {
			holder.overdueIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
			// between overdue rows and other rows.
			holder.overdueIcon.setVisibility(View.INVISIBLE);
		}	
		// 借款金额
		bindField(entity.getApprovedAmount(), holder.amountLayout, holder.amountText);
		// 借款期限
		bindField(entity.getRequestPeriod(), holder.periodLayout, holder.periodText);
		// 收款账号
		bindField(entity.getAccountNumber(), holder.accountLayout, holder.accountText);
		// 合同号
		bindField(entity.getLoanContractId(), holder.contractNoLayout, holder.contractNoText);
		// 借款协议
		bindField(entity.getLoanContractUrl(), holder.contractLayout, holder.contractText);
		// 金融服务费
		bindField(entity.getFinanceFee(), holder.financeFeeLayout, holder.financeFeeText);
		// 还款快钱费
		bindField(entity.getPayGalleryFee(), holder.payGalleryFeeLayout, holder.payGalleryFeeText);
		// 展期快钱费
		bindField(entity.getFastTrackFee(), holder.fastTrackFeeLayout, holder.fastTrackFeeText);
		// 应还金额
		bindField(entity.getPaymentAmount(), holder.paymentAmountLayout, holder.paymentAmountText);
		// 应还日期
		bindField(entity.getExpectDueDate(), holder.expectDueDateLayout, holder.expectDueDateText);
		// 逾期日期
		bindField(entity.getDueDate(), holder.dueDateLayout, holder.dueDateText);
		// 逾期天数
		bindField(entity.getLateDays(), holder.lateDaysLayout, holder.lateDaysText);
		// 逾期金额
		bindField(entity.getLateFee(), holder.lateFeeLayout, holder.lateFeeText);
		// 展期天数
		bindField(entity.getExtendDays(), holder.extendDaysLayout, holder.extendDaysText);
		// 展期金额
		bindField(entity.getExtendFee(), holder.extendFeeLayout, holder.extendFeeText);
		// 展期还款日
		bindField(entity.getExtendDueDate(), holder.extendDueDateLayout, holder.extendDueDateText);
		
		// 当前还款快钱费
		bindField(entity.getCurrentPayGalleryFee(), holder.currentPayGalleryFeeLayout, holder.currentPayGalleryFeeText);
		// 当前展期快钱费
		bindField(entity.getCurrentFastTrackFee(), holder.currentFastTrackFeeLayout, holder.currentFastTrackFeeText);
		// 当前应还金额
		bindField(entity.getCurrentPaymentAmount(), holder.currentPaymentAmountLayout, holder.currentPaymentAmountText);
		
		// 实际还款快钱费
		bindField(entity.getActualPayGalleryFee(), holder.actualPayGalleryFeeLayout, holder.actualPayGalleryFeeText);
		// 实际展期快钱费
		bindField(entity.getActualFastTrackFee(), holder.actualFastTrackFeeLayout, holder.actualFastTrackFeeText);
		// 实际还款金额
		bindField(entity.getActualPaymentAmount(), holder.actualPaymentAmountLayout, holder.actualPaymentAmountText);
		
		// 金融服务费包含的利息
		bindField(entity.getAdvanceFee(), holder.advanceFeeLayout, holder.advanceFeeText);
		// 展期逾期利息
		bindField(entity.getExtendLateFee(), holder.extendLateFeeLayout, holder.extendLateFeeText);
		
		// 实际逾期日
		loanId = entity.getLoanId();
		// Handled outside bindField: only null or text that is blank after trim hides it, so
		// values such as 0 are still shown, and the text is set without a format.
		String actualDueDate = entity.getActualDueDate();
		if (actualDueDate !=null && !actualDueDate.trim().equals("")) {
			holder.actualDueDateLayout.setVisibility(View.VISIBLE);
			holder.actualDueDateText.setText(actualDueDate);
		}else {
			holder.actualDueDateLayout.setVisibility(View.GONE);
		}
		
		// Loan number and status each go through a string resource that takes the value as its
		// format argument.
		holder.loanNoText.setText(BhqbApp.getInstance().getString(R.string.aP, entity.getLoanNo()));
		holder.statusText.setText(BhqbApp.getInstance().getString(R.string.aH, entity.getLoanStatus()));
		// The status colour uses the same 逾期 test as the icon: one colour for that status and
		// another for every other status.
		if (!entity.getLoanStatus().equals("逾期")) {
			holder.statusText.setTextColor(Color.parseColor("#4A90E2"));
		}else {
			holder.statusText.setTextColor(Color.parseColor("#F68650"));
		}

		// The listener and the position tag are set on each bind, so after recycling the tag names
		// the row now shown.
		holder.contractNoLayout.setOnClickListener(this);
		holder.contractNoLayout.setTag(position);
		
		// 金融服务费对应的利息
		if (entity.isContainInterestFlag()){
			// This line depends on the flag, not on the value. With the flag set it is shown even
			// when the amount is empty: 12.50 shows as 12.50元 and an empty value as blank text.
			holder.containInterestLayout.setVisibility(View.VISIBLE);
			String containInterest = entity.getContainInterest();
			if (!TextUtils.isEmpty(containInterest)) {
				holder.containInterestText.setText(containInterest+"元");
			}else{
				holder.containInterestText.setText("");
			}
		}else{
			 holder.containInterestLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the Integer set on contractNoLayout in getView, and it indexes entities. Only it
		// registers this listener.
		int position = (Integer) v.getTag();
		this.activity.openAgreement(position);
	}
	
	/**
	 * Holds every view of one inflated row, looked up once in getView.
	 */
	class ViewHolder
	{
		/**
		 * 头部布局
		 */
		LinearLayout   headerLayout;
		/**
		 * 借款标识（项目编号）
		 */
		TextView       loanNoText;
		/**
		 * 借款状态
		 */
		TextView       statusText;
		LinearLayout   detailLayout;// android:id="@+id/gx"
		/**
		 * 申请时间布局
		 */
		LinearLayout   applyTimeLayout;
		/**
		 * 借款状态布局
		 */
		LinearLayout   loanStatusLayout;
		/**
		 * 借款金额布局
		 */
		LinearLayout   amountLayout;
		/**
		 * 借款期限布局
		 */
		LinearLayout   periodLayout;
		/**
		 * 收款账号布局
		 */
		LinearLayout   accountLayout;
		/**
		 * 合同号布局
		 */
		LinearLayout   contractNoLayout;
		/**
		 * 借款协议布局
		 */
		LinearLayout   contractLayout;
		/**
		 * 金融服务费布局
		 */
		LinearLayout   financeFeeLayout;
		/**
		 * 还款快钱费布局
		 */
		LinearLayout   payGalleryFeeLayout;
		/**
		 * 展期快钱费布局
		 */
		LinearLayout   fastTrackFeeLayout;
		/**
		 * 应还金额布局
		 */
		LinearLayout   paymentAmountLayout;
		/**
		 * 应还日期布局
		 */
		LinearLayout   expectDueDateLayout;
		/**
		 * 实际逾期日布局
		 */
		LinearLayout   actualDueDateLayout;
		/**
		 * 逾期天数布局
		 */
		LinearLayout   lateDaysLayout;
		/**
		 * 逾期金额布局
		 */
		LinearLayout   lateFeeLayout;
		/**
		 * 展期天数布局
		 */
		LinearLayout   extendDaysLayout;
		/**
		 * 展期金额布局
		 */
		LinearLayout   extendFeeLayout;
		/**
		 * 展期还款日布局
		 */
		LinearLayout   extendDueDateLayout;
		/**
		 * 逾期日期布局
		 */
		LinearLayout   dueDateLayout;
		/**
		 * 当前还款快钱费布局
		 */
		LinearLayout   currentPayGalleryFeeLayout;
		/**
		 * 当前展期快钱费布局
		 */
		LinearLayout   currentFastTrackFeeLayout;
		/**
		 * 当前应还金额布局
		 */
		LinearLayout   currentPaymentAmountLayout;
		/**
		 * 实际还款快钱费布局
		 */
		LinearLayout   actualPayGalleryFeeLayout;
		/**
		 * 实际展期快钱费布局
		 */
		LinearLayout   actualFastTrackFeeLayout;
		/**
		 * 实际应还金额布局
		 */
		LinearLayout   actualPaymentAmountLayout;
		/**
		 * 金融服务费对应利息布局
		 */
		LinearLayout   containInterestLayout;// android:id="@+id/fL"
		/**
		 * 金融服务费包含的利息布局
		 */
		LinearLayout   advanceFeeLayout;// android:id="@+id/fG"
		/**
		 * 展期逾期利息布局
		 */
		LinearLayout   extendLateFeeLayout;// android:id="@+id/gb"
		
		TextView       detailTopText;// android:id="@+id/or"
		/**
		 * 申请时间
		 */
		TextView       applyTimeText;// android:id="@+id/nf"
		/**
		 * 借款状态
		 */
		TextView       loanStatusText;// android:id="@+id/oq"
		/**
		 * 借款金额
		 */
		TextView       amountText;// android:id="@+id/ng"
		/**
		 * 借款期限
		 */
		TextView       periodText;// android:id="@+id/oU"
		/**
		 * 收款账号
		 */
		TextView       accountText;// android:id="@+id/mZ"
		/**
		 * 合同号
		 */
		TextView       contractNoText;// android:id="@+id/oo"
		/**
		 * 借款协议
		 */
		TextView       contractText;// android:id="@+id/op"
		/**
		 * 金融服务费
		 */
		TextView       financeFeeText;// android:id="@+id/nK"
		/**
		 * 还款快钱费
		 */
		TextView       payGalleryFeeText;// android:id="@+id/oK"
		/**
		 * 展期快钱费
		 */
		TextView       fastTrackFeeText;// android:id="@+id/nJ"
		/**
		 * 应还总额
		 */
		TextView       paymentAmountText;// android:id="@+id/oL"
		/**
		 * 应还日期
		 */
		TextView       expectDueDateText;// android:id="@+id/nE"
		/**
		 * 逾期日期
		 */
		TextView       dueDateText;// android:id="@+id/nC"
		/**
		 * 逾期天数
		 */
		TextView       lateDaysText;// android:id="@+id/om"
		/**
		 * 逾期金额
		 */
		TextView       lateFeeText;// android:id="@+id/on"
		/**
		 * 展期天数
		 */
		TextView       extendDaysText;// android:id="@+id/nF"
		/**
		 * 展期金额
		 */
		TextView       extendFeeText;// android:id="@+id/nH"
		/**
		 * 展期还款日
		 */
		TextView       extendDueDateText;// android:id="@+id/nG"
		/**
		 * 当前还款快钱费
		 */
		TextView       currentPayGalleryFeeText;// android:id="@+id/nA"
		/**
		 * 当前展期快钱费
		 */
		TextView       currentFastTrackFeeText;// android:id="@+id/nz"
		/**
		 * 当前应还金额
		 */
		TextView       currentPaymentAmountText;//android:id="@+id/nB"
		/**
		 * 实际还款快钱费
		 */
		TextView       actualPayGalleryFeeText;// android:id="@+id/nc"
		/**
		 * 实际展期快钱费
		 */
		TextView       actualFastTrackFeeText;// android:id="@+id/nb"
		/**
		 * 实际还款金额
		 */
		TextView       actualPaymentAmountText;// android:id="@+id/nd"
		/**
		 * 实际逾期日
		 */
		TextView       actualDueDateText;// android:id="@+id/na"
		/**
		 * 金融服务费对应的利息
		 */
		TextView       containInterestText;// android:id="@+id/nh"
		/**
		 * 金融服务费包含的利息
		 */
		TextView       advanceFeeText;// android:id="@+id/ne"
		/**
		 * 展期逾期利息
		 */
		TextView       extendLateFeeText;// android:id="@+id/nI"
		/**
		 * 逾期标识
		 */
		ImageView      overdueIcon;

	}

	/**
	 * 列表组别样式
	 */
	@Override
	public int getPinnedHeaderState(int position) 
	{
		// Returns the same state for every position, so the pinned header is handled the same way
		// throughout the list.
		return 2;
	}
	
	
	/**
	 * 列表头部，显示在顶部
	 */
	@Override
	public void configurePinnedHeader(View header, int position) 
	{
		// The header view must contain dG, ow and ox, the same ids the row uses for headerLayout,
		// loanNoText and statusText.
		LinearLayout dl = (LinearLayout) header.findViewById(R.id.dG);
		// The header is shown only while records exist, and with none its layout is hidden.
		// position indexes entities, so it must be below the list size.
		if (this.entities != null&&this.entities.size()>0) {
			dl.setVisibility(View.VISIBLE);
			TextView textView = (TextView) header
					.findViewById(R.id.ow);
			TextView textView2 = (TextView) header
					.findViewById(R.id.ox);

			// The header mirrors the row at this position, and the loan number uses the same
			// format resource as the row's loanNoText.
			LoanListRespItemEntity entity = this.entities.get(position);
			
			textView.setText(BhqbApp.getInstance().getString(R.string.aP, entity.getLoanNo()));
			// Unlike the row's statusText, the header shows the raw status without the format
			// resource.
			textView2.setText(entity.getLoanStatus());
			if (!entity.getLoanStatus().equals("逾期")) {
			}
			// The list is redrawn only when the header moves to a different position, not on every
			// call, because notifyDataSetChanged rebinds the visible rows.
			if (this.selectedPosition != position) {
				notifyDataSetChanged();
			}
			this.selectedPosition = position;
		
		}else{
			// A null or empty list hides the header, and selectedPosition keeps its last value.
			dl.setVisibility(View.GONE);
		}
		
	}
	
	// 显示数据
	private void bindField(String str, LinearLayout linearLayout, TextView textView)
	{
		// The values treated as empty are null, the empty string, null spelled null, Null or NULL,
		// and the zero spellings 0, 00, 000, 0., 0.0 and 0.00. The comparison is exact, so 0.000
		// or a value with spaces is still shown.
		if (str != null && !str.equals("") && !str.equals("null") && !str.equals("Null") && !str.equals("NULL") && !str.equals("0.00")
		        && !str.equals("0.0") && !str.equals("0.") && !str.equals("0") && !str.equals("00") && !str.equals("000"))
		{
			linearLayout.setVisibility(View.VISIBLE);
			// Ids oU, om and nF share one format resource, the fifteen amount ids below share
			// another, and any other id, na included, gets the raw text. For example, amount 1000
			// on ng is passed as the argument of the second resource.
			switch (textView.getId())
			{
				case R.id.oU:// 借款期限
				case R.id.om:// 逾期天数
				case R.id.nF:// 展期天数
					textView.setText(BhqbApp.getInstance().getString(R.string.aJ, str));
					break;
				case R.id.ng:// 借款金额
				case R.id.nK:// 金融服务费
				case R.id.oK:// 还款快钱费
				case R.id.nJ:// 展期快钱费
				case R.id.ne:// 金融服务费包含的利息
				case R.id.oL:// 应还总额
				case R.id.on:// 逾期金额
				case R.id.nH:// 展期金额
				case R.id.nI:// 展期逾期利息
				case R.id.nA:// 当前还款快钱费
				case R.id.nz:// 当前展期快钱费
				case R.id.nB:// 当前应还金额
				case R.id.nc:// 实际还款快钱费
				case R.id.nb:// 实际展期快钱费
				case R.id.nd:// 实际还款金额
					textView.setText(BhqbApp.getInstance().getString(R.string.fT, str));
					break;
				case R.id.na:// 实际逾期日
					textView.setText(str);
					break;
				default:
					textView.setText(str);
					break;
			}
		}
		else
		{
			// Hiding the layout removes both label and value. The TextView keeps its old text,
			// which is overwritten the next time a value is shown.
			linearLayout.setVisibility(View.GONE);
		}
	}

	
}

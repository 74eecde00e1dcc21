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
	 * This caches the list size at setEntities and addEntities, and getCount returns it. Changing
	 * the list any other way leaves the count stale until one of them runs.
	 */
	private int                     count;

	private ArrayList<LoanListRespItemEntity> entities;
	
	private LayoutInflater          inflater;
	
	private String                      loanId;
	
	private MyBorrowingRecordsActivity activity;
	
	private int                         selectedPosition = 0 ;
	
	public MyBorrowingRecordsListAdapter(MyBorrowingRecordsActivity activity, LayoutInflater layoutInflater)
	{
		super();
		this.inflater = layoutInflater;
		this.activity = activity;
	}
	
	public void setEntities(ArrayList<LoanListRespItemEntity> entities)
	{
		// The list is kept by reference, not copied.
		this.entities = entities;
		this.count = this.entities == null ? 0 : this.entities.size();  // 判空处理
		notifyDataSetChanged();
	}
	
	public void addEntities(ArrayList<LoanListRespItemEntity> list)
    {
        
        // A null argument is ignored. Otherwise the new items are appended into the list given to
        // setEntities, which grows too.
        if (null == list) return;
        if (null == this.entities)
        {
            this.entities = new ArrayList<LoanListRespItemEntity>();
        }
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
		// Unlike the other adapters here, this returns the entity itself.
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
		if (convertView == null)
		{
			// Each holder letter is tied to one layout id. bindField chooses its format by the
			// TextView's id, so these ids must match the cases there.
			convertView = this.inflater.inflate(R.layout.bj, null);
			
			holder = new ViewHolder();
			holder.a = (LinearLayout)convertView.findViewById(R.id.dG);
			holder.b = (TextView)convertView.findViewById(R.id.ow);
			holder.c = (TextView)convertView.findViewById(R.id.ox);
			holder.d = (LinearLayout)convertView.findViewById(R.id.gx);
			holder.e = (LinearLayout)convertView.findViewById(R.id.fI);
			holder.f = (LinearLayout)convertView.findViewById(R.id.gt);
			holder.g = (LinearLayout)convertView.findViewById(R.id.fJ);
			holder.h = (LinearLayout)convertView.findViewById(R.id.gH);
			holder.i = (LinearLayout)convertView.findViewById(R.id.fB);
			holder.j = (LinearLayout)convertView.findViewById(R.id.gp);
			holder.k = (LinearLayout)convertView.findViewById(R.id.gq);
			holder.l = (LinearLayout)convertView.findViewById(R.id.gf);
			holder.m = (LinearLayout)convertView.findViewById(R.id.gC);
			holder.n = (LinearLayout)convertView.findViewById(R.id.gc);
			holder.o = (LinearLayout)convertView.findViewById(R.id.gD);
			holder.p = (LinearLayout)convertView.findViewById(R.id.fX);
			holder.q = (LinearLayout)convertView.findViewById(R.id.fW);
			holder.r = (LinearLayout)convertView.findViewById(R.id.gm);
			holder.s = (LinearLayout)convertView.findViewById(R.id.gn);
			holder.t = (LinearLayout)convertView.findViewById(R.id.fY);
			holder.u = (LinearLayout)convertView.findViewById(R.id.ga);
			holder.v = (LinearLayout)convertView.findViewById(R.id.fZ);
			holder.w = (LinearLayout)convertView.findViewById(R.id.fR);
			holder.x = (LinearLayout)convertView.findViewById(R.id.fQ);
			holder.y = (LinearLayout)convertView.findViewById(R.id.fS);
			holder.z = (LinearLayout)convertView.findViewById(R.id.fE);
			holder.A = (LinearLayout)convertView.findViewById(R.id.fD);
			holder.B = (LinearLayout)convertView.findViewById(R.id.fF);
			holder.C = (LinearLayout)convertView.findViewById(R.id.fC);
			holder.D = (LinearLayout)convertView.findViewById(R.id.fL);
			holder.E = (LinearLayout)convertView.findViewById(R.id.fG);
			holder.F = (LinearLayout)convertView.findViewById(R.id.gb);
			holder.G = (TextView)convertView.findViewById(R.id.or);
			holder.H = (TextView)convertView.findViewById(R.id.nf);
			holder.I = (TextView)convertView.findViewById(R.id.oq);
			holder.J = (TextView)convertView.findViewById(R.id.ng);
			holder.K = (TextView)convertView.findViewById(R.id.oU);
			holder.L = (TextView)convertView.findViewById(R.id.mZ);
			holder.M = (TextView)convertView.findViewById(R.id.oo);
			holder.N = (TextView)convertView.findViewById(R.id.op);
			holder.O = (TextView)convertView.findViewById(R.id.nK);
			holder.P = (TextView)convertView.findViewById(R.id.oK);
			holder.Q = (TextView)convertView.findViewById(R.id.nJ);
			holder.R = (TextView)convertView.findViewById(R.id.oL);
			holder.S = (TextView)convertView.findViewById(R.id.nE);
			holder.T = (TextView)convertView.findViewById(R.id.nC);
			holder.U = (TextView)convertView.findViewById(R.id.om);
			holder.V = (TextView)convertView.findViewById(R.id.on);
			holder.W = (TextView)convertView.findViewById(R.id.nF);
			holder.X = (TextView)convertView.findViewById(R.id.nH);
			holder.Y = (TextView)convertView.findViewById(R.id.nG);
			holder.Z = (TextView)convertView.findViewById(R.id.nA);
			holder.aa = (TextView)convertView.findViewById(R.id.nz);
			holder.ab = (TextView)convertView.findViewById(R.id.nB);
			holder.ac = (TextView)convertView.findViewById(R.id.nc);
			holder.ad = (TextView)convertView.findViewById(R.id.nb);
			holder.ae = (TextView)convertView.findViewById(R.id.nd);
			holder.af = (TextView)convertView.findViewById(R.id.na);
			holder.ag = (TextView)convertView.findViewById(R.id.nh);
			holder.ah = (TextView)convertView.findViewById(R.id.ne);
			holder.ai = (TextView)convertView.findViewById(R.id.nI);
			holder.aj = (ImageView)convertView.findViewById(R.id.hw);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		// The entity and its loan status must not be null. The status is compared with equals
		// below and in the header code.
		LoanListRespItemEntity entity = this.entities.get(position);
		// 申请时间
		bindField(entity.getApplyTime(), holder.e, holder.H);
		// 借款状态
		String loanStatus = entity.getLoanStatus();
		bindField(loanStatus, holder.f, holder.I);
		// 逾期
		if (loanStatus.equals("逾期")) {
			// INVISIBLE keeps the icon's space in the layout, so the row's width does not change
			// between statuses.
			holder.aj.setVisibility(View.VISIBLE);
		}else{
			holder.aj.setVisibility(View.INVISIBLE);
		}	
		// 借款金额
		bindField(entity.getApprovedAmount(), holder.g, holder.J);
		// 借款期限
		bindField(entity.getRequestPeriod(), holder.h, holder.K);
		// 收款账号
		bindField(entity.getAccountNumber(), holder.i, holder.L);
		// 合同号
		bindField(entity.getLoanContractId(), holder.j, holder.M);
		// 借款协议
		bindField(entity.getLoanContractUrl(), holder.k, holder.N);
		// 金融服务费
		bindField(entity.getFinanceFee(), holder.l, holder.O);
		// 还款快钱费
		bindField(entity.getPayGalleryFee(), holder.m, holder.P);
		// 展期快钱费
		bindField(entity.getFastTrackFee(), holder.n, holder.Q);
		// 应还金额
		bindField(entity.getPaymentAmount(), holder.o, holder.R);
		// 应还日期
		bindField(entity.getExpectDueDate(), holder.p, holder.S);
		// 逾期日期
		bindField(entity.getDueDate(), holder.q, holder.T);
		// 逾期天数
		bindField(entity.getLateDays(), holder.r, holder.U);
		// 逾期金额
		bindField(entity.getLateFee(), holder.s, holder.V);
		// 展期天数
		bindField(entity.getExtendDays(), holder.t, holder.W);
		// 展期金额
		bindField(entity.getExtendFee(), holder.u, holder.X);
		// 展期还款日
		bindField(entity.getExtendDueDate(), holder.v, holder.Y);
		
		// 当前还款快钱费
		bindField(entity.getCurrentPayGalleryFee(), holder.w, holder.Z);
		// 当前展期快钱费
		bindField(entity.getCurrentFastTrackFee(), holder.x, holder.aa);
		// 当前应还金额
		bindField(entity.getCurrentPaymentAmount(), holder.y, holder.ab);
		
		// 实际还款快钱费
		bindField(entity.getActualPayGalleryFee(), holder.z, holder.ac);
		// 实际展期快钱费
		bindField(entity.getActualFastTrackFee(), holder.A, holder.ad);
		// 实际还款金额
		bindField(entity.getActualPaymentAmount(), holder.B, holder.ae);
		
		// 金融服务费包含的利息
		bindField(entity.getAdvanceFee(), holder.E, holder.ah);
		// 展期逾期利息
		bindField(entity.getExtendLateFee(), holder.F, holder.ai);
		
		// 实际逾期日
		loanId = entity.getLoanId();
		// This field skips bindField, so only null or blank text hides it. Values such as "0" or
		// "null" are shown as written.
		String actualDueDate = entity.getActualDueDate();
		if (actualDueDate !=null && !actualDueDate.trim().equals("")) {
			holder.C.setVisibility(View.VISIBLE);
			holder.af.setText(actualDueDate);
		}else {
			holder.C.setVisibility(View.GONE);
		}
		
		// Both colour branches are needed because rows are reused. Overdue uses #F68650; every
		// other status uses #4A90E2.
		holder.b.setText(BhqbApp.getInstance().getString(R.string.aP, entity.getLoanNo()));
		holder.c.setText(BhqbApp.getInstance().getString(R.string.aH, entity.getLoanStatus()));
		if (!entity.getLoanStatus().equals("逾期")) {
			holder.c.setTextColor(Color.parseColor("#4A90E2"));
		}else {
			holder.c.setTextColor(Color.parseColor("#F68650"));
		}

		// The position tag lets onClick find the row. It is reset on every bind so a reused row
		// reports its current position.
		holder.j.setOnClickListener(this);
		holder.j.setTag(position);
		
		// 金融服务费对应的利息
		if (entity.isContainInterestFlag()){
			holder.D.setVisibility(View.VISIBLE);
			String containInterest = entity.getContainInterest();
			if (!TextUtils.isEmpty(containInterest)) {
				holder.ag.setText(containInterest+"元");
			}else{
				holder.ag.setText("");
			}
		}else{
			 holder.D.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the Integer set on layout j in getView, and it indexes entities. Only j
		// registers this listener.
		int position = (Integer) v.getTag();
		this.activity.openAgreement(position);
	}
	
	class ViewHolder
	{
		/**
		 * 头部布局
		 */
		LinearLayout   a;
		/**
		 * 借款标识（项目编号）
		 */
		TextView       b;
		/**
		 * 借款状态
		 */
		TextView       c;
		LinearLayout   d;// android:id="@+id/gx"
		/**
		 * 申请时间布局
		 */
		LinearLayout   e;
		/**
		 * 借款状态布局
		 */
		LinearLayout   f;
		/**
		 * 借款金额布局
		 */
		LinearLayout   g;
		/**
		 * 借款期限布局
		 */
		LinearLayout   h;
		/**
		 * 收款账号布局
		 */
		LinearLayout   i;
		/**
		 * 合同号布局
		 */
		LinearLayout   j;
		/**
		 * 借款协议布局
		 */
		LinearLayout   k;
		/**
		 * 金融服务费布局
		 */
		LinearLayout   l;
		/**
		 * 还款快钱费布局
		 */
		LinearLayout   m;
		/**
		 * 展期快钱费布局
		 */
		LinearLayout   n;
		/**
		 * 应还金额布局
		 */
		LinearLayout   o;
		/**
		 * 应还日期布局
		 */
		LinearLayout   p;
		/**
		 * 实际逾期日布局
		 */
		LinearLayout   C;
		/**
		 * 逾期天数布局
		 */
		LinearLayout   r;
		/**
		 * 逾期金额布局
		 */
		LinearLayout   s;
		/**
		 * 展期天数布局
		 */
		LinearLayout   t;
		/**
		 * 展期金额布局
		 */
		LinearLayout   u;
		/**
		 * 展期还款日布局
		 */
		LinearLayout   v;
		/**
		 * 逾期日期布局
		 */
		LinearLayout   q;
		/**
		 * 当前还款快钱费布局
		 */
		LinearLayout   w;
		/**
		 * 当前展期快钱费布局
		 */
		LinearLayout   x;
		/**
		 * 当前应还金额布局
		 */
		LinearLayout   y;
		/**
		 * 实际还款快钱费布局
		 */
		LinearLayout   z;
		/**
		 * 实际展期快钱费布局
		 */
		LinearLayout   A;
		/**
		 * 实际应还金额布局
		 */
		LinearLayout   B;
		/**
		 * 金融服务费对应利息布局
		 */
		LinearLayout   D;// android:id="@+id/fL"
		/**
		 * 金融服务费包含的利息布局
		 */
		LinearLayout   E;// android:id="@+id/fG"
		/**
		 * 展期逾期利息布局
		 */
		LinearLayout   F;// android:id="@+id/gb"
		
		TextView       G;// android:id="@+id/or"
		/**
		 * 申请时间
		 */
		TextView       H;// android:id="@+id/nf"
		/**
		 * 借款状态
		 */
		TextView       I;// android:id="@+id/oq"
		/**
		 * 借款金额
		 */
		TextView       J;// android:id="@+id/ng"
		/**
		 * 借款期限
		 */
		TextView       K;// android:id="@+id/oU"
		/**
		 * 收款账号
		 */
		TextView       L;// android:id="@+id/mZ"
		/**
		 * 合同号
		 */
		TextView       M;// android:id="@+id/oo"
		/**
		 * 借款协议
		 */
		TextView       N;// android:id="@+id/op"
		/**
		 * 金融服务费
		 */
		TextView       O;// android:id="@+id/nK"
		/**
		 * 还款快钱费
		 */
		TextView       P;// android:id="@+id/oK"
		/**
		 * 展期快钱费
		 */
		TextView       Q;// android:id="@+id/nJ"
		/**
		 * 应还总额
		 */
		TextView       R;// android:id="@+id/oL"
		/**
		 * 应还日期
		 */
		TextView       S;// android:id="@+id/nE"
		/**
		 * 逾期日期
		 */
		TextView       T;// android:id="@+id/nC"
		/**
		 * 逾期天数
		 */
		TextView       U;// android:id="@+id/om"
		/**
		 * 逾期金额
		 */
		TextView       V;// android:id="@+id/on"
		/**
		 * 展期天数
		 */
		TextView       W;// android:id="@+id/nF"
		/**
		 * 展期金额
		 */
		TextView       X;// android:id="@+id/nH"
		/**
		 * 展期还款日
		 */
		TextView       Y;// android:id="@+id/nG"
		/**
		 * 当前还款快钱费
		 */
		TextView       Z;// android:id="@+id/nA"
		/**
		 * 当前展期快钱费
		 */
		TextView       aa;// android:id="@+id/nz"
		/**
		 * 当前应还金额
		 */
		TextView       ab;//android:id="@+id/nB"
		/**
		 * 实际还款快钱费
		 */
		TextView       ac;// android:id="@+id/nc"
		/**
		 * 实际展期快钱费
		 */
		TextView       ad;// android:id="@+id/nb"
		/**
		 * 实际还款金额
		 */
		TextView       ae;// android:id="@+id/nd"
		/**
		 * 实际逾期日
		 */
		TextView       af;// android:id="@+id/na"
		/**
		 * 金融服务费对应的利息
		 */
		TextView       ag;// android:id="@+id/nh"
		/**
		 * 金融服务费包含的利息
		 */
		TextView       ah;// android:id="@+id/ne"
		/**
		 * 展期逾期利息
		 */
		TextView       ai;// android:id="@+id/nI"
		/**
		 * 逾期标识
		 */
		ImageView      aj;

	}

	/**
	 * 列表组别样式
	 */
	@Override
	public int getPinnedHeaderState(int position) 
	{
		// Every position gets the same state, 2. Its meaning is defined by PinnedHeaderListView.
		return 2;
	}
	
	
	/**
	 * 列表头部，显示在顶部
	 */
	@Override
	public void configurePinnedHeader(View header, int position) 
	{
		// The header view must contain dG, ow and ox, the same ids the row uses for a, b and c.
		LinearLayout dl = (LinearLayout) header.findViewById(R.id.dG);
		if (this.entities != null&&this.entities.size()>0) {
			dl.setVisibility(View.VISIBLE);
			TextView textView = (TextView) header
					.findViewById(R.id.ow);
			TextView textView2 = (TextView) header
					.findViewById(R.id.ox);

			// position must be a valid index into entities. Only emptiness is checked above.
			LoanListRespItemEntity entity = this.entities.get(position);
			
			textView.setText(BhqbApp.getInstance().getString(R.string.aP, entity.getLoanNo()));
			// The header shows the raw status, while the row formats it with R.string.aH.
			textView2.setText(entity.getLoanStatus());
			if (!entity.getLoanStatus().equals("逾期")) {
			}
			// The adapter is refreshed only when the pinned position changes. Without this check,
			// each repeated header call for the same position would rebuild the list.
			if (this.selectedPosition != position) {
				notifyDataSetChanged();
			}
			this.selectedPosition = position;
		
		}else{
			dl.setVisibility(View.GONE);
		}
		
	}
	
	// 显示数据
	private void bindField(String str, LinearLayout linearLayout, TextView textView)
	{
		// The row is hidden for null, "", "null" in three casings, and the zero spellings "0",
		// "00", "000", "0.", "0.0" and "0.00". Text such as "0.000" or " 0" is still shown.
		if (str != null && !str.equals("") && !str.equals("null") && !str.equals("Null") && !str.equals("NULL") && !str.equals("0.00")
		        && !str.equals("0.0") && !str.equals("0.") && !str.equals("0") && !str.equals("00") && !str.equals("000"))
		{
			linearLayout.setVisibility(View.VISIBLE);
			// The format depends on the TextView id: day fields use R.string.aJ, money fields use
			// R.string.fT, and others show the raw text. A new field needs its id added to the
			// right group.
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
			linearLayout.setVisibility(View.GONE);
		}
	}

	
}

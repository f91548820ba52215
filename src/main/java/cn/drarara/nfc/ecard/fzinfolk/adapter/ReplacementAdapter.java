/*
 * Adapter for a list of ResReplacementBean rows; each row shows either a count or a signed amount
 * in hundredths, plus a wallet label. Only the first row shows its title view. The adapter also
 * builds an NFCUserInfoWidget in its constructor, and the setters at the end pass values through
 * to that widget. It stores a card uid for callers.
 */
package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.R;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.widget.NFCUserInfoWidget;

import java.util.List;

/**
 * 流水Adapter
 */
public class ReplacementAdapter extends BaseListAdapter<ResReplacementBean>{
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;
	private NFCUserInfoWidget userInfoWidget;
	private String cardUid;

	public ReplacementAdapter(Context context) {
		super(context);
		userInfoWidget = new NFCUserInfoWidget(mContext);
	}
	
	@Override
	public void clearAndAppendData(List<ResReplacementBean> data) {
		// Calls the base class's NotNotify variant, not the base method this overrides.
		super.clearAndAppendDataNotNotify(data);
	}

	public String getCardUid() {
		return cardUid;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.fzinfo_nfc_lk_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ResReplacementBean item=getItem(position);
		// Recycled views may come from any position, so the title must be hidden again on every
		// row after the first.
		if(position==0){
			holder.titleText.setVisibility(View.VISIBLE);
		}else{
			holder.titleText.setVisibility(View.GONE);
		}
		if(item!=null){
				// A positive COUNT wins over the amount, so 3 shows "3笔". Otherwise OPFARE is
				// divided by 100: 1250 gives "+12.50", -300 gives "-3.00", and 0 gives "0.00" with
				// no plus sign.
				if(item.COUNT>0){
					holder.moneyText.setText(String.format("%1$d笔", item.COUNT));
				}else{
					if(item.OPFARE>0){
						holder.moneyText.setText(String.format("+%1$.2f",item.OPFARE/100.0f));
					}else{
						holder.moneyText.setText(String.format("%1$.2f",item.OPFARE/100.0f));
					}
				}
				// An empty ACCDESCRP falls back to a fixed label. NOTECASE 1 or BUSINESSTYPE 6
				// picks the 补助钱包 text; any other item gets 主钱包.
				if(StringUtil.isEmpty(item.ACCDESCRP)){
					if(item.NOTECASE==1||item.BUSINESSTYPE==6){
						holder.descText.setText("补助钱包");
					}else{
						holder.descText.setText("主钱包");
					}
					
				}else{
					holder.descText.setText(item.ACCDESCRP);
				}
		}
		return convertView;
	}
	
	/**
	 * Holds the row's views and is stored as the view tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder{
		private TextView titleText,moneyText,descText;
		private LinearLayout itemLayout;
		public ViewHolder(View view) {
			moneyText = (TextView) view.findViewById(R.id.nfc_lk_money_num);
			titleText = (TextView) view.findViewById(R.id.nfc_nolk_title);
			itemLayout= (LinearLayout) view.findViewById(R.id.nfc_lk_item_ll);
			descText = (TextView) view.findViewById(R.id.nfc_nolk_text);
			
		}
	}
	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}
	
	/**
	 * The null check guards only the branch that shows the view; the hide branch uses the widget
	 * directly.
	 */
	public void setNFCLKVisibility(boolean isLK){
		if(isLK){
			userInfoWidget.getNoLKTextview().setVisibility(View.GONE);
		}else{
			if(userInfoWidget!=null){
				userInfoWidget.getNoLKTextview().setVisibility(View.VISIBLE);
			}
		}
		
	}
	public void setSchoolNameText(String text,String text_std_type,String text_certificateNumber){
		if(userInfoWidget !=null){
			userInfoWidget.setSchoolName(text,text_std_type,text_certificateNumber);
		}
	}
	public void setUserNameText(String text,String imgUrl,int text_std_type,int text_certificateNumber){
		if(userInfoWidget !=null){
			userInfoWidget.setNameText(text,imgUrl,text_std_type,text_certificateNumber);
		}
	}
}

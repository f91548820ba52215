/*
 * Lists replacement entries as amount rows and appends one placeholder item whose row shows a
 * single full-width button instead. setItems replaces the list without notifying, then adds the
 * placeholder through addItem, so one notification covers both steps. getView builds each row's
 * views once, keeps them in a ViewHolder stored as the view tag, and on every bind switches
 * between the amount row and the button by the item's ID. The header is only stored and returned,
 * never drawn.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.DialogUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResReplacementBean;

import java.util.List;

public class ReplacementAdapter2 extends ItemAdapter<ResReplacementBean> {
	private int padding;
	private int margin;
	private int buttonMinHeight;
	private String header;
	View.OnClickListener clickListener;

	/**
	 * The dp sizes are converted once here; the super constructor has already set context, which
	 * dp2px needs.
	 */
	public ReplacementAdapter2(Context ctx) {
		super(ctx);
		padding = DialogUtil.dp2px(context, 15);
		margin = DialogUtil.dp2px(context, 30);
		buttonMinHeight = DialogUtil.dp2px(context, 38);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public void setItems(List<ResReplacementBean> items) {
		super.resetItems(items);
		// 末尾追加一个占位项，用于显示“全部领取”按钮
		ResReplacementBean bean = new ResReplacementBean();
		// ID -2 marks the placeholder, and getView tests this exact value, so a real entry
		// carrying -2 would be drawn as the button.
		bean.ID = -2;
		addItem(bean);
	}

	public String getHeader() {
		return header;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in the tag, set once when the view was first
		// built below.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();

			LinearLayout layout = new LinearLayout(context);
			convertView = layout;
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(param);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setPadding(padding, padding, padding, padding);

			LinearLayout valueLayout = new LinearLayout(context);
			LinearLayout.LayoutParams valueParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			valueLayout.setLayoutParams(param);
			valueLayout.setOrientation(LinearLayout.HORIZONTAL);
			valueLayout.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(valueLayout, valueParam);
			holder.rowLayout = valueLayout;

			TextView desc = new TextView(context);
			valueParam = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			desc.setGravity(Gravity.LEFT);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			desc.setTextColor(Color.parseColor("#666666"));
			valueLayout.addView(desc, valueParam);
			holder.descText = desc;

			TextView value = new TextView(context);
			valueParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			value.setGravity(Gravity.RIGHT);
			value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			value.setTextColor(Color.parseColor("#666666"));
			valueLayout.addView(value, valueParam);
			holder.amountText = value;

			Button button = new Button(context);
			button.setId(7);
			valueParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			valueParam.setMargins(0, padding, 0, 0);
			button.setBackgroundColor(Color.parseColor("#FFB830"));
			button.setText("全部领取");
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setTextColor(Color.parseColor("#FFFFFF"));
			button.setMinHeight(buttonMinHeight);
			button.setGravity(Gravity.CENTER);
			// Hidden by default; the bind step shows it only for the placeholder.
			button.setVisibility(View.GONE);
			layout.addView(button, valueParam);
			holder.confirmButton = button;

			convertView.setTag(holder);
		}
		ResReplacementBean bean = (ResReplacementBean) getItem(position);
		// Each branch resets visibility, listener and background, because a recycled view may last
		// have shown the other kind of row.
		if (bean.ID != -2) {
			holder.confirmButton.setVisibility(View.GONE);
			holder.rowLayout.setVisibility(View.VISIBLE);
			holder.confirmButton.setOnClickListener(null);
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// OPFARE is divided by 100 and shown with two decimals, e.g. 1250 becomes "+12.50".
			holder.amountText.setText(String.format("+%1$.2f", bean.OPFARE
					/ 100f));
			// An empty description falls back to a wallet label: NOTECASE 0 gives the main wallet,
			// any other value the subsidy wallet.
			if (StringUtil.isEmpty(bean.ACCDESCRP))
				holder.descText.setText(bean.NOTECASE == 0 ? "主钱包" : "补助钱包");
			else
				holder.descText.setText(bean.ACCDESCRP);
		} else {
			holder.confirmButton.setVisibility(View.VISIBLE);
			holder.rowLayout.setVisibility(View.GONE);
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
			// The listener is read at bind time, so a listener set later reaches the button only
			// after the row is bound again.
			holder.confirmButton.setOnClickListener(clickListener);
		}
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout rowLayout;
		private TextView descText;
		private TextView amountText;
		private Button confirmButton;
	}
}

/*
 * Draws ThirdPayWayRes gateways as list rows. Layout and view ids are resolved by name through
 * ResourceUtil at run time, not through a generated R class. Each row shows the gateway's name, an
 * optional description and an icon. Disabled gateways are drawn at half opacity with the select
 * image hidden. Child views are cached in a ThirdPayWayHolder stored as the view tag, and recycled
 * rows reuse it.
 */
package net.drarara.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.image.ImageLoader;

public class ThirdPayWayAdapter extends BaseListAdapter<ThirdPayWayRes> {

	private Context context;

	public ThirdPayWayAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ThirdPayWayHolder holder;

		// The root id is looked up by name on every call. A recycled view with another id is
		// re-inflated, so its tag is never cast to the wrong holder.
		if (convertView == null || convertView.getId() != ResourceUtil.getId(context, "xq_payway_item_ll_listitem")) {

			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "xq_select_payway_item"), null);
			holder = new ThirdPayWayHolder();

			holder.iconView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "xq_payway_item_iv_paywayicon"));
			holder.nameView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "xq_payway_item_tv_paywayname"));
			holder.infoView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "xq_payway_item_tv_paywayinfo"));
			holder.selectView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "xq_payway_item_rbtn_selectway"));

			holder.infoView.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ThirdPayWayHolder) convertView.getTag();
		}

		// Binding is skipped when the list is empty. Otherwise getCount keeps position inside the
		// list.
		if (items.size() > 0) {

			ThirdPayWayRes item = items.get(position);
			// 图标
			holder.iconView.setVisibility(View.VISIBLE);
			// 名称
			holder.nameView.setText(item.getGateway_name());
			// 描述
			if (item.getGateway_info() != null && !"".equals(item.getGateway_info())) {
				// The description shows only when it is neither null nor the empty string. Either
				// of those hides the line.
				holder.infoView.setVisibility(View.VISIBLE);
				holder.infoView.setText(item.getGateway_info());
			} else {
				holder.infoView.setVisibility(View.GONE);
			}
			// 是否可用
			System.out.println("type:" + item.getGateway_type() + ",disable:" + item.getGateway_disable());
			// gateway_disable is compared as text, so only exactly "true" disables the row. Values
			// such as "TRUE" or "1" leave it enabled.
			if (item.getGateway_disable() != null && "true".equals(item.getGateway_disable())) {
				holder.selectView.setVisibility(View.GONE);
				convertView.setAlpha(0.5f);
			} else {
				holder.selectView.setVisibility(View.VISIBLE);
				convertView.setAlpha(1f);
			}

			if (item.getGateway_icon() != null) {
				ImageLoader.getInstance().with(context).displayImage(item.getGateway_icon(), holder.iconView);
			}

			// The position is boxed explicitly. The tag is refreshed on each bind, so it matches
			// the row's current item.
			holder.selectView.setTag(Integer.valueOf(position));
		}
		return convertView;
	}

	/**
	 * @desc: 支付方式列表项的视图缓存
	 */
	class ThirdPayWayHolder {
		ImageView iconView;
		TextView nameView;
		TextView infoView;
		ImageView selectView;
	}
}

/*
 * Draws each PayWayBean as a row from the xq_select_payway_item layout, with its name, an optional
 * description and a logo that ImageLoader fetches. A row's child views are looked up once and kept
 * in a PayWayHolder stored as the view tag. Recycled rows reuse that holder. The select image gets
 * the row position as its tag.
 */
package net.drarara.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarara.pay.lib.R;
import net.drarara.pay.model.PayWayBean;
import net.drarara.pay.utils.image.ImageLoader;

public class PayWayAdapter extends BaseListAdapter<PayWayBean> {

    /**
     * This field hides the base class's protected context, but the constructor sets both to the
     * same object.
     */
    private Context context;

    public PayWayAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayWayHolder holder;
        // A recycled view is reused only when its id is the list item root. Any other view is
        // replaced, so getTag is never cast from a view that holds no PayWayHolder.
        if (convertView == null || convertView.getId() != R.id.xq_payway_item_ll_listitem) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xq_select_payway_item, null);
            holder = new PayWayHolder();

            holder.iconView = (ImageView) convertView.findViewById(R.id.xq_payway_item_iv_paywayicon);
            holder.nameView = (TextView) convertView.findViewById(R.id.xq_payway_item_tv_paywayname);
            holder.infoView = (TextView) convertView.findViewById(R.id.xq_payway_item_tv_paywayinfo);
            holder.selectView = (ImageView) convertView.findViewById(R.id.xq_payway_item_rbtn_selectway);


            // This initial visibility is overridden below on every bind, according to whether the
            // item has a description.
            holder.infoView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (PayWayHolder) convertView.getTag();
        }
        // Rows are bound only when the list has items. Since getCount returns the list size, any
        // position the list view asks for is in range.
        if (items.size() > 0) {
            PayWayBean item = items.get(position);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.getPaywayname());
            // TextUtils.isEmpty treats null and "" alike, so both hide the description line.
            if (TextUtils.isEmpty(item.getPaywaydesc())) {
                holder.infoView.setVisibility(View.GONE);
            } else {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText(item.getPaywaydesc());
            }

            System.out.println("type:" + item.getPaywayclass());
            // With a null logo nothing is loaded, and a recycled row keeps the image it showed
            // before.
            if (item.getPaywaylogo() != null) {
                ImageLoader.getInstance().with(context).displayImage(item.getPaywaylogo(), holder.iconView);
            }
            // The tag is set on every bind, so a recycled row always carries its current position,
            // not the one it was built for.
            holder.selectView.setTag(position);
        }

        return convertView;
    }

    class PayWayHolder {
        ImageView iconView;
        TextView nameView;
        TextView infoView;
        ImageView selectView;
    }
}

/*
 * Adapts a list of Orders for a list view. Each row shows the order's status name, code, price and
 * source, followed by one inflated child view per good, with the good's image loaded through
 * Universal Image Loader. Row views are recycled with a ViewHolder kept in the view's tag. The
 * goods container is emptied before it is refilled, because a recycled row still holds the goods
 * of the order it showed before. The adapter keeps the list reference it is given rather than a
 * copy.
 */
package siia.cy_orders.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import siia.cy_basic.BasicActivity;
import siia.cy_orders.R;

public class MyOrdersAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor argument; a null argument would make getCount
	 * throw.
	 */
	private ArrayList<Orders> mOrders = new ArrayList<Orders>();
	/**
	 * Options shared by every image load: a placeholder while loading and on failure, memory and
	 * disk caching, and RGB_565 to use two bytes per pixel instead of four.
	 */
	DisplayImageOptions options;
	private BasicActivity mBasicActivity;
	
	public MyOrdersAdapter(BasicActivity pBasicActivity, ArrayList<Orders> pOrders) {
		super();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shopimg)
				.showImageOnFail(R.drawable.shopimg).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.mBasicActivity = pBasicActivity;
		this.mOrders = pOrders;
	}

	@Override
	public int getCount() {
		return mOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder _vHolder = null;
		// Inflating the row and looking up its children happens only when there is no recycled
		// view; storing the holder as the tag avoids findViewById on reuse.
		if (convertView == null) {
			_vHolder = new ViewHolder();
			convertView = mBasicActivity.getLayoutInflater().inflate(R.layout.order_list_noses, null);
			_vHolder._tb_status = (TextView) convertView.findViewById(R.id.tb_status);
			_vHolder._tb_order_ddh = (TextView) convertView.findViewById(R.id.tb_order_ddh);
			_vHolder._tb_order_money = (TextView) convertView.findViewById(R.id.tb_order_money);
			_vHolder._tb_from = (TextView) convertView.findViewById(R.id.tb_from);
			_vHolder._list_goods = (LinearLayout) convertView.findViewById(R.id.list_goods);
			convertView.setTag(_vHolder);
		} else {
			_vHolder = (ViewHolder) convertView.getTag();
		}
		_vHolder._tb_status.setText(mOrders.get(position).getOrderStatusName());
		_vHolder._tb_order_ddh.setText(mOrders.get(position).getOrderCode());
		_vHolder._tb_order_money.setText("订单金额:" + mOrders.get(position).getPrices());
		_vHolder._tb_from.setText("来源:" + mOrders.get(position).getStemName());
		// Without this, a recycled row would keep the previous order's goods and add new ones
		// after them.
		_vHolder._list_goods.removeAllViews();
		// Good views are inflated afresh on every getView call and are not recycled.
		for (Goods _item : mOrders.get(position).getGoodsList()) {
			View _goodsView = mBasicActivity.getLayoutInflater().inflate(R.layout.order_list_good, null);
			ImageView img_good = (ImageView) _goodsView.findViewById(R.id.img_good);
			TextView tb_GoodName = (TextView) _goodsView.findViewById(R.id.tb_GoodName);
			TextView tb_Quantity = (TextView) _goodsView.findViewById(R.id.tb_Quantity);
			TextView tb_Price = (TextView) _goodsView.findViewById(R.id.tb_Price);
			// If displayImage throws, the placeholder is set as the background instead.
			try {
				ImageLoader.getInstance().displayImage(_item.getImage(),
						img_good, options);
			} catch (Exception e) {
				img_good.setBackgroundResource(R.drawable.shopimg);
			}
			tb_GoodName.setText(_item.getGoodName());
			tb_Quantity.setText("数量:" + _item.getQuantity());
			tb_Price.setText("单价:" + _item.getPrice());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			_vHolder._list_goods.addView(_goodsView,params);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row and is stored in that row's tag.
	 */
	private class ViewHolder {
		public TextView _tb_status;
		public TextView _tb_order_ddh;
		public LinearLayout _list_goods;
		public TextView _tb_order_money;
		public TextView _tb_from;
	}
}

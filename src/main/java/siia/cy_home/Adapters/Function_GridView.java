/*
 * Turns a list of maps into grid cells that each show an icon, a title and, for the two titles
 * named in getView, a count badge. getView reads the "text", "image" and "number" entries of the
 * map at the given position. It inflates the cell layout only when no recycled view is passed in,
 * and keeps the three child views in a holder on the view's tag so that reused cells skip the
 * lookups.
 */
package siia.cy_home.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import siia.cy_home.R;

public class Function_GridView extends BaseAdapter{

	Context _context;
	List<Map<String,Object>> _data_list;

	public Function_GridView(List<Map<String,Object>> _data_list,Context _context){
		this._data_list=_data_list;
		this._context=_context;
	}
	@Override
	public int getCount() {
		return _data_list.size();
	}

	@Override
	public Object getItem(int position) {
		return _data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String,Object> _map=_data_list.get(position);
		String _title=String.valueOf(_map.get("text"));
		// The "image" entry must be a drawable resource id, stored as an Integer or a numeric
		// string. A missing entry becomes "null", and parseInt then throws NumberFormatException.
		int _image=Integer.parseInt(String.valueOf(_map.get("image")));
		String _mesNumber=String.valueOf(_map.get("number"));
		if(convertView==null){
			convertView=LayoutInflater.from(_context).inflate(R.layout.home_list_fuction, null);
			ViewHold _viewHold=new ViewHold();
			_viewHold._images=(ImageView)convertView.findViewById(R.id.image);
			_viewHold._tvMesNumber=(TextView)convertView.findViewById(R.id.tvMsgNumber);
			_viewHold._tvTitle=(TextView)convertView.findViewById(R.id.text);
			
			_viewHold._images.setImageResource(_image);
			_viewHold._tvTitle.setText(_title);
			if(_title.equals("待接单")||_title.equals("待发货")){
				_viewHold._tvMesNumber.setText(_mesNumber);
			}else{
				_viewHold._tvMesNumber.setVisibility(View.GONE);
			}
			convertView.setTag(_viewHold);
		}else{
			ViewHold _viewHold=(ViewHold)convertView.getTag();
			
			_viewHold._images.setImageResource(_image);
			_viewHold._tvTitle.setText(_title);
			if(_title.equals("待接单")||_title.equals("待发货")){
				_viewHold._tvMesNumber.setText(_mesNumber);
				// A recycled cell may have had its badge hidden by an earlier row, so it is made
				// visible again here. The fresh-cell branch needs no such call.
				_viewHold._tvMesNumber.setVisibility(View.VISIBLE);
			}else{
				_viewHold._tvMesNumber.setVisibility(View.GONE);
			}
		}
		return convertView;	
	}

	private class ViewHold{
		public ImageView _images;
		public TextView _tvTitle,_tvMesNumber;
	}
}

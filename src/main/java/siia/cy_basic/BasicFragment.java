/*
 * Base fragment offering subclasses a long toast shown through their host activity's context.
 */
package siia.cy_basic;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment基类
 */
public class BasicFragment extends Fragment {
	private static final String TOKENKEY="token";
	/**
	 * 提示
	 * @param pStr
	 */
	public void showToastLong(String pStr) {
		Toast.makeText(getActivity(), pStr, Toast.LENGTH_LONG).show();
	}
}

/*
 * Declares a fragment type that adds nothing to BasicFragment.
 */
package siia.cy_orders;

import siia.cy_basic.BasicFragment;

public class Order_P_1 extends BasicFragment {
}

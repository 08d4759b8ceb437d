package siia.cy_orders.adapters;

/**
 * Plain holder pairing an order status id with its name.
 */
public class OrderStatus {

	/**
	 * Pairs a numeric id with its display name. Nothing here ties the id to a fixed list of
	 * statuses.
	 */
	private int OrderStatusID;
	private String OrderStatusName;

	public int getOrderStatusID() {
		return OrderStatusID;
	}

	public void setOrderStatusID(int orderStatusID) {
		OrderStatusID = orderStatusID;
	}

	public String getOrderStatusName() {
		return OrderStatusName;
	}

	public void setOrderStatusName(String orderStatusName) {
		OrderStatusName = orderStatusName;
	}

}

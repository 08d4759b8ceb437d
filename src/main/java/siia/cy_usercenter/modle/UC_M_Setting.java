/*
 * Mutable bean of settings for one store, identified by StoreID: flags for push messages,
 * new-order messages, self pickup and store delivery, plus an integer message distance. Until a
 * setter runs, the booleans are false and the distance is 0, following Java field defaults.
 */
package siia.cy_usercenter.modle;

public class UC_M_Setting {
	private String StoreID;
	private boolean PushMessage;
	private boolean NewOrderMessage;
	/**
	 * The setter stores any int unchecked, including zero or negative values.
	 */
	private int MessageDistance;
	private boolean PickeBySelf;
	private boolean StoreDelivery;
	public String getStoreID() {
		return StoreID;
	}
	public void setStoreID(String storeID) {
		StoreID = storeID;
	}
	public boolean isPushMessage() {
		return PushMessage;
	}
	public void setPushMessage(boolean pushMessage) {
		PushMessage = pushMessage;
	}
	public boolean isNewOrderMessage() {
		return NewOrderMessage;
	}
	public void setNewOrderMessage(boolean newOrderMessage) {
		NewOrderMessage = newOrderMessage;
	}
	public int getMessageDistance() {
		return MessageDistance;
	}
	public void setMessageDistance(int messageDistance) {
		MessageDistance = messageDistance;
	}
	public boolean isPickeBySelf() {
		return PickeBySelf;
	}
	public void setPickeBySelf(boolean pickeBySelf) {
		PickeBySelf = pickeBySelf;
	}
	public boolean isStoreDelivery() {
		return StoreDelivery;
	}
	public void setStoreDelivery(boolean storeDelivery) {
		StoreDelivery = storeDelivery;
	}
	
	
}

/*
 * Holds the home-screen summary for a store: unread message count, store name, code and grade,
 * clerk name, count of orders awaiting handling, and a list of adverts. The four String getters
 * turn a null value, or one that reads "null" in any case after trimming, into an empty string.
 * They write that back to the field, so later reads skip the check. The int and list getters
 * return their fields unchanged, and the list may be null.
 */
package siia.cy_home.javabean;

import java.util.List;

public class Home_GetHome {
	/*"UnreadMessageCount": 0,  //未读消息数
	"StoreName":                //店铺名称
	"StoreCode": "0001",        //店铺编号
	"ClerkName":                //店员姓名
	"StoreGradeName": "初级门店",//店铺等级
	"UntreatedOrderCount": 10,  //待接单数量  
	"Adverts": */
	int UnreadMessageCount;
	String StoreName;
	String StoreCode;
	String ClerkName;
	String StoreGradeName;
	int UntreatedOrderCount;
	List<Home_ImgBrowser> Adverts;
	public int getUnreadMessageCount() {
		return UnreadMessageCount;
	}
	public void setUnreadMessageCount(int unreadMessageCount) {
		UnreadMessageCount = unreadMessageCount;
	}
	public String getStoreName() {
		// Example: " NULL " trims and upper-cases to "NULL", so it is replaced, while "Nullo" is
		// kept as it is.
		if(StoreName==null||StoreName.trim().toUpperCase().equals("NULL")){
			StoreName="";
		}
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getStoreCode() {
		if(StoreCode==null||StoreCode.trim().toUpperCase().equals("NULL")){
			StoreCode="";
		}
		return StoreCode;
	}
	public void setStoreCode(String storeCode) {
		StoreCode = storeCode;
	}
	public String getClerkName() {
		if(ClerkName==null||ClerkName.trim().toUpperCase().equals("NULL")){
			ClerkName="";
		}
		return ClerkName;
	}
	public void setClerkName(String clerkName) {
		ClerkName = clerkName;
	}
	public String getStoreGradeName() {
		if(StoreGradeName==null||StoreGradeName.trim().toUpperCase().equals("NULL")){
			StoreGradeName="";
		}
		return StoreGradeName;
	}
	public void setStoreGradeName(String storeGradeName) {
		StoreGradeName = storeGradeName;
	}
	public int getUntreatedOrderCount() {
		return UntreatedOrderCount;
	}
	public void setUntreatedOrderCount(int untreatedOrderCount) {
		UntreatedOrderCount = untreatedOrderCount;
	}
	public List<Home_ImgBrowser> getAdverts() {
		return Adverts;
	}
	public void setAdverts(List<Home_ImgBrowser> adverts) {
		Adverts = adverts;
	}
	
}

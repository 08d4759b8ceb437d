/*
 * Mutable record of one store: an int status and id plus name and address strings, each stored as
 * set with no checks.
 */
package siia.cy_usercenter.modle;

/**
 * 门店绑定申请或分店的实体类
 */
public class UC_M_Shop {

    private int Status;
    private String StoreAddress;
    /**
     * The store id is an int, so it reads as 0 until it is set.
     */
    private int StoreID;
    private String StoreName;

    public void setStatus(int status) {
        Status = status;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

}

/*
 * Mutable record of one clerk: an int id with user name and phone strings, each stored exactly as
 * set.
 */
package siia.cy_usercenter.salers;

/**
 * 店员的实体类
 */
public class bean_Saler {

    private int ID;
    private String UserName;
    /**
     * The phone number is plain text; nothing here checks its format.
     */
    private String Tel;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

}

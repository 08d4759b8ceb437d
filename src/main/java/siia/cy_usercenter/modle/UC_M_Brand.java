/*
 * Mutable bean for a merchant's main brand, holding a code, name, brief introduction and integer
 * status, each with a getter and setter. The fields are package-private, so code in the same
 * package can also read and write them directly, bypassing the accessors.
 */
package siia.cy_usercenter.modle;

/**
 * 商家主营品牌的实体类
 */
public class UC_M_Brand {
    String BusinessCode;

    String BusinessName;

    String BusinessBriefIntroduction;

    /**
     * Plain int with no range check in the setter; defaults to 0 until set.
     */
    int Status;

    public String getBusinessCode() {
        return BusinessCode;
    }

    public void setBusinessCode(String businessCode) {
        BusinessCode = businessCode;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBusinessBriefIntroduction() {
        return BusinessBriefIntroduction;
    }

    public void setBusinessBriefIntroduction(String businessBriefIntroduction) {
        BusinessBriefIntroduction = businessBriefIntroduction;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}

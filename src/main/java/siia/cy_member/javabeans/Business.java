/*
 * Plain data holder pairing a business code with its name; both fields start null and have
 * package-level access, so same-package code can skip the accessors.
 */
package siia.cy_member.javabeans;

public class Business {
    String BusinessCode;
    String BusinessName;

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
}

/*
 * Data holder for one points entry: the member's name, the business code and name, and an integer
 * point count. MemberPoints keeps these entries in its list, and nothing here ties the business
 * fields to a Business object.
 */
package siia.cy_member.javabeans;

public class PointsList {

    private String MemberName;
    private String BusinessCode;
    private String BusinessName;
    private int Points;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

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

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }
}

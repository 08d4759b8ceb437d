/*
 * Data holder for one member's points summary: a phone number, a total, and a list of per-business
 * entries. The total is set on its own and is never computed from the list, and the setter keeps
 * the given list reference as-is.
 */
package siia.cy_member.javabeans;

import java.util.List;

public class MemberPoints {
    private String PhoneNumber;
    private int TotalPoints;
    private List<PointsList> ListPoints;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getTotalPoints() {
        return TotalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        TotalPoints = totalPoints;
    }

    public List<PointsList> getListPoints() {
        return ListPoints;
    }

    public void setListPoints(List<PointsList> listPoints) {
        ListPoints = listPoints;
    }
}

package siia.cy_member.javabeans;

/**
 * One line of a member's points history: when, and how many points.
 */
public class IntergralDetail {

    private String CreateDateTime;
    /**
     * Points is a signed int, so a history line can hold a negative amount as well as a positive
     * one.
     */
    private int Points;

    public String getCreateDateTime() {
        return CreateDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        CreateDateTime = createDateTime;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

}

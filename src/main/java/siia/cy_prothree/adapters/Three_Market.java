/*
 * Mutable record of one marketing activity: an int id plus name, start and end times, business
 * code and logo path, all strings kept as given.
 */
package siia.cy_prothree.adapters;

/**
 * One marketing activity of the activity list.
 */
public class Three_Market {

	private int ActivityId;
	private String ActivityName;
	/**
	 * Start and end times stay as text; nothing here parses them or checks that the start comes
	 * before the end.
	 */
	private String StartTime;
	private String EndTime;
	private String BusinessCode;
	private String LogoPath;

	public int getActivityId() {
		return ActivityId;
	}

	public void setActivityId(int activityId) {
		ActivityId = activityId;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getBusinessCode() {
		return BusinessCode;
	}

	public void setBusinessCode(String businessCode) {
		BusinessCode = businessCode;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}

}

/*
 * Carries one message: id, sender, title, URL, content, type id, read flag and creation time.
 * Every field is held as a string except the read flag. The getters and setters do no checking, so
 * unset strings stay null and the flag defaults to false.
 */
package siia.cy_home.javabean;

public class Home_Message_Detail {

	private String MessageID;
	private String Sender;
	private String MessageTitle;
	private String MessageURL;
	private String MessageContent;
	private String MessageTypeID;
	private boolean IsReaded;
	/**
	 * The creation time is kept as a raw string with no parsing, so its format is whatever the
	 * setter was given.
	 */
	private String CreatDateTime;
	public String getMessageID() {
		return MessageID;
	}
	public void setMessageID(String messageID) {
		MessageID = messageID;
	}
	public String getSender() {
		return Sender;
	}
	public void setSender(String sender) {
		Sender = sender;
	}
	public String getMessageTitle() {
		return MessageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		MessageTitle = messageTitle;
	}
	
	public String getMessageURL() {
		return MessageURL;
	}
	public void setMessageURL(String messageURL) {
		MessageURL = messageURL;
	}
	public String getMessageContent() {
		return MessageContent;
	}
	public void setMessageContent(String messageContent) {
		MessageContent = messageContent;
	}
	public String getMessageTypeID() {
		return MessageTypeID;
	}
	public void setMessageTypeID(String messageTypeID) {
		MessageTypeID = messageTypeID;
	}
	public boolean isIsReaded() {
		return IsReaded;
	}
	public void setIsReaded(boolean isReaded) {
		IsReaded = isReaded;
	}
	public String getCreatDateTime() {
		return CreatDateTime;
	}
	public void setCreatDateTime(String creatDateTime) {
		CreatDateTime = creatDateTime;
	}
	
}

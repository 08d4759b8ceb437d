/*
 * Plain mutable holder for one message in a list: each field is written through its setter and
 * read through its getter with no checks, so any value, null strings included, is stored as given.
 */
package siia.cy_home.javabean;

/**
 * One row of the message list.
 */
public class Home_Message {

	private String MessageID;
	private String Sender;
	private String MessageTitle;
	private int MessageTypeID;
	private boolean IsReaded;
	/**
	 * The creation time is kept as the text it arrived in; nothing here parses or orders it.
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
	public void setMessageTypeID(int messageTypeID) {
		MessageTypeID = messageTypeID;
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

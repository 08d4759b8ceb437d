/*
 * Mutable holder for one release with version, download url and description strings; Update_Tools
 * shows the description in its dialog and downloads from the url.
 */
package siia.cy_update.modle;

/**
 * The release described by update.xml: version, APK address and description.
 */
public class Update_UpdataInfo {

	private String version;
	private String url;
	private String description;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}

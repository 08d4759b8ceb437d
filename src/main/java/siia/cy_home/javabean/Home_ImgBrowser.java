/*
 * Describes one advert on the home screen: its numeric id, name, image reference and link target.
 * The getters and setters do no checks, so any string may be null and the id stays zero when
 * unset.
 */
package siia.cy_home.javabean;

public class Home_ImgBrowser {
	/*"AdvertID": 1,                   //主键Id
	"AdvertName": "吉百利",                //名称
	"AdvertIMG": "1.jpg",                 //展示图片       
	"AdvertHref": "http://www.baidu.com"  //链接
*/
	int  AdvertID;  
	String AdvertName; 
	String AdvertIMG;
	String AdvertHref;
	public int getAdvertID() {
		return AdvertID;
	}
	public void setAdvertID(int advertID) {
		AdvertID = advertID;
	}
	public String getAdvertName() {
		return AdvertName;
	}
	public void setAdvertName(String advertName) {
		AdvertName = advertName;
	}
	public String getAdvertIMG() {
		return AdvertIMG;
	}
	public void setAdvertIMG(String advertIMG) {
		AdvertIMG = advertIMG;
	}
	public String getAdvertHref() {
		return AdvertHref;
	}
	public void setAdvertHref(String advertHref) {
		AdvertHref = advertHref;
	}
	
}

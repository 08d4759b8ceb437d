/*
 * Plain holder for a source's ID and name, stored as strings with matching getters and setters.
 */
package siia.cy_orders.adapters;

public class OrderFrom {
	String StemID, StemName;

	public String getStemID() {
		return StemID;
	}

	public void setStemID(String stemID) {
		StemID = stemID;
	}

	public String getStemName() {
		return StemName;
	}

	public void setStemName(String stemName) {
		StemName = stemName;
	}
}

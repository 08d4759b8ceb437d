/*
 * Mutable pair of a brand code and a brand name, both strings stored exactly as set with no
 * checks.
 */
package siia.cy_prothree.adapters;

/**
 * A brand offered by the brand pickers.
 */
public class Three_Brand {

	private String BrandCode;
	private String BrandName;

	public String getBrandCode() {
		return BrandCode;
	}

	public void setBrandCode(String brandCode) {
		BrandCode = brandCode;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

}

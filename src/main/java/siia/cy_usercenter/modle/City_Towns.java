/*
 * Immutable pair of a region ID and region name; toString returns only the name, so anything that
 * renders it as text shows just the name.
 */
package siia.cy_usercenter.modle;

public class City_Towns {
    private String RegionID;
    private String RegionName;

    public String getRegionID() {
        return RegionID;
    }

    public String getRegionName() {
        return RegionName;
    }
    public City_Towns(String regionID, String regionName) {
        RegionID = regionID;
        RegionName = regionName;
    }

    public String toString() {
        return RegionName;
    }

}

// Stand-in for the ad network's SDK, which can't be had here: a request for a zone that failed.
package unnamed;

public class AdFailure {
    private final String zoneId;

    AdFailure(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}

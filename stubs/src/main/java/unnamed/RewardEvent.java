// Stand-in for the ad network's SDK, which can't be had here: the reward a zone's ad gave.
package unnamed;

public class RewardEvent {
    private final String zoneId;

    RewardEvent(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}

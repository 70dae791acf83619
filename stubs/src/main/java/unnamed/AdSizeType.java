// Stand-in for the ad network's SDK, which can't be had here: the banner sizes it serves.
package unnamed;

public enum AdSizeType {
    BANNER, MEDIUM_RECTANGLE, LEADERBOARD, WIDE_SKYSCRAPER
}

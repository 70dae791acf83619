/*
 * Deprecated value wrapper around AdSize. Equality, hashing, width, height and text all come from
 * the wrapped size, so two wrappers are equal exactly when their AdSizes are equal. The six preset
 * constants are built through the private constructor.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeWrapper {
    public static final AdSizeWrapper FLUID = new AdSizeWrapper(-1, -2, "mb");
    public static final AdSizeWrapper BANNER = new AdSizeWrapper(320, 50, "mb");
    public static final AdSizeWrapper LARGE_RECTANGLE = new AdSizeWrapper(300, 250, "as");
    public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60, "as");
    public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90, "as");
    public static final AdSizeWrapper SKYSCRAPER = new AdSizeWrapper(160, 600, "as");

    private final AdSize adSize;

    public AdSizeWrapper(AdSize adSize) {
        this.adSize = adSize;
    }

    private AdSizeWrapper(int width, int height, String type) {
        // Only the width and height reach the AdSize.
        this(new AdSize(width, height));
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if(!(obj instanceof AdSizeWrapper)) {
            return false;
        } else {
            AdSizeWrapper other = (AdSizeWrapper)obj;
            return this.adSize.equals(other.adSize);
        }
    }

    @Override
    public final int hashCode() {
        // Hashing follows the same wrapped size that equals compares, which keeps equal wrappers
        // in the same hash bucket.
        return this.adSize.hashCode();
    }

    public final int getWidth() {
        return this.adSize.getWidth();
    }

    public final int getHeight() {
        return this.adSize.getHeight();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }
}

/*
 * Maps a parent AdSize to one of four AdSizeType values. pickLargestFit converts the parent from
 * pixels back to density-independent units and keeps each candidate that passes fitsWithin. When
 * more than one candidate passes, larger picks between them. Null comes back when the parent is
 * null or when no candidate fits.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

/**
 * Takes in a parent size and resolves the largest supported AdSize that fits within it.
 */
public class AdSizeResolver {
    public static AdSizeType findAdSize(
            Context context,
            AdSize parentSize
    ) {
        ArrayList<AdSize> supportedSizes = new ArrayList<AdSize>(3);
        supportedSizes.add(AdSize.BANNER);
        supportedSizes.add(AdSize.LEADERBOARD);
        supportedSizes.add(AdSize.MEDIUM_RECTANGLE);
        supportedSizes.add(AdSize.WIDE_SKYSCRAPER);

        // Worked example: a 320x250 parent rejects BANNER because 50 is below 70% of 250 (175),
        // while MEDIUM_RECTANGLE passes because 300 lies between 160 and 320 and 250 lies between
        // 175 and 250.
        AdSize adSize = pickLargestFit(context, parentSize, supportedSizes);

        // Each AdSize constant maps to the AdSizeType of the same name; the order of these tests
        // does not change the result.
        if(AdSize.BANNER.equals(adSize)) {
            return AdSizeType.BANNER;
        } else if(AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            return AdSizeType.MEDIUM_RECTANGLE;
        } else if(AdSize.LEADERBOARD.equals(adSize)) {
            return AdSizeType.LEADERBOARD;
        } else if(AdSize.WIDE_SKYSCRAPER.equals(adSize)) {
            return AdSizeType.WIDE_SKYSCRAPER;
        }

        // Reached only when pickLargestFit returned null.
        return null;
    }

    private static AdSize pickLargestFit(
            Context context,
            AdSize parentSize,
            ArrayList<AdSize> potentialSizes
    ) {
        AdSize resultSize = null;
        if(potentialSizes == null || parentSize == null) {
            return resultSize;
        }
        float density = context.getResources().getDisplayMetrics().density;

        int pixelWidth = parentSize.getWidthInPixels(context);
        int pixelHeight = parentSize.getHeightInPixels(context);
        // Dividing by density undoes the pixel scaling, and rounding gives whole units: 481 pixels
        // at density 1.5 becomes 320.67, which rounds to 321.
        int parentWidth = Math.round(pixelWidth / density);
        int parentHeight = Math.round(pixelHeight / density);
        AdSize targetParentSize = new AdSize(parentWidth, parentHeight);
        for(AdSize candidate : potentialSizes) {
            // Candidates are tried in list order. A passing candidate replaces the current result
            // only if larger does not keep the current result.
            if(fitsWithin(targetParentSize, candidate)) {
                if(resultSize != null) {
                    candidate = larger(resultSize, candidate);
                }
                resultSize = candidate;
            }
        }
        return resultSize;
    }

    /**
     * A candidate fits when it is no larger than the parent and fills at least half its width and
     * 70% of its height; in a 360x60 parent, 320x50 fits because 320 ≥ 180 and 50 ≥ 42.
     */
    private static boolean fitsWithin(AdSize parent, AdSize candidate) {
        if(candidate == null) {
            return false;
        }
        int parentWidth = parent.getWidth();
        int candidateWidth = candidate.getWidth();
        int parentHeight = parent.getHeight();
        int candidateHeight = candidate.getHeight();
        if(0.5 * parentWidth > candidateWidth
                || parentWidth < candidateWidth
                || 0.7 * parentHeight > candidateHeight
                || parentHeight < candidateHeight) {
            return false;
        } else {
            return true;
        }
    }

    private static AdSize larger(AdSize first, AdSize second) {
        int area1 = first.getWidth() * first.getHeight();
        int area2 = second.getWidth() * second.getHeight();
        // When the areas are equal, the second argument wins, so the later candidate in the list
        // is kept.
        if(area1 <= area2) {
            return second;
        } else {
            return first;
        }
    }
}

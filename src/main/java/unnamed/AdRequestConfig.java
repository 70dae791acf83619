/*
 * Deprecated holder for request targeting values, all set once in the constructor. The class
 * exposes no accessor for any of them.
 */
package unnamed;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.Date;
import java.util.Set;

@Deprecated
public class AdRequestConfig {
    private final Date birthday;
    private final AdRequest.Gender gender;
    private final Set<String> keywords;
    private final boolean testMode;
    private final Location location;

    public AdRequestConfig(Date birthday, AdRequest.Gender gender,
                    Set<String> keywords, boolean testMode, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        // The keyword set is stored by reference, so later changes the caller makes to it show
        // through here.
        this.keywords = keywords;
        this.testMode = testMode;
        this.location = location;
    }
}

/*
 * Reads the remote show_game_over_banner value. A value above zero enables the banner, and any
 * exception, including a failed int cast, is reported and treated as disabled.
 */
package unnamed;

public class BannerSettings {

    public static boolean isGameOverBannerEnabled() {
        try {
            int isEnabled = (int)RemoteConfig.getInstance().getValue("show_game_over_banner");
            return (isEnabled > 0);
        }
        catch(Exception e) {
            CrashReporter.getInstance().report(e);
            return false;
        }
    }
}

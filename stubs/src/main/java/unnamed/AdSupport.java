// Stand-in for the Google Mobile Ads SDK's deprecated request types (gender and error code), which
// can't be had here.
package unnamed;

public final class AdSupport {
    public enum Gender {
    }

    public enum ErrorCode {
    }
}

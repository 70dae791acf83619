// Stand-in for the Google Mobile Ads SDK's adapter configuration type, which can't be had here.
package unnamed;

public class AdapterConfig {
}

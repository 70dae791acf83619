// Stand-in for the adapter configuration type that BaseMediationAdapter.getConfig returns; the
// Google Mobile Ads SDK used here has no type of that shape.
package unnamed;

public class AdapterConfig {
}

// Stand-in for the Google Mobile Ads SDK's base class of mediation adapters, which can't be had
// here.
package unnamed;

public abstract class AdapterBase {
}

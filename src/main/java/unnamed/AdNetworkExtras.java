/*
 * Deprecated marker interface that adds nothing to NetworkExtras.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface AdNetworkExtras extends NetworkExtras { }

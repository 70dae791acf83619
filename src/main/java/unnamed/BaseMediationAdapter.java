package unnamed;

import com.google.android.gms.ads.mediation.Adapter;

/**
 * Abstract mediation Adapter that requires each subclass to supply its AdapterConfig.
 */
public abstract class BaseMediationAdapter extends Adapter {

    public abstract AdapterConfig getConfig();

}

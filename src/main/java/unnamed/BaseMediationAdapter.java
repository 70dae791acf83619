package unnamed;

/**
 * Subclasses supply their adapter configuration through getConfig.
 */
public abstract class BaseMediationAdapter extends AdapterBase {

    public abstract AdapterConfig getConfig();

}

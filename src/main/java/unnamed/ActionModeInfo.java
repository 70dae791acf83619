package unnamed;

/**
 * A support action mode, and the callback that one is started with.
 */
public interface ActionModeInfo {
    interface Callback {
    }
}

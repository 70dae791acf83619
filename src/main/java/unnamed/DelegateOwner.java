package unnamed;

/**
 * The owner a DialogDelegate works for, told of support action modes.
 */
public interface DelegateOwner {
    ActionModeInfo startSupportActionMode(ActionModeInfo.Callback callback);

    void onSupportActionModeStarted(ActionModeInfo mode);

    void onSupportActionModeFinished(ActionModeInfo mode);
}

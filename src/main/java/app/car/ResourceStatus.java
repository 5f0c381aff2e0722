package app.car;

/**
 * Status of a resource that is provided to the UI.
 */
public enum ResourceStatus {
    /**
     * Only ERROR carries a message; all three states may carry data.
     */
    SUCCESS,
    ERROR,
    LOADING
}

package stone.application.interfaces;

/**
 * Callback pair for a two-choice prompt, one method per outcome.
 */
public interface GenericButtonsInterface {

    /**
     * Positive action
     */
    void doInPositive();

    /**
     * Negative action
     */
    void doInNegative();

}

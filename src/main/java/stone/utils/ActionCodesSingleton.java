package stone.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the actions codes in tefmessages
 */
public class ActionCodesSingleton {
    /**
     * Lazily created instance. The codes list is static, so every caller shares the same list.
     */
    private static ActionCodesSingleton instance = null;
    private static List<ActionCodes> actionCodeList;

    protected ActionCodesSingleton() {}

    /**
     * Single action codes list each time
     *
     * @return ActionCodesSingleton
     */
    public static synchronized ActionCodesSingleton getInstance() {
        if (instance == null) {
            // The list is filled before the instance is created, so a caller that receives the
            // instance finds the list populated.
            populateActionCodesList();
            initializesInstance();
        }

        return instance;
    }

    /**
     * Create the action codes instance
     */
    private static synchronized void initializesInstance() {
        // getInstance is synchronized too, so one thread at a time fills the list and creates
        // the instance; the null check is repeated here.
        if (instance == null) {
            instance = new ActionCodesSingleton();
        }
    }

    /**
     * Populate the action codes list
     */
    private static void populateActionCodesList(){
        actionCodeList = new ArrayList<>();

        actionCodeList.add(new ActionCodes(9114, "Não foi possível encontrar a transação original"));
        actionCodeList.add(new ActionCodes(1033, "Ciclo de vida da autorização inaceitável"));
        actionCodeList.add(new ActionCodes(9102, "Transação inválida"));
        actionCodeList.add(new ActionCodes(1010, "Valor inválido"));
        actionCodeList.add(new ActionCodes(1016, "Saldo insuficiente"));
        actionCodeList.add(new ActionCodes(9109, "Erro no sistema"));
    }

    /**
     * Returns the single action codes list instance
     *
     * @return List<ActionCodes>
     */
    public List<ActionCodes> getActionCodesList(){
        // Returns the shared static list itself, so a change made through it is seen by every
        // other caller.
        return this.actionCodeList;
    }
}

package dev.dorvario.respackopts.serialization;

import dev.dorvario.respackopts.model.Condition;

/**
 * A condition is a JSON string holding its expression.
 */
public class ConditionTypeAdapter extends StringTypeAdapter<Condition> {
    /**
     * Round trip: the string read becomes the condition's source unchanged.
     */
    public ConditionTypeAdapter() {
        super(Condition::new, Condition::source);
    }
}

/*
 * Action named "update_input_field_state". The constructor accepts text, flag, handler and number
 * arguments but keeps none.
 */
package app.state;

public final class UpdateInputFieldStateAction extends Action {
    public UpdateInputFieldStateAction(String str, Boolean bool, InputFieldHandler inputFieldHandler, Integer num) {
        super("update_input_field_state");
    }
}

package functions;

/** Work with no input and no result; the same contract as app.functions.Action, under the name some callbacks use. */
public interface VoidAction extends app.functions.Action {
}

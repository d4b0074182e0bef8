package functions;

/** Work run once, with no input and no result; the same contract as app.functions.Action. */
public interface RunAction extends app.functions.Action {
}

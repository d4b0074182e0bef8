// Stands in for ConstraintLayout's solver row under its shortened name: the variable it solves for.
package v;

public final class d_2 {
    public final f_2 variable;

    public d_2(f_2 variable) {
        this.variable = variable;
    }
}

/*
 * Abstract activity base with no members of its own, extending h.n_2.
 */
package app.dispatch2;

public abstract class BaseActivity extends h.n_2 {
}

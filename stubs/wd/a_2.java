// Stands in for javax.inject's Provider under its shortened name: get gives the instance.
package wd;

public interface a_2<T> {
    T get();
}

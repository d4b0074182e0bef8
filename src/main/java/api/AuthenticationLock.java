/*
 * Holds one ReentrantLock per object next to a static volatile instance slot; the int argument
 * only decides whether construction is refused when that slot is already set.
 */
package api;

import java.util.concurrent.locks.ReentrantLock;

public final class AuthenticationLock {

    public static volatile AuthenticationLock instance = null;

    public final ReentrantLock lock;

    public AuthenticationLock(int i) {
        switch (i) {
            case 1:
                lock = new ReentrantLock();
                return;
            default:
                lock = new ReentrantLock();

                if (instance != null) {
                    throw new RuntimeException("AuthenticationLock with private constructor");
                }
                return;
        }
    }
}

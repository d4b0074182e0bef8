/*
 * A Kotlin callback that takes a q2.a_2 connection and hands it, together with the stored items,
 * to n on one of the owner's two SizedPools, then returns null.
 */
package app.cache.schema;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ChatActionTask implements Function1 {
    public final int kind;
    public final AudioAlertDao owner;
    public final ArrayList items;

    public ChatActionTask(AudioAlertDao owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 picks primaryPool. Every other value, including negative ones, falls to
        // secondaryPool.
        switch (this.kind) {
            case 0:
                q2.a_2 connection = (q2.a_2) obj;
                ((SizedPool) this.owner.primaryPool).n(connection, this.items);
                return null;
            default:
                q2.a_2 connection2 = (q2.a_2) obj;
                ((SizedPool) this.owner.secondaryPool).n(connection2, this.items);
                return null;
        }
    }
}

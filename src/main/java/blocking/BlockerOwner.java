package blocking;

/** The owner a MediaPlayerListener is built for in its blocking form (tryBlock / unblock). */
public final class BlockerOwner {
}

// Stands in for Firebase installations' PersistedInstallationEntry under its shortened name: the installation id, its registration status (1..5), tokens and their times.
package va;

public final class b_2 {
    /** The value of a numeric field that was never set. */
    public static final int h = 0;

    public final String a;
    public final int b;
    public final String c;
    public final String d;
    public final long e;
    public final long f;
    public final String g;

    public b_2(String fid, int registrationStatus, String authToken, String refreshToken, long expiresInSecs,
               long tokenCreationEpochInSecs, String fisError) {
        this.a = fid;
        this.b = registrationStatus;
        this.c = authToken;
        this.d = refreshToken;
        this.e = expiresInSecs;
        this.f = tokenCreationEpochInSecs;
        this.g = fisError;
    }
}

/*
 * Holds one check's outcome as an accumulated message and a status that the mark methods only ever
 * raise.
 */
package app.troubleshoot;

public final class TicketState {
    public String message;
    // 1 = success, 5 = warning, 9 = error
    public int status = 0;

    public final void appendMessage(String str) {
        this.message = com.bumptech.glide.c_2.b(str, this.message, "\n\n");
    }

    public final void markSuccess() {
        // Never lowers a status, so a state already at 5 or 9 stays there.
        if (this.status < 1) {
            this.status = 1;
        }
    }

    public final void markWarning() {
        if (this.status < 5) {
            this.status = 5;
        }
    }
}

// Stand-in for the Zendesk support SDK's RequestProvider: submitted support tickets are kept in a list, with their sender and attachments, for a run to read.
package zendesk.support;

import app.result.ResponseError;
import app.result.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;

public final class RequestProvider {
	/** A submitted ticket and the identity it was sent under. */
	public static final class Ticket {
		public final CreateRequest request;
		public final AnonymousIdentity requester;

		Ticket(CreateRequest request, AnonymousIdentity requester) {
			this.request = request;
			this.requester = requester;
		}
	}

	/** Every ticket submitted in this process, oldest first. */
	public static final List<Ticket> tickets = new CopyOnWriteArrayList<>();

	/**
	 * Keeps the ticket. Like the support service, it refuses a ticket sent before an identity was
	 * set, or one naming an attachment that was never uploaded.
	 */
	public void createRequest(CreateRequest request, ResultCallback callback) {
		AnonymousIdentity identity = Zendesk.INSTANCE.getIdentity();
		String problem = null;
		if (identity == null)
			problem = "No identity is set";
		else
			for (String token : request.getAttachments())
				if (!UploadProvider.uploads.containsKey(token))
					problem = "Unknown attachment token " + token;
		if (problem != null) {
			ResponseError error = new ResponseError();
			error.payload = new IllegalStateException(problem);
			callback.onError(error);
			return;
		}
		tickets.add(new Ticket(request, identity));
		callback.onSuccess(request);
	}
}

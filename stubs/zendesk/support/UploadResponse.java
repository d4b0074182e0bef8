// Stand-in for the Zendesk support SDK's UploadResponse: the token a ticket names an uploaded file by.
package zendesk.support;

public final class UploadResponse {
	private final String token;

	public UploadResponse(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}

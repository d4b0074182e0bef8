// Stand-in for the Zendesk support SDK's UploadProvider: files uploaded for support tickets are kept here, by token, for a run to read.
package zendesk.support;

import app.result.ResponseError;
import app.result.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadProvider {
	/** An uploaded file: its name, type and content. */
	public static final class Upload {
		public final String fileName;
		public final String mimeType;
		public final byte[] content;

		Upload(String fileName, String mimeType, byte[] content) {
			this.fileName = fileName;
			this.mimeType = mimeType;
			this.content = content;
		}
	}

	/** Every upload of this process, by token. */
	public static final Map<String, Upload> uploads = new ConcurrentHashMap<>();

	/** Reads the file and keeps it under a new token; an unreadable file is reported as an error. */
	public void uploadAttachment(String fileName, File file, String mimeType, ResultCallback callback) {
		byte[] content;
		try {
			content = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			ResponseError error = new ResponseError();
			error.payload = e;
			callback.onError(error);
			return;
		}
		String token = UUID.randomUUID().toString();
		uploads.put(token, new Upload(fileName, mimeType, content));
		callback.onSuccess(new UploadResponse(token));
	}
}

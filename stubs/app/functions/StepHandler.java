// Stands in for Google datatransport's TransportBackend (not served) under another name: send posts one request and tells the outcome.
package app.functions;

import app.scheduling.TransportRequest;
import app.transport.BackendResponse;

import java.io.IOException;

public interface StepHandler {
    BackendResponse send(TransportRequest request) throws IOException;
}

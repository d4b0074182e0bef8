/*
 * Wraps one MessagingService in a final field. ViewModelFactory with id 0 creates it from its
 * source provider.
 */
package app.state;

import app.service.MessagingService;

public final class ServiceHolder {
    public final MessagingService service;

    public ServiceHolder(MessagingService messagingService) {
        this.service = messagingService;
    }
}

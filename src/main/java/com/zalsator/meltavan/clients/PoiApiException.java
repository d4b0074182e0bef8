/*
 * Turns a POI API error body into an HttpException. The status text is parsed by the two-string
 * constructor and becomes 500 if it is not numeric. The plain error message is kept on its own in
 * errorMessage.
 */
package com.zalsator.meltavan.clients;

import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;

public class PoiApiException extends HttpException {
    public final String errorMessage;

    public PoiApiException(EDPoiResponse.Error error) {
        super(error.statusCode, error.message);
        errorMessage = error.message;
    }
}

/*
 * A read-only view of a failed call's kind, message, status, URL, content type and body.
 */
package app.result;

public interface ApiError {

    boolean isNetworkError();

    boolean isHttpError();


    String getErrorMessage();
    int getStatus();
    String getUrl();
    String getContentType();
    String getBody();
    
}

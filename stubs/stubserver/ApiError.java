// Part of the stand-in for the app's backend API (used by runs and tests because the real server can't be had).
package stubserver;

/** A refusal answered as {"resultStatus": false, "errorCode": code, "errorMessage": message}. */
final class ApiError extends RuntimeException {
    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}

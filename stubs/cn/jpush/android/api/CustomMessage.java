// Stand-in for the JPush SDK (not served here): only the members the app calls.
package cn.jpush.android.api;

/** A custom (pass-through) message. Missing texts are "", missing extras "{}". */
public class CustomMessage {
    public String messageId = "";
    public String title = "";
    public String message = "";
    public String contentType = "";
    public String extra = "{}";

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}

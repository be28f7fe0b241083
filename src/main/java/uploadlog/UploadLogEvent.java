package uploadlog;

/**
 * The result of a log upload, posted on EventBus; MainActivity hands it to JavaScript as a "Rentarex_Config"
 * event when the message is not empty.
 */
public class UploadLogEvent {
    private final String message;
    private final boolean success;

    public UploadLogEvent(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

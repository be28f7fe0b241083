package event;

/**
 * Posted on the EventBus once the third-party SDKs may be started (after the user agreed).
 */
public class InitThirdSdkEvent {
}

package event;

/**
 * Posted on EventBus by MainApplication.initThirdSDK once JavaScript asks for the third-party SDKs; MainActivity
 * starts log points on it.
 */
public class InitThirdSdkEvent {
}

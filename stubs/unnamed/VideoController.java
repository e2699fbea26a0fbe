// Stand-in for an ad SDK's obfuscated video controller of a native ad.
package unnamed;

public class VideoController {
	public VideoLifecycleCallbacks callbacks;
	public boolean hasVideoContent;

	public void a(VideoLifecycleCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** Whether the ad has video, shown in a MediaView. */
	public boolean a() {
		return hasVideoContent;
	}
}

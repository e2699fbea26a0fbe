// Stand-in for an ad SDK's obfuscated native ad options, built with NativeAdOptions.a.
package unnamed;

public final class NativeAdOptions {
	public final VideoOptions videoOptions;

	NativeAdOptions(VideoOptions videoOptions) {
		this.videoOptions = videoOptions;
	}

	public static final class a {
		public VideoOptions videoOptions;

		public a a(VideoOptions options) {
			videoOptions = options;
			return this;
		}

		public NativeAdOptions a() {
			return new NativeAdOptions(videoOptions);
		}
	}
}

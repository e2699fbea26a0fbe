// Stand-in for an ad SDK's obfuscated video options, built with VideoOptions.a.
package unnamed;

public final class VideoOptions {
	public final boolean startMuted;

	/** The second argument is the compiler's marker for the builder's access. */
	public VideoOptions(a builder, Object marker) {
		startMuted = builder.a;
	}

	public static final class a {
		/** Start muted. */
		public boolean a = true;
	}
}

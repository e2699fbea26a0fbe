// Stand-in for an ad SDK's obfuscated video callbacks; the app overrides none.
package unnamed;

public class VideoLifecycleCallbacks {
}

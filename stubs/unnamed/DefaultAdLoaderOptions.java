// Stand-in for an ad SDK's obfuscated default loader options; the stand-in loader has none.
package unnamed;

public class DefaultAdLoaderOptions {
}

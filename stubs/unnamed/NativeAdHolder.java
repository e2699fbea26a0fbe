// Stand-in for an ad SDK's obfuscated base type of a loaded native ad.
package unnamed;

public abstract class NativeAdHolder {
}

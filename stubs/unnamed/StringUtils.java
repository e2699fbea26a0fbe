// Stand-in for an obfuscated helper of the compiler's string concatenation.
package unnamed;

public final class StringUtils {
	public static StringBuilder newBuilder(String start) {
		return new StringBuilder(start);
	}
}

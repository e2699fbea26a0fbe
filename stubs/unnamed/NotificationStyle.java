// Stand-in for the support library's obfuscated notification style; MainService sets none.
package unnamed;

public class NotificationStyle {
}

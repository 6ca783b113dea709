/*
 * Navigation tabs; ordinal values follow this declaration order.
 */
package app.tv.ui;

public enum NavTab {
    Home,
    Films,
    Shows,
    Search,
    Discover,
    Get,
    Settings
}

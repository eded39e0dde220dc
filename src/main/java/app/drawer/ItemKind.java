/*
 * Two kinds of item: Link and Item, with ordinals 0 and 1.
 */
package app.drawer;

public enum ItemKind {
    Link,
    Item
}

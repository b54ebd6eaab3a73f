package android;

/**
 * One item of a LayoutState; it holds no values of its own.
 */
public class LayoutItem {
}

package app.device;

/**
 * Empty class.
 */
public class BlankHolder {
}

/*
 * Concrete subclass that adds nothing, which lets the abstract BatteryPoller be instantiated as it
 * is.
 */
package app.battery;

public final class DefaultBatteryPoller extends BatteryPoller {
}

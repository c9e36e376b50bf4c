/*
 * Declares one client telemetry feature and an array holding only it.
 */
package telemetry;

import features.Feature;

public abstract class TelemetryTypes {

  public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY");
  public static final Feature[] clientTelemetries = { clientTelemetry };
}

package telemetry;

import features.TelemetryType;

public abstract class TelemetryTypes {

  public static final TelemetryType clientTelemetry = new TelemetryType("CLIENT_TELEMETRY");
  /**
   * Array form for callers that take several types; it holds only the client type.
   */
  public static final TelemetryType[] clientTelemetries = { clientTelemetry };
}

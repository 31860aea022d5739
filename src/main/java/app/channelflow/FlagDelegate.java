/*
 * Adapts ChannelAvailabilityGateImpl to FeatureGate, answering invoke with the delegate's own
 * invoke result.
 */
package app.channelflow;

public final class FlagDelegate implements FeatureGate {
  public final ChannelAvailabilityGateImpl delegate;

  public FlagDelegate(ChannelAvailabilityGateImpl delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean invoke() {
    return delegate.invoke();
  }
}

/*
 * Adapts ChannelAvailabilityGateImpl to BooleanCondition by returning the result of the delegate's
 * invoke unchanged.
 */
package app.channelflow;

public final class BooleanDelegate implements BooleanCondition {
  public final ChannelAvailabilityGateImpl delegate;

  public BooleanDelegate(ChannelAvailabilityGateImpl delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean invoke() {
    return delegate.invoke();
  }
}

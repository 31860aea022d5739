/*
 * Keeps the resume state for ChannelUsersInserterImpl.invoke: each resumption stores the result,
 * marks label's sign bit and re-enters invoke with this object.
 */
package app.channelflow;

public final class LoaderContinuation extends ch.c_2 {
  public int label;
  public Object result;
  public final ChannelUsersInserterImpl owner;

  public LoaderContinuation(ChannelUsersInserterImpl owner, ah.g completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Flag the resumption and re-enter the suspending method
    this.result = result;
    this.label = this.label | Integer.MIN_VALUE;
    return owner.invoke(null, null, this);
  }
}

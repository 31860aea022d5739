/*
 * Keeps the resume state for VisibleUserSource.loadUsers, storing each resumed result and then
 * calling loadUsers again with this object.
 */
package app.channelflow;

public final class ResultContinuation extends ch.c_2 {
  public int label;
  public VisibleUserSource savedState;
  public Object result;
  public final VisibleUserSource owner;

  public ResultContinuation(VisibleUserSource owner, ah.g completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // label keeps its lower bits and gains the sign bit, so it turns negative; e.g. 1 becomes
    // Integer.MIN_VALUE + 1.
    this.label = this.label | Integer.MIN_VALUE;
    return owner.loadUsers(this);
  }
}

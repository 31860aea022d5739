package app.resources;

// Integer resource ids.
public abstract class PttIds {
  /**
   * 2131361870 lies above every dimension and drawable id, so it matches none of them.
   */
  public static int ptt_button_receiver_priority = 2131361870;
}

/*
 * Composable body that reads five States, builds two callbacks bound to the view model and a
 * navigation callback, and passes all of it to SharingScreenKt.UsersOption. Each value is read
 * only when the body draws, and a skipped run reads none of them.
 */
package app.plan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import nh.p_2;
import app.paywall.IapViewModelContract;
import app.paywall.UserType;
import app.plans.SubscriptionTiersTextData;
import references.MethodReferenceLambda;
import ug.m0_2;
import app.ui.AppController;

import java.util.List;

public final class UsersOptionContent implements p_2 {
  public final IapViewModelContract viewModel;
  public final State optionsState;
  public final State selectedState;
  public final State labelState;
  public final State expandedState;
  public final AppController navigator;
  public final State usersState;

  /**
   * The parameters take expandedState before labelState, an order that differs from the field
   * declarations, so callers must pass them by this position.
   */
  public UsersOptionContent(IapViewModelContract viewModel, State optionsState, State selectedState,
                     State expandedState, State labelState,
                     State usersState, AppController navigator) {
    this.viewModel = viewModel;
    this.optionsState = optionsState;
    this.selectedState = selectedState;
    this.expandedState = expandedState;
    this.labelState = labelState;
    this.usersState = usersState;
    this.navigator = navigator;
  }

  @Override
  public final Object invoke(Object argument1, Object argument2) {
    Composer composer = (Composer) argument1;
    int flags = ((Number) argument2).intValue();
    if ((flags & 11) != 2 || !composer.getSkipping()) {
      UserType option = (UserType) optionsState.getValue();
      SubscriptionTiersTextData textData = (SubscriptionTiersTextData) selectedState.getValue();
      // expandedState must hold a Number; its int value is passed as the count argument, and any
      // other type fails the cast.
      int count = ((Number) expandedState.getValue()).intValue();
      String text = (String) labelState.getValue();
      List users = (List) usersState.getValue();
      // selectedState is read a second time here only to take the support email from the same text
      // data.
      SubscriptionTiersTextData data = (SubscriptionTiersTextData) selectedState.getValue();
      String email = data.supportEmail;
      IapViewModelContract viewModel = this.viewModel;
      // Binds onSelectedUsersOptionChanged on the view model as a one-argument callback that takes
      // an int.
      MethodReferenceLambda handler = new MethodReferenceLambda(1, viewModel, IapViewModelContract.class, "onSelectedUsersOptionChanged", "onSelectedUsersOptionChanged(I)V", 0, 2);
      viewModel = this.viewModel;
      // Binds onExpandedChanged on the same view model as a one-argument callback that takes a
      // boolean.
      MethodReferenceLambda expandedHandler = new MethodReferenceLambda(1, viewModel, IapViewModelContract.class, "onExpandedChanged", "onExpandedChanged(Z)V", 0, 3);
      SharingScreenKt.UsersOption(null, option, textData, count, text, users, email, handler,
              expandedHandler, new ViewModelNavigatorCallback(viewModel, navigator, 1), composer, 262144);
    } else {
      composer.skipToGroupEnd();
    }
    return m0_2.a;
  }
}

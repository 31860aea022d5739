package app.plan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import app.paywall.IapViewModelContract
import app.ui.UiManager

/**
 * The sign-up step of the purchase flow: an email field whose every change goes to onEmailChange,
 * and a button that starts the purchase from the activity that the [UiManager] holds.
 */
@Composable
fun SignUpScreen(
    modifier: Modifier,
    viewModel: IapViewModelContract,
    uiManager: UiManager,
    onEmailChange: (String) -> Unit,
) {
    val email = remember { mutableStateOf("") }
    val onPurchase = remember(viewModel, uiManager) { ActivityActionHandler(viewModel, uiManager, 0) }
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        OutlinedTextField(
            value = email.value,
            onValueChange = { value: String ->
                email.value = value
                onEmailChange(value)
            },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
        Button(onClick = onPurchase, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(android.R.string.ok))
        }
    }
}

private val signUpScreenContent: @Composable (Modifier, IapViewModelContract, UiManager, (String) -> Unit) -> Unit =
    { modifier, viewModel, uiManager, onEmailChange -> SignUpScreen(modifier, viewModel, uiManager, onEmailChange) }

/**
 * The screen, called the way the compiled screen lambdas call composables: with the composer and
 * the changed flags last.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("SignUpScreenBridge")
fun SignUpScreen(
    modifier: Modifier,
    viewModel: IapViewModelContract,
    uiManager: UiManager,
    onEmailChange: (String) -> Unit,
    composer: Composer,
    changed: Int,
) {
    (signUpScreenContent as ComposableLambda)
        .invoke(modifier, viewModel, uiManager, onEmailChange, composer, changed)
}

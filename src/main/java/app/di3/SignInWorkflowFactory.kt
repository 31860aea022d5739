package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to SignInWorkflowFactoryImpl.
 */
interface SignInWorkflowFactory

class SignInWorkflowFactoryImpl @Inject constructor() : SignInWorkflowFactory

package onboarding

/** The callback of a survey submission is the retry lambda, which stores the confirmed category. */
typealias SurveyCallback = SurveyRetryLambda

package app.di3

/**
 * Declared optional in AppBindings: consumers inject Optional<OptionalService>, which stays empty
 * until a module binds it.
 */
interface OptionalService

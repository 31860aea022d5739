/*
 * Hilt entry point whose inject method fills the injected members of a SignInSsoFragment.
 */
package app.brirafen.fragment;

@dagger.hilt.InstallIn({app.brirafen.fragment.FragmentComponent.class})
@dagger.hilt.internal.GeneratedEntryPoint
@codegen.OriginatingElement(topLevelClass = SignInSsoFragment.class)
public interface FragmentComponent {
    void inject(SignInSsoFragment c);
}

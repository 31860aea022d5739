// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding, not served):
// the component that bindings carry for instance binding adapters. The app's layouts use only
// static adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}

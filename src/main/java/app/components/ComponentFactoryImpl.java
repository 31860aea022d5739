package app.components;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

/** Concrete implementation of ComponentFactory that dispatches on its kind. */
public final class ComponentFactoryImpl implements ComponentFactory {
  public final String name;
  public final Object value;
  public final int kind;

  public ComponentFactoryImpl(int kind, String name, Object value) {
    this.kind = kind;
    this.name = name;
    this.value = value;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // Kind 0 needs value to be a Component. Every other kind takes the second branch, where value
    // must be a VersionExtractor or the cast throws ClassCastException.
    switch (kind) {
      case 0: {
        // The registrar's component, created under a trace named after it.
        FirebaseTrace.pushTrace(name);
        try {
          return ((Component) value).getFactory().create(container);
        } finally {
          FirebaseTrace.popTrace();
        }
      }
      default: {
        // The library version that the extractor reads from the application context.
        String version = ((LibraryVersionComponent.VersionExtractor) value).extract(container.get(Context.class));
        return LibraryVersionComponent.create(name, version).getFactory().create(container);
      }
    }

  }
}
